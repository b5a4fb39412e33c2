/*
 * Loads all added events of one user from the added-event content table and returns them earliest
 * start date first. The constructor hands the table URI to the base loader, and loadInBackground
 * runs one query and maps each cursor row to an AddedEvent.
 */
package com.renvimex.motolife.profile.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.profile.model.AddedEvent;

import java.util.ArrayList;
import java.util.List;

public class AddedEventsLoader extends AbstractLoader<List<AddedEvent>> {

    /**
     * Bound as a string selection argument, so only rows with this userId are read.
     */
    private final long userId;

    public AddedEventsLoader(Context context, long userId) {
        super(context, DbTable.PP_ADDED_EVENT.getContentUri());
        this.userId = userId;
    }

    @Override
    public List<AddedEvent> loadInBackground() {
        final List<AddedEvent> events = new ArrayList<>();
        Cursor c = null;
        try {
            c = getContext().getContentResolver().query(
                    DbTable.PP_ADDED_EVENT.getContentUri(),
                    null,
                    "userId = ?",
                    new String[]{Long.toString(userId)},
                    "startDate ASC"
            );
            // A null cursor leaves the list empty, so the caller gets a list and never null.
            if (c != null) {
                while (c.moveToNext()) {
                    events.add(AddedEvent.getFromCursor(c));
                }
            }
        } catch (Exception e) {
            // After a failure the rows read so far are still returned. The finally block closes
            // the cursor either way.
            MotolifeLog.e("Could not load added events : %s", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return events;
    }
}
