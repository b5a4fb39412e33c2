/*
 * Tests paging in the shops list. Fourteen extra shops, created through the user client, join the
 * two fixture shops. The list loads pages of 15 ordered by distance from the set location, and a
 * one-row second page ends paging. Loading the cafes list afterwards does not clear the shops'
 * rows. scrollToEnd from PlacesTests triggers each page load.
 */
package com.renvimex.motolife.places;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.places.ui.activity.PlacesListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

@Config(qualifiers = "w360dp-h1400dp")
public class PlacesPagingTest extends PlacesTests {

    /** Pages of 15 sorted by distance; a short page ends paging; another category's load keeps this one's rows. */
    @Test
    public void pagingDistanceOrderAndCategoryRows() throws Exception {
        // Creating places goes through the user client, which needs a logged-in user.
        login("alice@example.com", "alice123");
        // Shop i sits 0.01·i degrees north of the set location at the same longitude, so Shop 1 is
        // nearest and Shop 14, at 37.14, is farthest of these.
        for (int i = 1; i <= 14; i++) {
            MotolifeApplication.getAppComponent().userClient().createPlace("Shop " + i, "", "shops", 37.0 + i * 0.01, -122.42,
                    new byte[]{1}, "Street " + i, "", "", "", "", null);
        }
        setLocation(37.0, -122.42);
        PlacesListActivity shops = start(PlacesListActivity.class, PlacesListActivity.getIntent(app(), PlaceCategory.SHOP));
        RecyclerView list = shops.findViewById(R.id.places_recycler_view);
        // Fifteen rows is a full first page: Shops 1 to 14, then the nearer fixture shop.
        waitUntil("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 15);
        assertEquals(List.of("Shop 1", "Shop 2", "Shop 3"), column(list, R.id.category_place_name).subList(0, 3));

        scrollToEnd(list);
        // The load-more placeholder also makes 16 rows: the page is there when row 16 is a place.
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 16
                && list.getAdapter().getItemViewType(15) == list.getAdapter().getItemViewType(0));
        // Row 15 has to be bound before its name shows up in column.
        list.scrollToPosition(15);
        waitUntil("last row", () -> column(list, R.id.category_place_name).contains("Oakland Moto Parts"));
        List<String> tail = column(list, R.id.category_place_name);
        // The two fixture shops lie farther north than Shop 14 (the Mission shop at about 37.76),
        // so they end the list.
        assertEquals(List.of("Shop 14", "Mission Moto Shop", "Oakland Moto Parts"), tail.subList(tail.size() - 3, tail.size()));
        scrollToEnd(list);
        settle(500);
        // The second page held one row, fewer than 15, so scrolling to the end again must not load
        // another page or add a placeholder.
        assertEquals(16, list.getAdapter().getItemCount());

        // Cafes load, then shops again inside their skip period: the shops are still there.
        PlacesListActivity cafes = start(PlacesListActivity.class, PlacesListActivity.getIntent(app(), PlaceCategory.CAFE));
        RecyclerView cafeList = cafes.findViewById(R.id.places_recycler_view);
        waitUntil("cafes", () -> column(cafeList, R.id.category_place_name).equals(List.of("Throttle Cafe")));
        PlacesListActivity shopsAgain = start(PlacesListActivity.class, PlacesListActivity.getIntent(app(), PlaceCategory.SHOP));
        RecyclerView again = shopsAgain.findViewById(R.id.places_recycler_view);
        // 16 rows without a reload means the shops kept from before are shown straight away.
        waitUntil("shops kept", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 16);
    }
}
