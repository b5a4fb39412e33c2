/*
 * Builds the ordered row list for one event's detail screen from three content URIs. Row order is
 * a logo row, then up to two newest feed items, then the main details, then either a participants
 * row or a no-participants row, and finally a map row. The event row is read first, and both
 * helper queries run only once it is found. An empty list means no matching event or an early
 * failure; null is returned only when the event row cannot be parsed.
 */
package com.renvimex.motolife.events.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.events.model.ActivityFeed;
import com.renvimex.motolife.events.model.EventDataForAdapter;
import com.renvimex.motolife.events.model.EventInfo;
import com.renvimex.motolife.events.model.EventParticipant;

import java.util.ArrayList;
import java.util.List;

public class EventLoader extends AbstractLoader<List<EventDataForAdapter>> {

    private final long eventId;

    public EventLoader(Context context, long eventId) {
        // All three tables the screen draws from are handed to the superclass, matching the three
        // queries this loader makes.
        super(context,
                DbTable.EVENT_INFO.getContentUri(),
                DbTable.EVENT_PARTICIPANTS.getContentUri(),
                DbTable.EVENT_FEED.getContentUri());
        this.eventId = eventId;
    }

    @Override
    public List<EventDataForAdapter> loadInBackground() {

        List<EventDataForAdapter> adapterData = new ArrayList<>();
        Cursor cursor = null;

        try {

            cursor = getContext().getContentResolver().query(DbTable.EVENT_INFO.getContentUri(),
                                                             null,
                                                             "_id = ?",
                                                             new String[]{Long.toString(eventId)},
                                                             null);

            // Only the first matching row is used; with no row the empty list is returned.
            if (cursor != null && cursor.moveToFirst()) {

                EventInfo info = EventInfo.getFromCursor(cursor);
                if (info == null) {
                    // Returning here still closes the cursor, because the finally block runs on
                    // return.
                    return null;
                }

                Location location = UserSession.getInstance(getContext()).getLocation();
                // With no known location the distance is left unset rather than computed from zero
                // coordinates.
                if (location != null) {
                    info.setDistance(location.getLatitude(), location.getLongitude());
                }

                adapterData.add(new EventDataForAdapter(EventDataForAdapter.Type.LOGO, info));

                // add event feed activities
                List<ActivityFeed> eventFeed = getEventFeed();
                if (eventFeed.size() > 0) {
                    for (ActivityFeed feedItem : eventFeed) {
                        adapterData.add(new EventDataForAdapter(EventDataForAdapter.Type.FEED, feedItem));
                    }
                }

                // add event details
                adapterData.add(new EventDataForAdapter(EventDataForAdapter.Type.MAIN, info));

                // add participant list
                List<EventParticipant> participants = loadEventParticipants();
                if (participants.size() > 0) {
                    // At most five participants are stored on info, and the participants row
                    // carries info rather than the list itself.
                    info.setLatestParticipants(participants.toArray(new EventParticipant[participants.size()]));
                    adapterData.add(new EventDataForAdapter(EventDataForAdapter.Type.PARTICIPANTS_LIST, info));
                } else {
                    // The no-participants row has a null payload, so the adapter must not read
                    // data from it.
                    adapterData.add(new EventDataForAdapter(EventDataForAdapter.Type.NO_PARTICIPANTS, null));
                }

                adapterData.add(new EventDataForAdapter(EventDataForAdapter.Type.MAP, info));
            }
        } catch (Exception e) {
            // An exception after some rows were added returns that partial list, for example only
            // the logo and feed rows.
            MotolifeLog.e("ERROR : %s", e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return adapterData;
    }

    /**
     * Returns at most five participants of the event, in the provider's default order because no
     * sort order is given.
     */
    private List<EventParticipant> loadEventParticipants() {

        List<EventParticipant> participants = new ArrayList<>();
        Cursor cursor = null;

        try {
            final String sortOrder = null;

            cursor = getContext().getContentResolver().query(DbTable.EVENT_PARTICIPANTS.getContentUri(), null,
                    "eventId = ?",
                    new String[]{Long.toString(eventId)}, sortOrder);

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    EventParticipant participant = EventParticipant.fromCursor(cursor);
                    participants.add(participant);

                    // Checking the size right after the add stops at exactly five; the break skips
                    // moveToNext, which is no longer needed.
                    if (participants.size() >= 5)
                        break;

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

    /**
     * Returns the event's feed items, newest first, capped at two.
     */
    private List<ActivityFeed> getEventFeed() {

        List<ActivityFeed> feed = new ArrayList<>();
        Cursor cursor = null;

        try {
            // The cap is carried inside the sort-order text, so it limits the rows only when that
            // text reaches the SQL unchanged after ORDER BY.
            cursor = getContext().getContentResolver().query(DbTable.EVENT_FEED.getContentUri(),
                                                            null,
                                                            "eventId = ?",
                                                            new String[] { Long.toString(eventId) },
                                                            "timest DESC LIMIT 2");

            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    feed.add(ActivityFeed.getFromCursor(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("ERROR : %s", e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return feed;
    }
}
