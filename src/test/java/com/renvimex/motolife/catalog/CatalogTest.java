/*
 * Exercises the catalogue against the stub server: marks, models and model lines, a moto's page
 * and its sub-screens, rating, change requests, the add-moto wizard, the top lists and sharing.
 * Each test starts an activity, takes the intent it launched with next, starts that activity and
 * checks its texts with see. The expected names, counts, ids and ratings come from the seed data,
 * so a change to the seed means changing them here. Tests that write to the server log in first as
 * a seeded user.
 */
package com.renvimex.motolife.catalog;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.activity.AddMotoActivity;
import com.renvimex.motolife.catalog.ui.activity.CatalogActivity;
import com.renvimex.motolife.catalog.ui.activity.ChangeMotoLogoActivity;
import com.renvimex.motolife.catalog.ui.activity.ChangeMotoNameActivity;
import com.renvimex.motolife.catalog.ui.activity.MarkModelsActivity;
import com.renvimex.motolife.catalog.ui.activity.ModelLineActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoAllRatesActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoAllSpecsActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoImageActivity;
import com.renvimex.motolife.catalog.ui.activity.RateMotoActivity;
import com.renvimex.motolife.top.ui.activity.TopActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the catalogue, the top lists and the add-moto wizard, against the stub server. */
@Config(qualifiers = "w360dp-h1600dp")
public class CatalogTest extends CatalogTests {

    /** Drawer -> catalogue: the seed's marks, local search; a mark's models with their counts; a model line of all years. */
    @Test
    public void marksModelsAndModelLine() {
        TopActivity top = start(TopActivity.class);
        ((NavigationView) top.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navigation_item_catalog, 0);
        CatalogActivity catalog = start(CatalogActivity.class, next(top, CatalogActivity.class));
        // Honda's "[ 4 ]" matches its models' counts shown below, 3 + 1.
        see(catalog, "Ducati", "Honda", "Yamaha", "[ 4 ]");

        SearchView search = (SearchView) catalog.getToolbar().getMenu().findItem(R.id.action_search_catalog).getActionView();
        // Lowercase "yam" still finds Yamaha; the test waits for Honda to leave the list, which
        // shows the filter has run.
        search.setQuery("yam", false);
        waitUntil("search", () -> { frame(); return !texts(catalog).contains("Honda"); });
        see(catalog, "Yamaha");
        // Clearing the query brings back the full list so Honda can be clicked.
        search.setQuery("", false);
        click(catalog, "Honda");

        MarkModelsActivity models = start(MarkModelsActivity.class, next(catalog, MarkModelsActivity.class));
        see(models, "CB500F", "[ 3 ]", "Africa Twin CRF1100L", "[ 1 ]");
        click(models, "Africa Twin CRF1100L");
        // A model with a single moto opens that moto directly, here id 4, while CB500F, with
        // three, opens its model line.
        assertEquals(4L, next(models, MotoActivity.class).getLongExtra("motoId", 0));
        click(models, "CB500F");

        ModelLineActivity line = start(ModelLineActivity.class, next(models, ModelLineActivity.class));
        see(line, "2021", "2020", "2019");
        click(line, "2019");
        assertEquals(1L, next(line, MotoActivity.class).getLongExtra("motoId", 0));
    }

    /** A moto's page: name, rating, main specs, last review; the logo full screen, all specs, all rates. */
    @Test
    public void motoPage() {
        MotoActivity moto = start(MotoActivity.class, MotoActivity.getIntent(app(), 3));
        // Two votes averaging 4.5 give this rating line.
        see(moto, "Honda CB500F, 2021", "Rating 4.5 of 5, votes: 2. Tap to rate", "Cylinders", "naked",
                "Light, easy and cheap to run.", "alice", "All rates (2)");
        assertEquals("Honda CB500F", moto.getSupportActionBar().getTitle());

        // The logo is polled, a frame on each try, until it is shown, and only then clicked.
        waitUntil("logo", () -> { frame(); return moto.findViewById(R.id.md_moto_logo).isShown(); });
        moto.findViewById(R.id.md_moto_logo).performClick();
        // The view lookup's result is unused; starting the image activity without an error is the
        // check.
        start(MotoImageActivity.class, next(moto, MotoImageActivity.class)).findViewById(R.id.catalog_moto_image);

        click(moto, "All specs");
        see(start(MotoAllSpecsActivity.class, next(moto, MotoAllSpecsActivity.class)), "Transmission", "manual");
        click(moto, "All rates (2)");
        see(start(MotoAllRatesActivity.class, next(moto, MotoAllRatesActivity.class)), "alice", "bob");
    }

    /** A logged-in rate and review; back on the moto's page the new rating and review show. */
    @Test
    public void rateMoto() {
        login("carol@example.com", "carol123");
        MotoActivity moto = start(MotoActivity.class, MotoActivity.getIntent(app(), 7));
        click(moto, "Rating 4.0 of 5, votes: 1. Tap to rate");
        // The request is kept so its result can be delivered back to the moto page further down.
        ShadowActivity.IntentForResult request = shadowOf(moto).getNextStartedActivityForResult();
        RateMotoActivity rate = start(RateMotoActivity.class, request.intent);

        ((RatingBar) rate.findViewById(R.id.rate_moto_rating_bar)).setRating(2);
        ((EditText) rate.findViewById(R.id.rate_moto_review)).setText("Too small for me.");
        // The rating of 2 joins moto 7's single vote of 4.0, so the page should then read (4 + 2)
        // / 2 = 3.0 from 2 votes.
        shadowOf(rate).clickMenuItem(R.id.action_catalog_rate_moto);
        assertEquals("Thanks! Your rate is saved.", dialogMessage());
        assertEquals(Activity.RESULT_OK, shadowOf(rate).getResultCode());

        // Delivers RESULT_OK to the moto page, which must then show the new rating and the new
        // review.
        shadowOf(moto).receiveResult(request.intent, Activity.RESULT_OK, null);
        see(moto, "Rating 3.0 of 5, votes: 2. Tap to rate", "Too small for me.", "carol", "All rates (2)");
    }

