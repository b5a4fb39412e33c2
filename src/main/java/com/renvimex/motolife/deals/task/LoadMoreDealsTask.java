/*
 * Loads a later page of deals through the parent's fetch logic and appends it to the stored deals
 * instead of replacing them. It posts its own StartedEvent and FinishedEvent types, so
 * LoadDealsTask subscribers don't receive them, and it returns a skip period of zero.
 */
package com.renvimex.motolife.deals.task;

import android.content.ContentValues;
import android.content.Context;
import android.location.Location;

import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadMoreDealsTask extends LoadDealsTask {

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    /**
     * Unlike the parent's event, carries no hasReallyExecuted flag.
     */
    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
    }

    public LoadMoreDealsTask(Location location, int limit, int offset) {
        super(location, limit, offset);
    }

    @Override
    protected void saveDeals(Context context, ContentValues[] values) {
        context.getContentResolver().bulkInsert(DbTable.DEALS.getContentUri(), values);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent().setLoadedItemsCount(loadedItemsCount);
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }
}
