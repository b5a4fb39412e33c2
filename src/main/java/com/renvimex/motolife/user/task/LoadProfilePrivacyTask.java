/*
 * Downloads the profile privacy settings from the user client and stores them as one row in the
 * PP_PRIVACY table, keyed by the userId given at construction. execute converts the ProfilePrivacy
 * to ContentValues, sets _id to userId and inserts the row through the content resolver. The
 * finished event carries no data, so subscribers must read the table for the result. Tasks compare
 * and hash by userId only, and the skip period is 10 * 60 * 1000.
 */
package com.renvimex.motolife.user.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.profile.model.ProfilePrivacy;

public class LoadProfilePrivacyTask implements Task {

    private final long userId;

    public LoadProfilePrivacyTask(long userId) {
        this.userId = userId;
    }

    @Override
    public void execute(Context context) throws Exception {

        // getProfilePrivacy takes no user argument; userId serves only as the key of the stored
        // row.
        final ProfilePrivacy profilePrivacy = MotolifeApplication.getAppComponent().userClient()
                .getProfilePrivacy();

        final ContentResolver contentResolver = context.getContentResolver();

        final ContentValues cv = profilePrivacy.toContentValues();
        // Put after toContentValues, so userId replaces any _id that the conversion may have set.
        cv.put("_id", userId);

        contentResolver.insert(DbTable.PP_PRIVACY.getContentUri(), cv);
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
        if (!(o instanceof LoadProfilePrivacyTask)) return false;

        LoadProfilePrivacyTask that = (LoadProfilePrivacyTask) o;

        return userId == that.userId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low 32 bits, as Long.hashCode
        // does; for example, userId 5 gives 5.
        return (int) (userId ^ (userId >>> 32));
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
    }

}