    /** The edit dialog's choices; a new name and a new logo are sent as change requests. */
    @Test
    public void changeRequests() throws Exception {
        login("alice@example.com", "alice123");
        MotoActivity moto = start(MotoActivity.class, MotoActivity.getIntent(app(), 5));
        click(moto, "Edit");
        // The edit dialog offers four choices; item 0 opens the name change and item 2 opens the
        // logo change.
        assertEquals(4, dialog().getListView().getCount());
        dialog().getListView().performItemClick(null, 0, 0);

        ChangeMotoNameActivity name = start(ChangeMotoNameActivity.class, next(moto, ChangeMotoNameActivity.class));
        see(name, "Yamaha MT-07, 2018");
        ((EditText) name.findViewById(R.id.catalog_change_name_new)).setText("MT-07 Pure");
        shadowOf(name).clickMenuItem(R.id.action_catalog_change_moto_name);
        assertEquals("Your request is sent. A moderator will check it soon.", dialogMessage());

        click(moto, "Edit");
        dialog().getListView().performItemClick(null, 2, 2);
        ChangeMotoLogoActivity logo = start(ChangeMotoLogoActivity.class, next(moto, ChangeMotoLogoActivity.class));
        see(logo, "Yamaha MT-07, 2018");
        grantStorage();
        click(logo, "Upload a new logo");
        pickImage(logo);
        // Picking the image sends the request with no further confirmation, and the screen then
        // finishes.
        assertEquals("Your request is sent. A moderator will check it soon.", dialogMessage());
        assertTrue(logo.isFinishing());
    }

    /** The catalogue's menu opens the wizard; its four steps send a moto that the catalogue then lists. */
    @Test
    public void addMotoWizard() throws Exception {
        login("alice@example.com", "alice123");
        CatalogActivity catalog = start(CatalogActivity.class);
        see(catalog, "Honda");
        shadowOf(catalog).clickMenuItem(R.id.action_catalog_add_moto);
        AddMotoActivity wizard = start(AddMotoActivity.class, next(catalog, AddMotoActivity.class));
        ViewPager pager = wizard.findViewById(R.id.catalog_add_moto_viewpager);

        AddMotoWizardTest.fillBasicInfo(wizard, "Kawasaki", "Z650", "2021");
        grantStorage();
        click(wizard, "Upload a logo");
        pickImage(wizard);
        shadowOf(wizard).clickMenuItem(R.id.action_catalog_add_moto_next);
        // The wizard's four steps are pager indices 0 to 3; each Next is followed by a poll until
        // the pager reaches the next index.
        waitUntil("main specs", () -> { frame(); return pager.getCurrentItem() == 1; });
        AddMotoWizardTest.fillSpecs(wizard, "2");
        shadowOf(wizard).clickMenuItem(R.id.action_catalog_add_moto_next);
        waitUntil("other specs", () -> { frame(); return pager.getCurrentItem() == 2; });
        shadowOf(wizard).clickMenuItem(R.id.action_catalog_add_moto_next);
        waitUntil("review", () -> { frame(); return pager.getCurrentItem() == 3; });
        see(wizard, "Kawasaki Z650, 2021", "Cylinders");

        shadowOf(wizard).clickMenuItem(R.id.action_catalog_add_moto_send);
        assertEquals("Your request is sent. A moderator will check it soon.", dialogMessage());
        assertTrue(wizard.isFinishing());

        // The marks were loaded today, so only a pull to refresh asks the server again.
        CatalogActivity again = start(CatalogActivity.class);
        ((SwipeRefreshLayout.OnRefreshListener) again.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        see(again, "Kawasaki", "Honda");
    }

    /** Top lists: the tabs, the best rated first, the latest; a tap opens the moto. */
    @Test
    public void topLists() {
        TopActivity top = start(TopActivity.class);
        see(top, "Top rated", "Most reviewed", "Latest", "Honda Africa Twin CRF1100L, 2020", "5.0");
        List<String> texts = texts(top);
        // Africa Twin, rated 5.0, must come before CB500F, rated 4.5; if CB500F were missing its
        // index would be -1 and the check would fail.
        assertTrue(texts.indexOf("Honda Africa Twin CRF1100L, 2020") < texts.indexOf("Honda CB500F, 2021"));
        click(top, "Honda Africa Twin CRF1100L, 2020");
        assertEquals(4L, next(top, MotoActivity.class).getLongExtra("motoId", 0));
    }

    /** The moto's share item goes through to Facebook's share dialog (its activity, which can't run here). */
    @Test
    public void shareMoto() {
        MotoActivity moto = start(MotoActivity.class, MotoActivity.getIntent(app(), 3));
        see(moto, "Honda CB500F, 2021", "Rating 4.5 of 5, votes: 2. Tap to rate");
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(moto).clickMenuItem(R.id.action_moto_share);
        // Only the class name of the started component is checked.
        assertEquals("com.facebook.FacebookActivity", shadowOf(moto).getNextStartedActivity().getComponent().getClassName());
    }
}
