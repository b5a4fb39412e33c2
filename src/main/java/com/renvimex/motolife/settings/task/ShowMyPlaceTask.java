/*
 * Asks the server to show one of the user's places, then sets isActive to 1 on the local
 * USER_PLACES row whose _id is that place id. Because the update follows the server call, an
 * exception from showPlace propagates and the row stays as it was. This task records no failure
 * detail, so its finished event carries no fields.
 */
package com.renvimex.motolife.settings.task;

import android.content.ContentValues;
import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class ShowMyPlaceTask implements Task, DependantTask {
    private final long placeId;

    public ShowMyPlaceTask(long placeId) {
        this.placeId = placeId;
    }

    @Override
    public void execute(Context context) throws Exception {
        MotolifeApplication.getAppComponent().userClient().showPlace(placeId);
        ContentValues values = new ContentValues();
        values.put("isActive", 1);
        // The selection binds placeId as a string argument; if no row has that id, nothing is
        // updated.
        context.getContentResolver().update(DbTable.USER_PLACES.getContentUri(), values,
                "_id = ? ",
                new String[]{Long.toString(placeId)});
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
        // Lists the load task for the user's places as this task's one dependant.
        return new Class[]{LoadMyPlacesTask.class};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShowMyPlaceTask)) {
            return false;
        }

        ShowMyPlaceTask that = (ShowMyPlaceTask) o;

        // Equality depends only on placeId, and hashCode folds that same id's two 32-bit halves by
        // XOR.
        if (placeId != that.placeId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (placeId ^ (placeId >>> 32));
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

    public static class StartedEvent extends TaskStartedEvent {}

    public static class FinishedEvent extends TaskFinishedEvent {}

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(ShowMyPlaceTask.StartedEvent event);

        void onEventMainThread(ShowMyPlaceTask.FinishedEvent event);
    }
}
