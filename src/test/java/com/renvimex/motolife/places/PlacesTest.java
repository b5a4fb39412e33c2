/*
 * Walks the places screens with PlaceActivity and its neighbours: the category grid, a category's
 * list ordered by distance, pull to refresh, a place's page with its gallery, dial, site and map
 * links, the share item, and which page rows appear for a place's fields. Each screen is started
 * with the intent the previous one started, and its asynchronously loaded rows are polled with
 * waitUntil before anything is clicked.
 */
package com.renvimex.motolife.places;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.places.ui.activity.CategoriesActivity;
import com.renvimex.motolife.places.ui.activity.GalleryActivity;
import com.renvimex.motolife.places.ui.activity.PlaceActivity;
import com.renvimex.motolife.places.ui.activity.PlacesListActivity;
import com.renvimex.motolife.places.ui.fragment.PlacesListFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h1400dp")
public class PlacesTest extends PlacesTests {

    /** Categories, a category's places by distance, pull to refresh, a place's page, its gallery and links. */
    @Test
    public void categoriesPlacesPageGalleryAndLinks() throws Exception {
        // From this point in Oakland, the Oakland shop is nearer than the one in San Francisco,
        // which sets the expected order.
        setLocation(37.8049, -122.2711); // Oakland
        CategoriesActivity categories = start(CategoriesActivity.class);
        RecyclerView grid = categories.findViewById(R.id.categories_recycler_view);
        // The grid fills asynchronously; findView returns null until the Shops cell exists.
        waitUntil("categories", () -> findView(grid, "Shops") != null);
        row(grid, "Shops").performClick();
        Intent next = shadowOf(categories).getNextStartedActivity();
        assertEquals(PlacesListActivity.class.getName(), next.getComponent().getClassName());

        PlacesListActivity listActivity = start(PlacesListActivity.class, next);
        RecyclerView list = listActivity.findViewById(R.id.places_recycler_view);
        waitUntil("shops by distance", () -> column(list, R.id.category_place_name).equals(List.of("Oakland Moto Parts", "Mission Moto Shop")));

        // A new shop shows after a pull to refresh, although the list's load is inside its skip period.
        login("alice@example.com", "alice123");
        // Creating a place needs the login just above.
        MotolifeApplication.getAppComponent().userClient().createPlace("Broadway Bikes", "", "shops", 37.8, -122.27,
                new byte[]{1}, "1 Broadway", "", "", "", "", null);
        ((PlacesListFragment) listActivity.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        // The new shop at 37.8, -122.27 is a little farther from the set point than the Oakland
        // shop and much nearer than the Mission one, so it lands in the middle.
        waitUntil("refreshed", () -> column(list, R.id.category_place_name).equals(List.of("Oakland Moto Parts", "Broadway Bikes", "Mission Moto Shop")));

        row(list, "Mission Moto Shop").performClick();
        next = shadowOf(listActivity).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName(), next.getComponent().getClassName());
        PlaceActivity placeActivity = start(PlaceActivity.class, next);
        RecyclerView page = placeActivity.findViewById(R.id.recycler_view);
        // Each field the place has shows as its own row; phone and site rows carry a label prefix.
        waitUntil("place page", () -> texts(page).containsAll(List.of("Mission Moto Shop", "2100 Mission St, San Francisco",
                "Mon-Fri 10:00-19:00\nSat 10:00-16:00", "Phone: +1 415 555 0101", "Site: https://mission-moto.example",
                "View images", "Helmets, jackets and spare parts.")));

        page.findViewById(R.id.place_view_images_layout).performClick();
        next = shadowOf(placeActivity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        GalleryActivity gallery = start(GalleryActivity.class, next);
        // The gallery pager has one page per image of the place, two here.
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.gallery_pager)).getAdapter().getCount());

        findView(page, "Phone: +1 415 555 0101").performClick();
        next = shadowOf(placeActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        // The dial intent's data is the phone number after a tel: prefix, spaces kept.
        assertEquals("tel:+1 415 555 0101", next.getDataString());
        findView(page, "Site: https://mission-moto.example").performClick();
        next = shadowOf(placeActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://mission-moto.example", next.getDataString());
        page.findViewById(R.id.place_map_image).performClick();
        next = shadowOf(placeActivity).getNextStartedActivity();
        // The geo URI carries the place's coordinates and its name with the space encoded as %20,
        // and the intent is aimed at the Google Maps app's package.
        assertEquals("geo:0,0?q=37.7641,-122.4212 (Mission%20Moto%20Shop)", next.getDataString());
        assertEquals("com.google.android.apps.maps", next.getPackage());
    }

    /** The share item of a place's page reaches the share dialog without failing. */
    @Test
    public void sharePlace() {
        // Sharing is expected to need the INTERNET permission, which is granted first.
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
        PlaceActivity placeActivity = start(PlaceActivity.class, PlaceActivity.getIntent(app(), 1));
        RecyclerView page = placeActivity.findViewById(R.id.recycler_view);
        waitUntil("place page", () -> texts(page).contains("Mission Moto Shop"));
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(placeActivity).clickMenuItem(R.id.action_place_share));
        Intent dialog = shadowOf(placeActivity).getNextStartedActivity();
        // Sharing opens the Facebook SDK's dialog activity.
        assertEquals("com.facebook.FacebookActivity", dialog.getComponent().getClassName());
    }

    /** The page shows a row only for the fields the place has. */
    @Test
    public void pageRowsFollowThePlacesFields() {
        // Bayshore Fuel: no phone, site, video, photos or description.
        PlaceActivity fuel = start(PlaceActivity.class, PlaceActivity.getIntent(app(), 4));
        // Place 4 lacks the optional fields, so its page keeps only name, address, hours and the
        // map.
        RecyclerView page = fuel.findViewById(R.id.recycler_view);
        waitUntil("fuel page", () -> texts(page).containsAll(List.of("Bayshore Fuel", "2500 Bayshore Blvd, San Francisco", "24/7")));
        assertFalse(texts(page).contains("Contacts"));
        assertFalse(texts(page).contains("View images"));
        // These views are missing from the hierarchy altogether, not just hidden.
        assertNull(page.findViewById(R.id.place_youtube_block));
        assertNull(page.findViewById(R.id.place_descr));
        assertNotNull(page.findViewById(R.id.place_map_image));

        // SoMa Service Garage: a video and a phone, no site and no photos.
        PlaceActivity garage = start(PlaceActivity.class, PlaceActivity.getIntent(app(), 2));
        // Place 2 has a phone, a video and a description, but no site and no photos.
        RecyclerView garagePage = garage.findViewById(R.id.recycler_view);
        waitUntil("garage page", () -> texts(garagePage).containsAll(List.of("SoMa Service Garage", "Phone: +1 415 555 0102",
                "Tyres, oil changes and diagnostics.")));
        assertFalse(texts(garagePage).stream().anyMatch(text -> text.startsWith("Site:")));
        assertFalse(texts(garagePage).contains("View images"));
        garagePage.findViewById(R.id.place_youtube_block).performClick();
        // Tapping the video block starts an intent whose data is the video link.
        assertEquals("https://youtu.be/dQw4w9WgXcQ", shadowOf(garage).getNextStartedActivity().getDataString());
    }
}
