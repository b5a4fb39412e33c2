/*
 * Fetches the activity feed of one event from the events client and replaces that event's rows in
 * the local event feed table with the fetched items. execute first deletes the stored rows whose
 * eventId matches, then bulk-inserts the new items, each tagged with the same eventId. It also
 * remembers how many items arrived so that getTaskFinishedEvent can report the count. Tasks
 * compare equal by event id alone, and each reports a five minute skip period.
 */
package com.renvimex.motolife.events.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.events.model.ActivityFeed;

public class LoadEventFeedTask implements Task {

    protected final long eventId;
    private int loadedItemsCount;

    public LoadEventFeedTask(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void execute(Context context) throws Exception {
        ActivityFeed[] result = MotolifeApplication.getAppComponent().eventsClient().getEventFeed(eventId);
        // The count is recorded before any database write, so it reflects the fetched items even
        // if the later delete or insert throws.
        loadedItemsCount = result.length;

        ContentResolver resolver = context.getContentResolver();
        // The delete targets the table URI with "silent" appended, while the insert below uses the
        // plain table URI; only rows of this event match the selection.
        resolver.delete(Uri.withAppendedPath(DbTable.EVENT_FEED.getContentUri(),
                "silent"), "eventId = ?", new String[]{Long.toString(eventId)});
        ContentValues[] values = new ContentValues[result.length];
        for (int i=0;i<result.length;i++) {
            ContentValues feedItem = result[i].toContentValues();
            // Each row gets the eventId column, so the selection in the delete above finds it on
            // the next run.
            feedItem.put("eventId", eventId);
            values[i] = feedItem;
        }
        resolver.bulkInsert(DbTable.EVENT_FEED.getContentUri(), values);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent()
                .setLoadedItemsCount(loadedItemsCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof LoadEventFeedTask) == false) return false;

        final LoadEventFeedTask that = (LoadEventFeedTask) o;

        return eventId == that.eventId;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 bits, as Long.hashCode does: eventId 4294967301
        // (2^32 + 5) gives 5 XOR 1 = 4.
        return (int) (eventId ^ (eventId >>> 32));
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 5 * DateUtils.MINUTE_IN_MILLIS;
    }

    public static class StartedEvent extends TaskStartedEvent { }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent { }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);
    }
}
