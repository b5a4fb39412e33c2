/*
 * Reads every saved user place in a background load, ordered by descending _id, and maps each row
 * to a Place. On an error it logs and returns the places read so far.
 */
package com.renvimex.motolife.settings.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.places.model.Place;

import java.util.ArrayList;
import java.util.List;

public class MyPlacesLoader extends AbstractLoader<List<Place>> {

    public MyPlacesLoader(Context context) {
        super(context, DbTable.USER_PLACES.getContentUri());
    }

    @Override
    public List<Place> loadInBackground() {
        List<Place> data = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Sorting by _id DESC puts rows with the highest _id first.
            cursor = this.getContext().getContentResolver().query(DbTable.USER_PLACES.getContentUri(), null, null, null, "_id DESC");
            if (cursor != null) {
                // Moves to the first row; an empty cursor ends up past the end, so the list stays
                // empty.
                cursor.moveToNext();
            }
            while (!cursor.isAfterLast()) {
                data.add(Place.getFromCursor(cursor, true));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // The places read before the failure are still returned.
            MotolifeLog.e("Could not load events list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }
}
