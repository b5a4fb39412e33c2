/*
 * Checks deal-list paging against the seeded server. Nine more active deals are created, so the
 * first page holds ten deals sorted by distance. Scrolling fetches a short second page, and that
 * short page stops further loads. A pause and resume then checks that a skipped reload neither
 * toasts "no data" nor changes the list.
 */
package com.renvimex.motolife.deals;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.deals.model.Deal;
import com.renvimex.motolife.deals.ui.activity.DealsListActivity;
import com.renvimex.motolife.places.PlacesTests;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * Runs on a tall 360dp by 1400dp screen, so the list has room for many rows at once.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class DealsPagingTest extends PlacesTests {

    /** Pages of 10 sorted by distance; a short page ends paging; a load skipped inside its period toasts no "no data". */
    @Test
    public void pagingDistanceOrderAndNoFalseEmptyToast() throws Exception {
        // Deals are created through the client as this logged-in account.
        login("alice@example.com", "alice123");
        Calendar end = Calendar.getInstance();
        // Each deal starts today and ends five days from now, so all nine count as active.
        end.add(Calendar.DAY_OF_MONTH, 5);
        for (int i = 1; i <= 9; i++) {
            MotolifeApplication.getAppComponent().userClient().createDeal("Deal " + i, "Offer", Deal.dateFormat.format(Calendar.getInstance().getTime()),
                    Deal.dateFormat.format(end.getTime()), new byte[]{1}, 1);
        }
        setLocation(37.7989, -122.4662); // Throttle Cafe: its deal is the nearest
        ActivityController<DealsListActivity> controller = Robolectric.buildActivity(DealsListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        // The nine new deals plus the two active seeded ones make eleven, so the first page is
        // full at ten. The nearest deal, from the seeded cafe, stays first.
        waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("Free coffee for riders", column(list, R.id.deal_name).get(0));

        scrollToEnd(list);
        // The second page carries the one remaining deal: eleven minus ten.
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 11);
        scrollToEnd(list);
        // A second scroll over a short page must not fetch again. The pause gives any stray load
        // time to land before the count is checked.
        settle(500);
        assertEquals(11, list.getAdapter().getItemCount());

        // Clears earlier toasts, so the toast read after the resume can only come from the resume.
        ShadowToast.reset();
        controller.pause().resume();
        settle(500);
        assertNotEquals("No data available", ShadowToast.getTextOfLatestToast());
        assertEquals(11, list.getAdapter().getItemCount());
    }
}
