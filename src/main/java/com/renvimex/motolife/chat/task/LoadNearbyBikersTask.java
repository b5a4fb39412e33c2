/*
 * Fetches nearby bikers around a location, a limit at a time from an offset, and replaces the
 * stored nearby list with the result. execute reads latitude and longitude from the location,
 * converts the results to rows and passes them to saveChatBikers, which LoadMoreNearbyBikersTask
 * overrides to append instead. After saving, execute sets hasReallyExecuted. getTaskFinishedEvent
 * copies that flag and loadedItemsCount into the event, so both hold real values only after
 * execute has run.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.net.Uri;

import com.renvimex.motolife.chat.model.BikerNearby;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadNearbyBikersTask implements Task {

    /**
     * Protected so that the subclass's finished event can report it.
     */
    protected int loadedItemsCount;

    /**
     * Set only after the local writes finish; stays false for a task skipped inside its period.
     */
    private boolean hasReallyExecuted;

    private final Location location;
    private final int limit;
    /**
     * 0 when the task is built with the two-argument constructor.
     */
    private final int offset;

    public LoadNearbyBikersTask(Location location, int limit) {
        this(location, limit, 0);
    }

    public LoadNearbyBikersTask(Location location, int limit, int offset) {
        this.location = location;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public void execute(Context context) throws Exception {

        // location must be non-null here even though equals and hashCode accept null; a null
        // location throws before anything is fetched.
        BikerNearby[] chatBikers = MotolifeApplication.getAppComponent().userClient().loadNearbyChatUsers(
                        location.getLatitude(), location.getLongitude(), limit, offset);

        loadedItemsCount = chatBikers.length;

        ContentValues[] chatBikersContentValues = new ContentValues[loadedItemsCount];
        for (int i = 0; i < loadedItemsCount; ++i) {

            chatBikersContentValues[i] = chatBikers[i].toContentValues();
        }

        saveChatBikers(context, chatBikersContentValues);
        // Reached only if the fetch and the writes return normally; any exception leaves the flag
        // false.
        hasReallyExecuted = true;
    }

    protected void saveChatBikers(Context context, ContentValues[] chatBikersContentValues) {

        ContentResolver contentResolver = context.getContentResolver();

        // The whole table is cleared in both branches because the selection is null. A non-empty
        // result deletes through the silent-suffixed URI and then inserts, while an empty result
        // deletes through the plain URI and leaves no nearby bikers.
        if (loadedItemsCount > 0) {
            contentResolver.delete(Uri.withAppendedPath(DbTable.CHAT_BIKERS_NEARBY.getContentUri(),
                            "silent"), null, null);
            contentResolver.bulkInsert(DbTable.CHAT_BIKERS_NEARBY.getContentUri(), chatBikersContentValues);
        } else {
            contentResolver.delete(DbTable.CHAT_BIKERS_NEARBY.getContentUri(), null, null);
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

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(LoadNearbyBikersTask.StartedEvent event);

        void onEventMainThread(LoadNearbyBikersTask.FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
        public final boolean hasReallyExecuted;

        /**
         * Package-private, so only code in this package builds the event with its flag.
         */
        FinishedEvent(boolean hasReallyExecuted) {
            this.hasReallyExecuted = hasReallyExecuted;
        }
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }
        if (!(object instanceof LoadNearbyBikersTask)) {
            return false;
        }

        LoadNearbyBikersTask task = (LoadNearbyBikersTask) object;

        if (limit != task.limit) {
            return false;
        }
        if (offset != task.offset) {
            return false;
        }
        // A null location equals only another null location; otherwise Location.equals decides,
        // and only after limit and offset have matched.
        return !(location != null ? !location.equals(task.location) : task.location != null);
    }

    @Override
    public int hashCode() {

        // A null location contributes 0, consistent with equals treating two nulls as equal.
        int result = location != null ? location.hashCode() : 0;
        result = 31 * result + limit;
        result = 31 * result + offset;
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 100000L;
    }
}
