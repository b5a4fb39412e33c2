/*
 * Fetches the full participant list of one event, replaces that event's rows in the local
 * participants table, and hands the fetched array on through its finished event. execute deletes
 * the event's stored participants and bulk-inserts the new ones, each tagged with the event id.
 * Only after that does it record the count and set hasActuallyRun. getTaskFinishedEvent reads
 * those fields, so calling it before execute completes, or after execute throws, yields a null
 * result, a count of zero and false.
 */
package com.renvimex.motolife.events.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.text.format.DateUtils;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.events.model.EventParticipant;

public class LoadEventParticipantsTask implements Task {

    protected final long eventId;
    /**
     * Kept after execute so that subscribers receive the fetched participants directly, not only
     * through the table.
     */
    private EventParticipant[] result;
    private int loadedParticipantsCount;
    private boolean hasActuallyRun;

    public LoadEventParticipantsTask(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void execute(Context context) throws Exception {
        result = MotolifeApplication.getAppComponent().eventsClient().getEventParticipants(eventId);

        ContentResolver contentResolver = context.getContentResolver();
        // Removes only this event's rows before the insert, so participants the server no longer
        // returns do not stay stored for this event.
        contentResolver.delete(DbTable.EVENT_PARTICIPANTS.getContentUri(), "eventId = ?",
                new String[]{Long.toString(eventId)});

        ContentValues[] valuesArray = new ContentValues[result.length];
        for (int i=0;i< result.length;i++) {
            EventParticipant participant = result[i];
            ContentValues values = participant.toContentValues();
            values.put("eventId", eventId);
            valuesArray[i] = values;
        }
        contentResolver.bulkInsert(DbTable.EVENT_PARTICIPANTS.getContentUri(), valuesArray);
        // Both fields are set after bulkInsert returns, so they keep their defaults when any step
        // above throws.
        loadedParticipantsCount = result.length;
        hasActuallyRun = true;
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(result, hasActuallyRun)
                .setLoadedItemsCount(loadedParticipantsCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof LoadEventParticipantsTask) == false) return false;

        final LoadEventParticipantsTask that = (LoadEventParticipantsTask) o;

        return eventId == that.eventId;
    }

    @Override
    public int hashCode() {
        return (int) (eventId ^ (eventId >>> 32));
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 5 * DateUtils.MINUTE_IN_MILLIS;
    }

    public static class StartedEvent extends TaskStartedEvent { }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {

        public final EventParticipant[] result;
        /**
         * False marks a finished event from a task whose execute did not complete.
         */
        public final boolean hasActuallyRun;

        FinishedEvent(EventParticipant[] result, boolean hasActuallyRun) {
            this.result = result;
            this.hasActuallyRun = hasActuallyRun;
        }
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);
    }
}
