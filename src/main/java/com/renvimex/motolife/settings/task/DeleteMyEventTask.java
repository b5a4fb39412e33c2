/*
 * Deletes one of the user's events on the server and then removes the matching row from the local
 * user events table. It names the events list and profile load tasks as dependants.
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

public class DeleteMyEventTask implements Task, DependantTask {

    private final long eventId;

    public DeleteMyEventTask(long eventId) {
        this.eventId = eventId;
    }

    @Override
    public void execute(Context context) throws Exception {
        // Runs before the local delete; an exception here leaves the local row in place.
        MotolifeApplication.getAppComponent().userClient().deleteEvent(eventId);

        // The id is passed as a bound string argument to the _ID selection, and a missing row
        // simply deletes nothing.
        context.getContentResolver().delete(DbTable.USER_EVENTS.getContentUri(),
                BaseColumns._ID + " = ?", new String[] {Long.toString(eventId)});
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
        return new Class[] {
                LoadMyEventsTask.class,
                LoadUserProfileTask.class
        };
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
