/*
 * Loads one page of events, sorted by date or by distance from a location, and stores them in the
 * table that matches the sort order. execute fetches through the events client, converts each
 * event to a row, picks the table, calls the preSave hook and then bulk-inserts the rows. In this
 * class the hook empties the whole table, so the stored list becomes exactly the fetched page, and
 * subclasses override preSave to change that. The finished event carries the location the request
 * used, and equality and hash cover every request parameter.
 */
package com.renvimex.motolife.events.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.text.format.DateUtils;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.events.model.SortBy;

public class LoadEventsTask implements Task {

    protected final SortBy sortBy;
    /**
     * limit and offset are passed straight to the client; the fields are protected so that
     * subclasses can read them for equality and for their own events.
     */
    protected final int radius, offset, limit;
    private Location location;
    protected int loadedEventsCount;

    public LoadEventsTask(SortBy sortBy, Location location, int radius, int limit, int offset) {
        this.sortBy = sortBy;
        this.radius = radius;
        this.offset = offset;
        this.limit = limit;
        this.location = location;
    }

    @Override
    public void execute(Context context) throws Exception {
        Event[] result = MotolifeApplication.getAppComponent().eventsClient().getEventsSortedBy(sortBy, location, radius, limit, offset);

        loadedEventsCount = result.length;

        ContentResolver resolver = context.getContentResolver();

        ContentValues[] valuesArray = new ContentValues[result.length];
        // Bounded by loadedEventsCount, which equals result.length as set just above.
        for (int i = 0; i < loadedEventsCount; i++) {
            valuesArray[i] = result[i].toContentValues();
        }
        Uri table;
        // DATE selects the by-date table; every other SortBy value, including null, selects the
        // by-distance table.
        if (sortBy == SortBy.DATE) {
            table = DbTable.EVENTS_BY_DATE.getContentUri();
        } else {
            table = DbTable.EVENTS_BY_DISTANCE.getContentUri();
        }
        // Runs after the fetch and the conversion, so a failed fetch throws before any stored row
        // is touched.
        preSave(resolver, table);
        resolver.bulkInsert(table, valuesArray);
    }

    protected void preSave(ContentResolver resolver, Uri table) {
        // A null selection with null arguments deletes every row of the table, not only rows from
        // a matching request.
        resolver.delete(table, null, null);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // Passes on the location of the request, which may be null.
        return new FinishedEvent(location)
                .setLoadedItemsCount(loadedEventsCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof LoadEventsTask) == false) return false;

        final LoadEventsTask that = (LoadEventsTask) o;

        // Radius and the position of location take part in equality, so tasks differing in those
        // do not compare equal.
        if (radius != that.radius) return false;
        if (!sameLocation(location, that.location)) return false;
        if (offset != that.offset) return false;
        if (limit != that.limit) return false;
        return sortBy == that.sortBy;
    }

    private static boolean sameLocation(Location a, Location b) {
        // Two nulls compare equal and a single null does not; otherwise only latitude and
        // longitude are compared, so fixes at the same point with different time or accuracy
        // match.
        if (a == null || b == null) return a == b;
        return a.getLatitude() == b.getLatitude() && a.getLongitude() == b.getLongitude();
    }

    @Override
    public int hashCode() {
        int result = sortBy.hashCode();
        result = 31 * result + offset;
        result = 31 * result + limit;
        // Radius and position count here too, since the skip record is keyed by this hash.
        result = 31 * result + radius;
        if (location != null) {
            // A null location adds nothing, giving the same hash as the fields above alone.
            result = 31 * result + Double.hashCode(location.getLatitude());
            result = 31 * result + Double.hashCode(location.getLongitude());
        }
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 10 * DateUtils.MINUTE_IN_MILLIS;
    }

    public static class StartedEvent extends TaskStartedEvent { }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {

        private final Location location;

        public FinishedEvent(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);
    }
}
