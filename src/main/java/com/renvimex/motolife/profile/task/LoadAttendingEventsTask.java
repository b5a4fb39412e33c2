/*
 * Downloads the events a user will attend, looked up by nickname, and replaces that user's rows in
 * the PP_ATTENDING_EVENT table. A null response raises MLException before storage is touched.
 * Otherwise the user's rows are deleted through the table URI with "silent" appended, each new row
 * is stamped with userId, and the batch is bulk-inserted. Task identity is userId plus nickname,
 * and the Task framework is given a ten-minute skip period. The nested StartedEvent, FinishedEvent
 * and Subscriber types carry this task's notifications to UI code.
 */
package com.renvimex.motolife.profile.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.profile.model.AttendingEvent;

public class LoadAttendingEventsTask implements Task {

    /**
     * The stored rows are keyed by userId and the request by nickname, so both must refer to the
     * same account.
     */
    private final long userId;
    private final String nickname;

    public LoadAttendingEventsTask(long userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    @Override
    public void execute(Context context) throws Exception {
        AttendingEvent[] attendingEvents = MotolifeApplication.getAppComponent().profileClient()
                .getAttendingEvents(nickname);
        if (attendingEvents == null) {
            // Failing here, before any delete, means a null response leaves the current rows in
            // place.
            throw new MLException(500, "Could not load attending events");
        }
        ContentResolver contentResolver = context.getContentResolver();
        Uri silentUri = Uri.withAppendedPath(DbTable.PP_ATTENDING_EVENT.getContentUri(), "silent");
        // Deleting first and inserting afterwards makes the table mirror exactly this response for
        // the user.
        contentResolver.delete(silentUri, "userId = ?", new String[] { Long.toString(userId) });
        // An empty response produces an empty batch, which clears the user's attending events.
        ContentValues[] contentValues = new ContentValues[attendingEvents.length];
        for (int i = 0; i < attendingEvents.length; i++) {
            AttendingEvent attendingEvent = attendingEvents[i];
            ContentValues values = attendingEvent.toContentValues();
            // Tags each row with the userId the delete matched on, so the next refresh removes
            // these rows as well.
            values.put("userId", userId);
            contentValues[i] = values;
        }
        contentResolver.bulkInsert(DbTable.PP_ATTENDING_EVENT.getContentUri(), contentValues);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent();
    }

    /**
     * nickname may not be null, because equals and hashCode both call it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof LoadAttendingEventsTask)) {
            return false;
        }

        LoadAttendingEventsTask task = (LoadAttendingEventsTask) o;
        if (userId != task.userId) {
            return false;
        }

        return nickname.equals(task.nickname);
    }

    @Override
    public int hashCode() {
        // userId is folded to 32 bits like Long.hashCode, multiplied by 31 and added to
        // nickname.hashCode(). For userId 2, that is 62 + nickname.hashCode().
        return (int) (userId ^ (userId >>> 32)) * 31 + nickname.hashCode();
    }

    @Override
    public long getSkipExecutionPeriod() {
        // Ten minutes expressed in milliseconds: 600,000.
        return 10 * DateUtils.MINUTE_IN_MILLIS;
    }

    public static class StartedEvent extends TaskStartedEvent { }

    public static class FinishedEvent extends TaskFinishedEvent { }

    /**
     * The unqualified StartedEvent and FinishedEvent here resolve to this task's own nested
     * classes.
     */
    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent startedEvent);
        void onEventMainThread(FinishedEvent finishedEvent);
    }
}
