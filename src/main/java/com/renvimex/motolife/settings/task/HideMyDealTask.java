/*
 * Hides one of the user's deals. The server is told first, and then the local user deals row gets
 * isActive set to 0 instead of being deleted. The started and finished events bracket the run, and
 * tasks for the same deal id are equal.
 */
package com.renvimex.motolife.settings.task;

import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class HideMyDealTask implements Task, DependantTask {

    private final long dealId;

    public HideMyDealTask(long dealId) {
        this.dealId = dealId;
    }

    @Override
    public void execute(Context context) throws Exception {
        // If the server call throws, the local row keeps its current active value.
        MotolifeApplication.getAppComponent().userClient().hideDeal(dealId);

        ContentValues cv = new ContentValues();
        // The same column name as UserEvent.IS_ACTIVE, written here as a literal, with 0 meaning
        // inactive.
        cv.put("isActive", 0);

        // The row is kept and only its active flag changes, so the deal still exists locally,
        // marked inactive.
        context.getContentResolver().update(DbTable.USER_DEALS.getContentUri(), cv,
                BaseColumns._ID + " = ? ", new String[] {Long.toString(dealId)});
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
     * Only the deals list is reloaded. The profile is not listed, unlike when deleting a deal.
     */
    @Override
    public Class[] getDependantTasksClasses() {
        return new Class[] {
                LoadMyDealsTask.class,
        };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HideMyDealTask)) return false;

        HideMyDealTask that = (HideMyDealTask) o;

        if (dealId != that.dealId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Same folding as Long.hashCode; for example id 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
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
