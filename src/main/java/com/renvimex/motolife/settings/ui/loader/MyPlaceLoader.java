/*
 * Loads a single saved user place by id in a background load. It returns null when the id is zero,
 * when no row matches, or when the query fails.
 */
package com.renvimex.motolife.settings.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.places.model.Place;

public class MyPlaceLoader extends AbstractLoader<Place> {

    /**
     * Zero means there is no place, so no query is run; any other value, including a negative one,
     * is queried.
     */
    private final long placeId;

    public MyPlaceLoader(Context context, long placeId) {
        super(context);
        this.placeId = placeId;
    }

    @Override
    public Place loadInBackground() {
        // Returns before touching the content resolver, so this case costs nothing.
        if (this.placeId == 0)
            return null;
        Place data = null;
        Cursor cursor = null;

        try {
            // The id is appended to the user places URI to select one row.
            cursor = this.getContext().getContentResolver().query(
                    Uri.withAppendedPath(DbTable.USER_PLACES.getContentUri(), Long.toString(this.placeId)),
                    null, null, null, null);
            // Only the first row is read, even if more come back.
            if (cursor != null && cursor.moveToNext()) {
                data = Place.getFromCursor(cursor, true);
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load events list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null here covers both a missing row and a failed query; callers cannot tell the two
        // apart.
        return data;
    }
}
