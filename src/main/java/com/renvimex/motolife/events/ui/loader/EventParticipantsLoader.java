/*
 * Loads every participant of one event, with no row cap, in the provider's default order because
 * the sort order is null. Each cursor row becomes an EventParticipant. Query or parsing errors are
 * logged, and the participants read so far are still returned. The URI passed to the superclass is
 * the table that is queried. Unlike the five-row helper in EventLoader, this returns the full
 * list.
 */
package com.renvimex.motolife.events.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.events.model.EventParticipant;

import java.util.ArrayList;
import java.util.List;

public class EventParticipantsLoader extends AbstractLoader<List<EventParticipant>> {

    private final long eventId;

    public EventParticipantsLoader(Context context, long eventId) {
        super(context, DbTable.EVENT_PARTICIPANTS.getContentUri());
        this.eventId = eventId;
    }

    @Override
    public List<EventParticipant> loadInBackground() {

        List<EventParticipant> participants = new ArrayList<>();
        Cursor cursor = null;

        try {
            final String sortOrder = null;

            cursor = getContext().getContentResolver().query(DbTable.EVENT_PARTICIPANTS.getContentUri(), null,
                    "eventId = ?",
                    new String[]{Long.toString(eventId)}, sortOrder);

            // moveToFirst returns false on an empty cursor, leaving the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    EventParticipant participant = EventParticipant.fromCursor(cursor);
                    participants.add(participant);

                    // Advancing last in the loop lets isAfterLast end it after the final row.
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            MotolifeLog.e("ERROR : %s", e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return participants;
    }

}
