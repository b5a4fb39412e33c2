/*
 * Registers a device token with the server for this device's Android ID. When the server answers
 * with status "ok", the task replaces the locally stored notification subscriptions with the
 * topics it returns. The local table is changed through the ContentResolver: all rows are deleted,
 * then one row per topic is bulk-inserted. Equality and hashing follow the token alone.
 */
package com.renvimex.motolife.user.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.user.model.UpdateTokenServerResponse;

public class UpdateDeviceTokenTask implements Task {

    private final String token;

    public UpdateDeviceTokenTask(String token) {
        this.token = token;
    }

    @Override
    public void execute(Context context) throws Exception {

        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        UpdateTokenServerResponse serverResponse = MotolifeApplication.getAppComponent().userClient().updateDeviceToken(
                androidId,
                token
        );

        // Any status other than "ok", including null, ends the task quietly. The local
        // subscriptions stay untouched and no exception is thrown.
        if (!"ok".equals(serverResponse.status)) {
            return;
        }

        String[] notificationSubscriptions = serverResponse.subscriptions;

        ContentResolver contentResolver = context.getContentResolver();
        // With a null selection, the delete covers the whole table. It targets the content URI
        // with a "silent" segment appended, while the insert below uses the plain URI.
        contentResolver.delete(Uri.withAppendedPath(DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri(), "silent"), null, null);

        // An empty topic list leaves the table empty. With topics ["a", "b"], two rows are
        // inserted, each with its topic column set.
        if (notificationSubscriptions.length > 0) {
            ContentValues[] values = new ContentValues[notificationSubscriptions.length];

            for (int i = 0; i < notificationSubscriptions.length; ++i) {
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
        return new FinishedEvent();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateDeviceTokenTask)) return false;

        UpdateDeviceTokenTask that = (UpdateDeviceTokenTask) o;

        // The comparison is null-safe: two null tokens are equal, while a null and a non-null
        // token are not.
        return !(token != null ? !token.equals(that.token) : that.token != null);
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

    /** Events */

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {
    }
}
