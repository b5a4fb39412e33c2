/*
 * Sends one profile privacy setting to the server and, only if the server reports success, writes
 * the same value into the local privacy row for the given user. The privacy string does double
 * duty: it is the setting name sent to the client and the column name written locally. The
 * finished event echoes the setting and its new value to subscribers.
 */
package com.renvimex.motolife.user.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class UpdateProfilePrivacyTask implements Task {

    private final long userId;
    private final String privacy;
    private final boolean show;

    public UpdateProfilePrivacyTask(long userId, String privacy, boolean show) {
        this.userId = userId;
        this.privacy = privacy;
        this.show = show;
    }

    @Override
    public void execute(Context context) throws Exception {

        // A false result aborts with an MLException, so the local row never holds a setting the
        // server did not accept.
        if (!MotolifeApplication.getAppComponent().userClient().updateProfilePrivacy(privacy, show)) {
            throw new MLException(500, "Failed to update profile privacy");
        }

        ContentResolver contentResolver = context.getContentResolver();

        ContentValues value = new ContentValues();
        // The column is named by privacy, so that string must match a column of the privacy table;
        // show is stored as a boolean value.
        value.put(privacy, show);

        contentResolver.update(
                DbTable.PP_PRIVACY.getContentUri(),
                value,
                "_id = ?",
                new String[] {Long.toString(userId)});
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(privacy, show);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateProfilePrivacyTask)) return false;

        UpdateProfilePrivacyTask that = (UpdateProfilePrivacyTask) o;

        // userId is neither compared nor hashed, so tasks for different users with the same
        // setting and value count as equal. The privacy string must be non-null.
        if (show != that.show) return false;
        return privacy.equals(that.privacy);
    }

    @Override
    public int hashCode() {
        int result = privacy.hashCode();
        result = 31 * result + (show ? 1 : 0);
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
        public final String privacy;
        public final boolean show;

        FinishedEvent(String privacy, boolean show) {
            this.privacy = privacy;
            this.show = show;
        }
    }

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);
        void onEventMainThread(FinishedEvent event);
    }
}
