/*
 * Fetches a further page of one category and appends it to the places table, where the base task
 * first deletes that category's rows. The finish event carries the requested limit next to the
 * loaded count so a subscriber can compare the two. Identity covers category and limit but not
 * offset.
 */
package com.renvimex.motolife.places.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;

import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.places.model.PlaceCategory;

public class LoadMoreCategoryPlacesTask extends LoadCategoryPlacesTask {

    public LoadMoreCategoryPlacesTask(PlaceCategory category, Location location, int limit, int offset) {
        super(category, location, limit, offset);
    }

    /**
     * Inserts without deleting, so earlier pages of the category remain; the inherited execute has
     * already set each row's category column.
     */
    @Override
    protected void savePlaces(Context context, ContentValues[] values) {
        ContentResolver cont = context.getContentResolver();
        cont.bulkInsert(DbTable.PLACES.getContentUri(), values);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(limit).setLoadedItemsCount(loadedItemsCount);
    }

    /**
     * Equal when class, category and limit match; offset is ignored, so requests differing only in
     * offset count as the same task. super.equals compares classes, so this task never equals a
     * plain LoadCategoryPlacesTask.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadMoreCategoryPlacesTask)) return false;
        if (!super.equals(o)) return false;

        LoadMoreCategoryPlacesTask that = (LoadMoreCategoryPlacesTask) o;

        return limit == that.limit && category == that.category;

    }

    /**
     * Built from category and limit, the fields equals compares, so equal tasks hash alike.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + category.hashCode();
        result = 31 * result + limit;
        return result;
    }

    /**
     * Zero, unlike the ten-minute period the base task returns.
     */
    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
        private final int expectedPlacesCount;
        public FinishedEvent(int limit) {
            this.expectedPlacesCount = limit;
        }
        public int getExpectedPlacesCount() {
            return expectedPlacesCount;
        }
    }


    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);
        void onEventMainThread(FinishedEvent event);
    }
}
