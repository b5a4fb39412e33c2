/*
 * Loads the first page of deals near a location and replaces the locally stored deals with it.
 * execute asks DealsClient for the page, converts each Deal into ContentValues and hands them to
 * saveDeals, which subclasses override to change how rows are stored. getTaskFinishedEvent then
 * reads loadedItemsCount and hasReallyExecuted to build the finished event. A failure in loadDeals
 * throws before any stored row changes.
 */
package com.renvimex.motolife.deals.task;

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
import com.renvimex.motolife.deals.io.DealsClient;
import com.renvimex.motolife.deals.model.Deal;

public class LoadDealsTask implements Task {

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
        /**
         * Tells subscribers whether the load and the local writes completed, so a real refresh can
         * be told apart from a run that did nothing.
         */
        public final boolean hasReallyExecuted;

        FinishedEvent(boolean hasReallyExecuted) {
            this.hasReallyExecuted = hasReallyExecuted;
        }
    }

    private final Location location;
    private final int limit;
    private final int offset;

    protected int loadedItemsCount;

    /**
     * Set only after the local writes finish; stays false for a task skipped inside its period.
     */
    private boolean hasReallyExecuted;

    public LoadDealsTask(Location location, int limit) {
        this(location, limit, 0);
    }

    public LoadDealsTask(Location location, int limit, int offset) {
        this.location = location;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public void execute(Context context) throws Exception {
        DealsClient dealsClient = MotolifeApplication.getAppComponent().dealsClient();

        Deal[] deals = dealsClient.loadDeals(
                location.getLatitude(),
                location.getLongitude(),
                limit,
                offset);

        // Set before saving because saveDeals picks its branch from this count, and the finished
        // event reports it.
        loadedItemsCount = deals.length;

        ContentValues[] values = new ContentValues[loadedItemsCount];
        for (int i = 0; i < loadedItemsCount; i++) {
            values[i] = deals[i].toContentValues(false);
        }

        saveDeals(context, values);
        hasReallyExecuted = true;
    }

    protected void saveDeals(Context context, ContentValues[] values) {
        ContentResolver contentResolver = context.getContentResolver();

        // With rows to write, old deals are removed through the URI with the "silent" segment and
        // the new page is bulk-inserted; an empty page only deletes, through the plain URI, so the
        // table ends up empty.
        if (loadedItemsCount > 0) {
            contentResolver.delete(Uri.withAppendedPath(DbTable.DEALS.getContentUri(), "silent"), null, null);
            contentResolver.bulkInsert(DbTable.DEALS.getContentUri(), values);
        } else {
            contentResolver.delete(DbTable.DEALS.getContentUri(), null, null);
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(hasReallyExecuted).setLoadedItemsCount(loadedItemsCount);
    }

    /**
     * Every LoadDealsTask, LoadMoreDealsTask instances included, equals every other whatever its
     * location or paging, which matches the constant hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadDealsTask)) return false;
        return true;
    }

    @Override
    public long getSkipExecutionPeriod() {
        // Ten minutes, that is 600000 ms.
        return 10 * DateUtils.MINUTE_IN_MILLIS;
    }

    @Override
    public int hashCode() {
        return 365;
    }
}
