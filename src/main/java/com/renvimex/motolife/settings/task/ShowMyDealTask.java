/*
 * Asks the server to show one of the user's deals by id, then marks the matching local USER_DEALS
 * row active. The local update runs only after showDeal returns, so a failing server call leaves
 * the row unchanged. A bad-request failure whose message mentions an inactive place sets a flag,
 * which getTaskFinishedEvent later reports.
 */
package com.renvimex.motolife.settings.task;

import android.content.ContentValues;
import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.user.io.UserClient;

public class ShowMyDealTask implements Task, DependantTask {
    private final long dealId;
    /**
     * Set only inside execute, so the finished event reflects it only when built after execute.
     */
    private boolean placeInactive;

    public ShowMyDealTask(long dealId) {
        this.dealId = dealId;
    }

    @Override
    public void execute(Context context) throws Exception {
        UserClient userClient = MotolifeApplication.getAppComponent().userClient();
        try {
            userClient.showDeal(dealId);
        } catch (MLException e) {
            // Lower-casing the message lets the phrase match in any letter case, e.g. "Inactive
            // Place". Other bad requests leave the flag false, and the exception is rethrown
            // either way.
            if (e.isBadRequest() && e.getMessage().toLowerCase().contains("inactive place")) {
                placeInactive = true;
            }
            throw e;
        }
        ContentValues values = new ContentValues();
        // Sets isActive to 1 only on the row whose _id equals dealId, with the id passed as a
        // bound selection argument.
        values.put("isActive", 1);
        context.getContentResolver().update(DbTable.USER_DEALS.getContentUri(), values,
                "_id = ? ",
                new String[]{Long.toString(dealId)});
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }


    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(placeInactive);
    }


    @Override
    public Class[] getDependantTasksClasses() {
        return new Class[]{LoadMyDealsTask.class};
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShowMyDealTask)) {
            return false;
        }

        ShowMyDealTask that = (ShowMyDealTask) o;

        // Two tasks for the same deal are equal whatever instance they are, and hashCode folds the
        // same id.
        if (dealId != that.dealId) {
            return false;
        }

        return true;
    }


    @Override
    public int hashCode() {
        return (int) (dealId ^ (dealId >>> 32));
    }


    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }


    public static class StartedEvent extends TaskStartedEvent {}


    public static class FinishedEvent extends TaskFinishedEvent {
        public final boolean inactivePlace;


        /**
         * Package-private, so only code in this package can build it.
         */
        FinishedEvent(boolean inactivePlace) {
            this.inactivePlace = inactivePlace;
        }
    }

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(ShowMyDealTask.StartedEvent event);

        void onEventMainThread(ShowMyDealTask.FinishedEvent event);
    }

}
