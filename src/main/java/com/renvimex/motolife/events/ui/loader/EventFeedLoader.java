/*
 * Reads every feed row of one event through the content resolver, newest first, turning each row
 * into an ActivityFeed in cursor order. The URI passed to the superclass is the same feed URI that
 * is queried. Failures are logged rather than thrown, so callers always receive a list.
 */
package com.renvimex.motolife.events.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.events.model.ActivityFeed;

import java.util.ArrayList;
import java.util.List;

public class EventFeedLoader extends AbstractLoader<List<ActivityFeed>> {

    private final long eventId;

    public EventFeedLoader(Context context, long eventId) {
        super(context, DbTable.EVENT_FEED.getContentUri());
        this.eventId = eventId;
    }

    @Override
    public List<ActivityFeed> loadInBackground() {

        List<ActivityFeed> feed = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Rows are matched on the event id given at construction and ordered by timest
            // descending.
            cursor = getContext().getContentResolver().query(DbTable.EVENT_FEED.getContentUri(),
                                                            null,
                                                            "eventId = ?",
                                                            new String[] { Long.toString(eventId) },
                                                            "timest DESC");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    feed.add(ActivityFeed.getFromCursor(cursor));
                }
            }
        } catch (Exception e) {
            MotolifeLog.e(e.getMessage());
        } finally {
            // Closing in finally releases the cursor on success and on error alike.
            if (cursor != null)
                cursor.close();
        }

        return feed;
    }
}
