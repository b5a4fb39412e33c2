/*
 * Deletes a user's place on the server and then deletes the matching row from the local user
 * places table. It lists the places list and profile load tasks as dependants. Two tasks for the
 * same place id are equal and share a hash.
 */
package com.renvimex.motolife.settings.task;

import android.content.Context;
import android.provider.BaseColumns;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.user.task.LoadUserProfileTask;

public class DeleteMyPlaceTask implements Task, DependantTask {

    private final long placeId;

    public DeleteMyPlaceTask(long placeId) {
        this.placeId = placeId;
    }

    @Override
    public void execute(Context context) throws Exception {
        // If the server call throws, the local delete is skipped and the row stays.
        MotolifeApplication.getAppComponent().userClient().deletePlace(placeId);

        // The selection matches _ID against the id as a string; a missing row simply deletes
        // nothing.
        context.getContentResolver().delete(DbTable.USER_PLACES.getContentUri(),
                BaseColumns._ID + " = ?", new String[] {Long.toString(placeId)});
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
    public Class[] getDependantTasksClasses() {
        // Removing a place changes both the places list and the profile, so both loader classes
        // are named.
        return new Class[] {
                LoadMyPlacesTask.class,
                LoadUserProfileTask.class
        };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteMyPlaceTask)) return false;

        DeleteMyPlaceTask that = (DeleteMyPlaceTask) o;

        if (placeId != that.placeId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the id the way Long.hashCode does, with the high and low 32 bits XORed, so id 1
        // gives 1.
        return (int) (placeId ^ (placeId >>> 32));
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);

    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }
}
