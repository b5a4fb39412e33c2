/*
 * Loads every place of one category from the places content URI on the loader's background thread.
 * It sets each place's distance from the user session's location and sorts the places with
 * DistanceComparator. PlacesListFragment receives the result in onLoadFinished. If the query or
 * reading fails, the error is logged and an empty list is returned. getFavorites separately
 * collects the ids in the favorite places table.
 */
package com.renvimex.motolife.places.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.renvimex.motolife.core.comparator.DistanceComparator;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.model.PlaceCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlacesLoader extends AbstractLoader<List<Place>> {

    private final PlaceCategory category;

    public PlacesLoader(Context context, PlaceCategory category) {
        super(context, DbTable.PLACES.getContentUri());
        this.category = category;
    }

    @Override
    public List<Place> loadInBackground() {
        List<Place> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The category's key is the only filter here, and no sort order is given to the query
            // because sorting happens in memory.
            cursor = getContext().getContentResolver().query(DbTable.PLACES.getContentUri(), null, "category = ? ", new String[]{category.getKey()}, null);
            // When the session has no location, distances are not set, but the list is still
            // passed through the comparator.
            Location location = UserSession.getInstance(getContext()).getLocation();
            if(cursor != null) {
                List<Place> sortedList = new ArrayList<>();
                while(cursor.moveToNext()) {
                    Place place = Place.getFromCursor(cursor, false);
                    // Rows that Place.getFromCursor returns as null are skipped.
                    if(place != null) {
                        if(location != null) {
                            place.setDistance(location.getLatitude(), location.getLongitude());
                        }
                        sortedList.add(place);
                    }
                }
                Collections.sort(sortedList, new DistanceComparator());
                // The result list is replaced only after sorting finishes, so an exception
                // part-way through reading leaves it empty rather than partly filled.
                list = new ArrayList<>(sortedList);
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load places list : %s", e.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reads the _id column of each favorite-place row. It returns an empty list when there is no
     * cursor, when there are no rows, or when the query throws.
     */
    private ArrayList<Long> getFavorites() {
        ArrayList<Long> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(DbTable.FAVORITE_PLACES.getContentUri(), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // After moveToFirst, the isAfterLast check with moveToNext visits each row exactly
                // once.
                while (!cursor.isAfterLast()) {
                    list.add(cursor.getLong(cursor.getColumnIndex("_id")));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not fetch favorites : %s", e.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
