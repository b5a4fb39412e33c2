/*
 * Deletes one of the user's deals on the server and then removes its row from the local user deals
 * table. The server call comes first, so if it throws, the local row is kept. Equality and hash
 * depend only on the deal id, so two tasks for the same deal compare as the same task.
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

public class DeleteMyDealTask implements Task, DependantTask {

    private final long dealId;

    public DeleteMyDealTask(long dealId) {
        this.dealId = dealId;
    }

    @Override
    public void execute(Context context) throws Exception {
        // If this throws, the local delete below never runs.
        MotolifeApplication.getAppComponent().userClient().deleteDeal(dealId);

        // Deletes by _ID with the id as a bound string argument; the returned row count is
        // ignored, so a missing row is not an error.
        context.getContentResolver().delete(DbTable.USER_DEALS.getContentUri(),
                BaseColumns._ID + " = ?", new String[] {Long.toString(dealId)});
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
     * Deleting a deal affects the deals list and the profile, so both load tasks are listed as
     * dependants.
     */
    @Override
    public Class[] getDependantTasksClasses() {
        return new Class[] {
                LoadMyDealsTask.class,
                LoadUserProfileTask.class
        };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteMyDealTask)) return false;

        DeleteMyDealTask that = (DeleteMyDealTask) o;

        // The deal id is the only state, so it alone decides equality.
        if (dealId != that.dealId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does: the high and low 32 bits are
        // XORed, so id 5 gives 5.
        return (int) (dealId ^ (dealId >>> 32));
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
