/*
 * Loads, on a background thread, one of the user's deals together with every saved user place, and
 * returns both in a single result. The deal is looked up by id in the user deals table, and the
 * places are read from the user places table in provider order.
 */
package com.renvimex.motolife.settings.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.deals.model.Deal;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.settings.model.DealWithUserPlaces;

import java.util.ArrayList;
import java.util.List;

public class MyDealWithUserPlacesLoader extends AbstractLoader<DealWithUserPlaces> {

    /**
     * An id of zero or less means there is no deal to fetch.
     */
    private final long dealId;

    public MyDealWithUserPlacesLoader(Context context, long dealId) {
        // The base loader gets the user places URI, not the user deals one.
        super(context, DbTable.USER_PLACES.getContentUri());
        this.dealId = dealId;
    }

    @Override
    public DealWithUserPlaces loadInBackground() {
        List<Place> places = new ArrayList<>();
        Deal deal = null;

        Cursor cursor = null, placesCursor = null;
        ContentResolver resolver;
        try {
            // For example, with dealId 0 the deal query is skipped, so the result has a null deal
            // but still the full list of places.
            if (this.dealId > 0) {
                resolver = this.getContext().getContentResolver();
                // Appending the id to the table URI selects a single row; only the first row
                // returned is used.
                cursor = resolver.query(Uri.withAppendedPath(DbTable.USER_DEALS.getContentUri(), Long.toString(this.dealId)),
                        null, null, null, null);
                if (cursor != null && cursor.moveToNext()) {
                    deal = Deal.getFromCursor(cursor, true);
                }
            }

            // Places are read whether or not a deal was found.
            resolver = this.getContext().getContentResolver();
            placesCursor = resolver.query(DbTable.USER_PLACES.getContentUri(), null, null, null, null);
            if (placesCursor != null) {
                while (placesCursor.moveToNext()) {
                    places.add(Place.getFromCursor(placesCursor, true));
                }
            }

        } catch (Exception e) {
            MotolifeLog.e("Could not load deal %d : %s", this.dealId, e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
            if (placesCursor != null)
                placesCursor.close();
        }
        // Never null itself; the deal inside may be null and the list may be empty.
        return new DealWithUserPlaces(deal, places);
    }
}
