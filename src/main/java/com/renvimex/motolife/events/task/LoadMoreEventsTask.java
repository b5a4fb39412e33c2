/*
 * Loads a further page of events for a sort order and adds it to the stored list instead of
 * replacing that list. It reuses the fetch, conversion and table choice of LoadEventsTask but
 * turns preSave into a no-op, so the table is not cleared before the insert. Its finished event
 * reports the requested limit and the sort order alongside the loaded count.
 */
package com.renvimex.motolife.events.task;

import android.content.ContentResolver;
import android.location.Location;
import android.net.Uri;

import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.events.model.SortBy;

public class LoadMoreEventsTask extends LoadEventsTask {

    public LoadMoreEventsTask(SortBy sortBy, Location location, int radius, int limit, int offset) {
        super(sortBy, location, radius, limit, offset);
    }

    @Override
    protected void preSave(ContentResolver resolver, Uri table) { }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // expectedPlacesCount receives the requested page size limit, next to the count set
        // through setLoadedItemsCount; the location is not passed on here.
        return new FinishedEvent(limit, sortBy)
                .setLoadedItemsCount(loadedEventsCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof LoadEventsTask) == false) return false;

        final LoadEventsTask that = (LoadEventsTask) o;

        // Only offset, limit and sort order are compared here; radius and location are not, so
        // page requests that differ only in those compare equal.
        if (offset != that.offset) return false;
        if (limit != that.limit) return false;
        return sortBy == that.sortBy;
    }

    @Override
    public int hashCode() {
        int result = sortBy.hashCode();
        result = 31 * result + offset;
        result = 31 * result + limit;
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        // Returns zero, where the other tasks in this package return five or ten minutes.
        return 0;
    }

    public static class StartedEvent extends TaskStartedEvent { }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {

        public final int expectedPlacesCount;
        public final SortBy sortBy;

        public FinishedEvent(int expectedPlacesCount, SortBy sortBy) {
            this.expectedPlacesCount = expectedPlacesCount;
            this.sortBy = sortBy;
        }
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);
    }
}
