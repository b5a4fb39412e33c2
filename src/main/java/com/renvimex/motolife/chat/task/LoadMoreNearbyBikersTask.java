/*
 * Fetches a further page of nearby bikers and appends it to the stored list instead of replacing
 * it. It reuses the parent's fetch in execute and overrides only the save step, the events and the
 * skip period, while equals and hashCode come from the parent.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;

import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadMoreNearbyBikersTask extends LoadNearbyBikersTask {

    public LoadMoreNearbyBikersTask(Location location, int limit, int page) {
        // The page argument becomes the parent's offset, so it reaches the user client unchanged
        // as the offset.
        super(location, limit, page);
    }

    @Override
    protected void saveChatBikers(Context context, ContentValues[] chatBikersContentValues) {

        ContentResolver contentResolver = context.getContentResolver();

        // No delete comes before the insert, so rows from earlier pages stay; an empty page
        // inserts nothing and leaves the table as it was.
        contentResolver.bulkInsert(DbTable.CHAT_BIKERS_NEARBY.getContentUri(), chatBikersContentValues);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new LoadMoreNearbyBikersTask.StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // Unlike the parent's event, this one carries no hasReallyExecuted flag, and it is not a
        // subclass of LoadNearbyBikersTask.FinishedEvent.
        return new LoadMoreNearbyBikersTask.FinishedEvent().setLoadedItemsCount(loadedItemsCount);
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(LoadMoreNearbyBikersTask.StartedEvent event);

        void onEventMainThread(LoadMoreNearbyBikersTask.FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
    }

    @Override
    public long getSkipExecutionPeriod() {
        // A period of 0, in place of the parent's 100000.
        return 0;
    }
}
