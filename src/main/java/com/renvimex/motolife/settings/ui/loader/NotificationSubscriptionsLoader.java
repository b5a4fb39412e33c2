/*
 * Reads every notification subscription row in a background load and maps each to a
 * NotificationSubscription in provider order. A null cursor or an empty table gives an empty list,
 * and on an error it logs and returns the rows read so far.
 */
package com.renvimex.motolife.settings.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.user.model.NotificationSubscription;

import java.util.ArrayList;
import java.util.List;

public class NotificationSubscriptionsLoader extends AbstractLoader<List<NotificationSubscription>> {

    public NotificationSubscriptionsLoader(Context context) {
        super(context, DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri());
    }

    @Override
    public List<NotificationSubscription> loadInBackground() {
        List<NotificationSubscription> data = new ArrayList<>();
        Cursor cursor = null;

        try {
            // No sort order is given, so the list follows whatever order the provider returns.
            cursor = this.getContext().getContentResolver().query(DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri(), null, null, null, null);
            if (cursor != null) {
                // The cursor starts before the first row, so each moveToNext both advances and
                // reports whether a row exists; an empty cursor exits at once.
                while (cursor.moveToNext()) {
                    data.add(NotificationSubscription.getFromCursor(cursor));
                }
            }
        } catch (Exception e) {
            // Subscriptions added before the failure are kept in the returned list.
            MotolifeLog.e("Could not load subscriptions list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }
}
