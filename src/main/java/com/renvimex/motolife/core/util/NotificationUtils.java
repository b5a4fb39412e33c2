/*
 * Checks whether the local notification subscriptions table holds a row for a topic.
 */
package com.renvimex.motolife.core.util;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;

public class NotificationUtils {

    /**
     * Any matching row gives true. A failed query, including a null cursor, gives false, and the
     * cursor is closed whenever one was obtained.
     */
    public static boolean isSubscribedToTopic(Context context, String topic) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri(), null, "topic = ?", new String[]{topic}, null);
            return c.getCount() > 0;
        } catch (Exception ignored) {

        } finally {
            if (c != null) c.close();
        }
        return false;
    }

}
