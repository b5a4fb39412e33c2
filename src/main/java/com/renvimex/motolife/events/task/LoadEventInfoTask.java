/*
 * Fetches the details of one event and writes them to three local tables: the latest participants,
 * the latest feed items and the event record itself. Participant and feed rows are each tagged
 * with the event id before a bulk insert, and the event row is inserted last. Unlike the feed and
 * participants tasks, no delete is issued before these inserts. The task produces started and
 * finished events that carry no payload, and it compares equal by event id alone.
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
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.events.model.ActivityFeed;
import com.renvimex.motolife.events.model.EventInfo;
import com.renvimex.motolife.events.model.EventParticipant;

public class LoadEventInfoTask implements Task {

    private final long eventId;

    public LoadEventInfoTask(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void execute(Context context) throws Exception {
        ContentResolver resolver = context.getContentResolver();

        EventInfo result = MotolifeApplication.getAppComponent().eventsClient().getEventInfo(eventId);
        ContentValues eventInfo = result.toContentValues();
        EventParticipant[] participants = result.getLatestParticipants();
        // A null participant list is treated as empty, so bulkInsert below receives a zero-length
        // array rather than being skipped.
        int length = participants != null ? participants.length : 0;
        ContentValues[] participantsArray = new ContentValues[length];
        for (int i=0;i<length;i++) {
            ContentValues participantValues = participants[i].toContentValues();
            participantValues.put("eventId", eventId);
            participantsArray[i] = participantValues;
        }
        resolver.bulkInsert(DbTable.EVENT_PARTICIPANTS.getContentUri(), participantsArray);

        ActivityFeed[] latestFeed = result.getLatestFeed();
        // Feed items, in contrast, are inserted only when the list is non-null and non-empty.
        if (latestFeed != null && latestFeed.length > 0) {
            ContentValues[] feedArray = new ContentValues[latestFeed.length];
            for (int i=0;i<latestFeed.length;i++) {
                ContentValues feedValues = latestFeed[i].toContentValues();
                feedValues.put("eventId", eventId);
                feedArray[i] = feedValues ;
            }
            resolver.bulkInsert(DbTable.EVENT_FEED.getContentUri(), feedArray);
        }
        // The event row goes in after its participants and feed items, so if either bulk insert
        // throws, the event row is not written.
        resolver.insert(DbTable.EVENT_INFO.getContentUri(), eventInfo);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // Carries no loaded count, unlike the finished events of the list tasks in this package.
        return new FinishedEvent();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof LoadEventInfoTask) == false) return false;

        final LoadEventInfoTask that = (LoadEventInfoTask) o;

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

    public static class FinishedEvent extends TaskFinishedEvent { }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);
    }
}
