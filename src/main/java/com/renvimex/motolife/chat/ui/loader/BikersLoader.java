/*
 * Loads the nearby-biker rows from the content provider, gives each biker its distance from the
 * session user's location and returns them ordered by DistanceComparator. loadInBackground runs
 * the query, calls calculateDistanceMeters for each row and then sorts the list. The user session
 * is fetched through the provider on every load, so a changed location takes effect on the next
 * load.
 */
package com.renvimex.motolife.chat.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.renvimex.motolife.chat.model.BikerNearby;
import com.renvimex.motolife.core.comparator.DistanceComparator;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.loader.AbstractSupportLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

public class BikersLoader extends AbstractSupportLoader<List<BikerNearby>> {

    private final Provider<UserSession> userSessionProvider;

    public BikersLoader(Context context, Provider<UserSession> userSessionProvider) {
        super(context, DbTable.CHAT_BIKERS_NEARBY.getContentUri());
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public List<BikerNearby> loadInBackground() {
        // Stays empty unless reading and sorting finish without an exception, because the result
        // is only replaced after the sort.
        List<BikerNearby> parties = new ArrayList<>();

        Cursor cursor = null;
        try {
            final ContentResolver contentResolver = getContext().getContentResolver();
            cursor = contentResolver.query(
                    DbTable.CHAT_BIKERS_NEARBY.getContentUri(),
                    null,
                    null,
                    null,
                    null
            );

            // Read once per load; when it is null, no biker gets a distance set.
            final Location userLocation = userSessionProvider.get().getLocation();

            if (cursor != null) {
                final List<BikerNearby> cursorResults = new ArrayList<>();
                while (cursor.moveToNext()) {
                    BikerNearby biker = BikerNearby.getFromCursor(cursor);
                    // Rows for which getFromCursor returns null are skipped, not added.
                    if (biker != null) {
                        if (userLocation != null) {
                            biker.setDistance(calculateDistanceMeters(userLocation, biker.getLat(), biker.getLon()));
                        }
                        cursorResults.add(biker);
                    }
                }

                Collections.sort(cursorResults, new DistanceComparator());
                parties = new ArrayList<BikerNearby>(cursorResults);
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load bikers list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return parties;
    }

    /**
     * Returns the straight-line distance in metres from Location.distanceBetween. It returns -1
     * when the biker is at exactly 0,0 or when the call throws. For example, a user at 48.0,2.0
     * and a biker at 0,0 gives -1 without any computation.
     */
    private float calculateDistanceMeters(final Location userLocation, final double lat, final double lon) {
        if (lat == 0 && lon == 0) {
            return -1;
        } else {
            // distanceBetween stores the distance at index 0, and stores the initial and final
            // bearings at 1 and 2 when the array has room for them.
            float[] results = new float[3];
            try {
                Location.distanceBetween(userLocation.getLatitude(), userLocation.getLongitude(), lat, lon, results);

                return results[0];
            } catch (Exception e) {
                return -1;
            }
        }
    }
}
