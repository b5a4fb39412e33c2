/*
 * Walks the deals screens from a fixed location. The list shows only active deals, nearest first.
 * A row opens that deal's page, and the page's place link opens the place by id. It then checks
 * the create-deal menu action in three session states, reusing one list activity throughout.
 * Logged out, it shows a login prompt and starts nothing. Logged in without places, it offers to
 * create a place. Logged in with places, it opens the deal editor.
 */
package com.renvimex.motolife.deals;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.deals.ui.activity.DealActivity;
import com.renvimex.motolife.deals.ui.activity.DealsListActivity;
import com.renvimex.motolife.places.PlacesTests;
import com.renvimex.motolife.places.ui.activity.PlaceActivity;
import com.renvimex.motolife.settings.ui.activity.EditMyDealActivity;
import com.renvimex.motolife.settings.ui.activity.EditMyPlaceActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h1400dp")
public class DealsTest extends PlacesTests {

    /** Deals near me, a deal's page, its place; "create deal" logged out, without places, with places. */
    @Test
    public void dealsDealPagePlaceAndCreateDeal() {
        // Sets the position from which the list measures distances.
        setLocation(37.7989, -122.4662); // Throttle Cafe
        DealsListActivity listActivity = start(DealsListActivity.class);
        RecyclerView list = listActivity.findViewById(R.id.recycler_view);
        // The ended deal is not among them.
        waitUntil("deals by distance", () -> column(list, R.id.deal_name).equals(List.of("Free coffee for riders", "20% off helmets")));

        row(list, "20% off helmets").performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so later reads see only
        // activities started after this point.
        Intent next = shadowOf(listActivity).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), next.getComponent().getClassName());
        // Passing the captured intent makes the deal page load the row that was clicked.
        DealActivity dealActivity = start(DealActivity.class, next);
        waitUntil("deal page", () -> texts(dealActivity.findViewById(R.id.deal_layout))
                .containsAll(List.of("20% off helmets", "Mission Moto Shop", "All full-face helmets.")));
        assertFalse(((TextView) dealActivity.findViewById(R.id.deal_dates)).getText().toString().isEmpty());
        dealActivity.findViewById(R.id.deal_place).performClick();
        next = shadowOf(dealActivity).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName(), next.getComponent().getClassName());
        // The deal's place has id 1. The default 0 comes back if the extra is missing, so a
        // missing extra fails here.
        assertEquals(1L, next.getLongExtra("placeId", 0));

        // Logged out: the login prompt, nothing started.
        shadowOf(listActivity).clickMenuItem(R.id.action_create_deal);
        assertEquals(app().getString(R.string.settings_not_authenticated_dialog_message), dialogMessage());
        // Null means the login prompt is the only effect of the click.
        assertNull(shadowOf(listActivity).getNextStartedActivity());
        // Dismissing it makes the next latest-dialog read return the dialog from the next click.
        ShadowDialog.getLatestDialog().dismiss();

        // Dave has no place: the dialog offers to create one.
        login("dave@example.com", "dave123");
        shadowOf(listActivity).clickMenuItem(R.id.action_create_deal);
        assertEquals("A deal needs one of your places. Create a place first?", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted to the main looper, so the editor start is queued before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EditMyPlaceActivity.class.getName(), shadowOf(listActivity).getNextStartedActivity().getComponent().getClassName());

        // Alice has places: the deal editor opens.
        login("alice@example.com", "alice123");
        // Waits until the user data reports at least one place. With none, the action shows the
        // create-a-place dialog, as the step above showed.
        waitUntil("alice's places", () -> MotolifeApplication.getAppComponent().userDataProvider().get().getMyPlacesCount() > 0);
        shadowOf(listActivity).clickMenuItem(R.id.action_create_deal);
        assertEquals(EditMyDealActivity.class.getName(), shadowOf(listActivity).getNextStartedActivity().getComponent().getClassName());
    }
}
