/*
 * Loads a single deal by its id from the deals content provider on the loader's background thread.
 * It queries the row URI, turns the first row into a Deal and, when the current session has a
 * location, sets the deal's distance from that point. Any exception is logged and gives null, and
 * the cursor is closed on every path.
 */
package com.renvimex.motolife.deals.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.deals.model.Deal;

import javax.inject.Provider;

public class DealLoader extends AbstractLoader<Deal> {

    /**
     * Row id appended as the last path segment of the deals URI, so an id of 42 queries the row at
     * that URI plus "/42".
     */
    private final long dealId;
    private final Provider<UserSession> userSessionProvider;

    public DealLoader(final Context context, final long dealId, final Provider<UserSession> userSessionProvider) {
        super(context, DbTable.DEALS.getContentUri());
        this.dealId = dealId;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public Deal loadInBackground() {
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(Uri.withAppendedPath(DbTable.DEALS.getContentUri(), Long.toString(dealId)), null,
                    null, null, null);
            // A null cursor or an empty result, meaning no row with this id, returns null instead
            // of a Deal.
            if (cursor != null && cursor.moveToFirst()) {
                final Deal deal = Deal.getFromCursor(cursor, false);
                if (deal != null) {
                    // The session is fetched from the provider when the load runs, so the distance
                    // uses the location held at that moment. With no location, setDistance is not
                    // called.
                    final Location userLocation = userSessionProvider.get().getLocation();
                    if (userLocation != null) {
                        deal.setDistance(userLocation.getLatitude(), userLocation.getLongitude());
                    }
                }
                return deal;
            } else {
                return null;
            }
        } catch (final Exception e) {
            // Every exception is caught here, including ones from Deal.getFromCursor and the
            // session provider, so the loader delivers null instead of failing.
            MotolifeLog.e("ERROR loading deal %d: %s", dealId, e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
