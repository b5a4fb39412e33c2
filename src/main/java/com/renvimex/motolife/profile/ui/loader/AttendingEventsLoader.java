/*
 * Loads all attending events of one user from the attending-event content table and returns them
 * earliest start date first. This includes events that have already ended. The constructor hands
 * the table URI to the base loader, and loadInBackground maps each cursor row to an
 * AttendingEvent.
 */
package com.renvimex.motolife.profile.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.profile.model.AttendingEvent;

import java.util.ArrayList;
import java.util.List;

public class AttendingEventsLoader extends AbstractLoader<List<AttendingEvent>> {

    /**
     * Bound as a string selection argument, so only rows with this userId are read.
     */
    private final long userId;

    public AttendingEventsLoader(Context context, long userId) {
        super(context, DbTable.PP_ATTENDING_EVENT.getContentUri());
        this.userId = userId;
    }

    @Override
    public List<AttendingEvent> loadInBackground() {
        final List<AttendingEvent> events = new ArrayList<>();
        Cursor c = null;
        try {
            c = getContext().getContentResolver().query(
                    DbTable.PP_ATTENDING_EVENT.getContentUri(),
                    null,
                    "userId = ?",
                    new String[]{Long.toString(userId)},
                    "startDate ASC"
            );
            // A null cursor leaves the list empty, so the caller gets a list and never null.
            if (c != null) {
                while (c.moveToNext()) {
                    events.add(AttendingEvent.getFromCursor(c));
                }
            }
        } catch (Exception e) {
            // After a failure the rows read so far are still returned, and the finally block
            // closes the cursor.
            MotolifeLog.e("Could not load attending events : %s", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return events;
    }
}
