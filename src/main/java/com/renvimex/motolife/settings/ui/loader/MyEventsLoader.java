/*
 * Reads the user's events from the user events table in a background load, newest start date
 * first, and maps each row to a UserEvent. On failure it logs and returns the events read so far.
 */
package com.renvimex.motolife.settings.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.settings.model.UserEvent;

import java.util.ArrayList;
import java.util.List;

public class MyEventsLoader extends AbstractLoader<List<UserEvent>> {

    public MyEventsLoader(Context context) {
        super(context, DbTable.USER_EVENTS.getContentUri());
    }

    @Override
    public List<UserEvent> loadInBackground() {
        List<UserEvent> data = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The sort clause is passed to the provider, so startDate must be a column of that
            // table; later start dates come first.
            cursor = this.getContext().getContentResolver().query(DbTable.USER_EVENTS.getContentUri(), null, null, null, "startDate DESC");
            if (cursor != null) {
                // Positions on the first row; an empty result leaves the cursor past the end and
                // yields an empty list.
                cursor.moveToNext();
            }
            while (!cursor.isAfterLast()) {
                data.add(UserEvent.getFromCursor(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // Rows already added stay in the returned list after an error.
            MotolifeLog.e("Could not load events list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }
}
