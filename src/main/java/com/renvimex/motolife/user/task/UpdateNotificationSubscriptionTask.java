/*
 * Changes one notification topic subscription on the server for this device's Android ID, then
 * mirrors into the local table the full subscription list the server returns. A null list fails
 * the task with an MLException before anything local changes. Otherwise all stored rows are
 * deleted and one row per returned topic is bulk-inserted. The finished event carries the topic
 * and the flag, so subscribers to the started and finished events can tell which change completed.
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

public class UpdateNotificationSubscriptionTask implements Task {

    private final String topic;
    private final boolean isSubscribed;

    public UpdateNotificationSubscriptionTask(String topic, boolean isSubscribed) {
        this.topic = topic;
        this.isSubscribed = isSubscribed;
    }

    @Override
    public void execute(Context context) throws Exception {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String[] notificationSubscriptions = MotolifeApplication.getAppComponent().userClient().updateNotificationSubscription(
                androidId,
                topic,
                isSubscribed
        );

        // Failing here keeps the stored subscriptions as they were instead of wiping them when the
        // server's list is unknown.
        if (notificationSubscriptions == null) {
            throw new MLException(500, "Failed to load notification subscriptions");
        }

        ContentResolver contentResolver = context.getContentResolver();
        // Deleting before inserting makes the table an exact copy of the returned list, and an
        // empty array leaves it empty. The delete uses the URI with "silent" appended, the insert
        // the plain one.
        contentResolver.delete(Uri.withAppendedPath(DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri(), "silent"), null, null);

        if (notificationSubscriptions.length > 0) {
            ContentValues[] values = new ContentValues[notificationSubscriptions.length];
            for (int i =0;i <  notificationSubscriptions.length; ++i) {
                ContentValues v = new ContentValues();
                v.put("topic", notificationSubscriptions[i]);

                values[i] = v;
            }

            contentResolver.bulkInsert(DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri(), values);
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(topic, isSubscribed);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateNotificationSubscriptionTask)) return false;

        UpdateNotificationSubscriptionTask that = (UpdateNotificationSubscriptionTask) o;

        // Tasks match only when both topic and direction match, so subscribing to and
        // unsubscribing from the same topic are distinct tasks. The topic must be non-null because
        // it is dereferenced here and in hashCode.
        if (isSubscribed != that.isSubscribed) return false;
        return topic.equals(that.topic);
    }

    @Override
    public int hashCode() {
        int result = topic.hashCode();
        // For example, a subscribe task adds 1 to 31 times the topic's hash, and an unsubscribe
        // task adds 0.
        result = 31 * result + (isSubscribed ? 1 : 0);
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

    /** Events */

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {
        public final String topic;
        public final boolean isSubscribed;

        FinishedEvent(String topic, boolean isSubscribed) {
            this.topic = topic;
            this.isSubscribed = isSubscribed;
        }
    }

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);
        void onEventMainThread(FinishedEvent event);
    }
}
