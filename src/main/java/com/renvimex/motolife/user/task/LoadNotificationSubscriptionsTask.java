/*
 * Fetches the notification topics the server holds for this device's ANDROID_ID and replaces the
 * local NOTIFICATION_SUBSCRIPTIONS rows with them. execute first loads the topics. It then deletes
 * through the table's content URI with a "silent" segment appended. Last, it bulk-inserts one row
 * per topic into the plain table URI. A failure while loading throws before the delete, so the
 * local rows are left as they were. The finished event reports whether loading threw an
 * MLException. All instances are equal with a fixed hash, and the skip period is 10 * 60 * 1000 =
 * 600000.
 */
package com.renvimex.motolife.user.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadNotificationSubscriptionsTask implements Task {

    /**
     * Set when loadTopics throws an MLException of any status; other exception types and a null
     * result leave it false.
     */
    private boolean failedToRegisterToken;

    @Override
    public void execute(Context context) throws Exception {

        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        String[] topics = null;

        try {
            topics = loadTopics(androidId);
        } catch (MLException e) {
            failedToRegisterToken = true;
            throw e;
        }

        // topics could not be loaded from the server
        if (topics == null) throw new MLException(500, "Failed to load notification subscriptions");

        final ContentResolver contentResolver = context.getContentResolver();

        // Runs only after topics loaded and proved non-null, with no selection, so a failed
        // request never clears the stored subscriptions.
        contentResolver.delete(
                Uri.withAppendedPath(DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri(), "silent"),
                null, null);

        // An empty array leaves the table as the delete left it, with no bulkInsert call.
        if (topics.length > 0) {

            ContentValues[] valuesArr = new ContentValues[topics.length];

            // One ContentValues per topic, each holding only the "topic" column; for example,
            // {"a", "b"} gives a two-element array and two inserted rows.
            for (int i = 0; i < topics.length; i++) {
                final ContentValues cv = new ContentValues();
                cv.put("topic", topics[i]);
                valuesArr[i] = cv;
            }

            contentResolver.bulkInsert(DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri(),
                    valuesArr);
        }

    }

    /**
     * Kept separate so execute can catch the user client's MLException around this call alone.
     */
    private String[] loadTopics(String androidId) throws Exception {
        return MotolifeApplication.getAppComponent().userClient()
                .getNotificationSubscriptions(androidId);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(failedToRegisterToken);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadNotificationSubscriptionsTask)) return false;

        // The task has no parameters, so any two instances are equal and both hash to 98.
        return true;
    }

    @Override
    public int hashCode() {
        return 98;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 10 * 60 * 1000;
    }

    public interface Subscriber extends EventBusSubscriber {

        public void onEventMainThread(StartedEvent event);

        public void onEventMainThread(FinishedEvent event);

    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {

        public final boolean failedToRegisterToken;

        FinishedEvent(boolean failedToRegisterToken) {
            this.failedToRegisterToken = failedToRegisterToken;
        }

    }

}
