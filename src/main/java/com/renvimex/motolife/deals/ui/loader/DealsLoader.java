/*
 * Loads every deal from the deals content provider for a list. Each deal gets its distance from
 * the session location when one is known, and the list is ordered with DistanceComparator. Rows
 * that Deal.getFromCursor turns into null are left out. A null cursor or any exception gives an
 * empty list rather than null, and the cursor is closed in every case.
 */
package com.renvimex.motolife.deals.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.renvimex.motolife.core.comparator.DistanceComparator;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.deals.model.Deal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Provider;

public class DealsLoader extends AbstractLoader<List<Deal>> {

    private final Provider<UserSession> userSessionProvider;

    public DealsLoader(final Context context, final Provider<UserSession> userSessionProvider) {
        super(context, DbTable.DEALS.getContentUri());
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public List<Deal> loadInBackground() {
        // Starts empty so the caller gets an empty list, not null, when the query returns no
        // cursor or something throws.
        List<Deal> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContext().getContentResolver().query(DbTable.DEALS.getContentUri(), null, null, null, null);
            // Location is read once before the loop, so every deal is measured against the same
            // point.
            final Location location = userSessionProvider.get().getLocation();
            if (cursor != null) {
                final List<Deal> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    final Deal deal = Deal.getFromCursor(cursor, false);
                    if (deal != null) {
                        if (location != null) {
                            deal.setDistance(location.getLatitude(), location.getLongitude());
                        }
                        list.add(deal);
                    }
                }
                // Sorting happens after all distances are set, because the comparator sees only
                // the finished list.
                Collections.sort(list, new DistanceComparator());
                // The result is replaced only after the loop and sort finish. An exception part
                // way through leaves it empty rather than half filled.
                result = new ArrayList<>(list);
            }
        } catch (final Exception e) {
            MotolifeLog.e("Could not load deals list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
