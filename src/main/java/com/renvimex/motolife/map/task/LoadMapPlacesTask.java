/*
 * Fetches the places to show on the map from the places client and replaces the contents of the
 * local map places table with them. execute records the number of places, and getTaskFinishedEvent
 * reports it, so the count is only meaningful once execute has run. All instances compare equal
 * and share one hash code. A skip period of ten minutes is reported to the task executor.
 */
package com.renvimex.motolife.map.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.places.model.PlaceForMap;

public class LoadMapPlacesTask implements Task {

    /**
     * Written by execute and read by getTaskFinishedEvent; stays 0 until execute has run.
     */
    private int loadedPlacesCount;

    @Override
    public void execute(Context context) throws Exception {

        PlaceForMap[] places = MotolifeApplication.getAppComponent().placesClient().getMapPlaces();

        loadedPlacesCount = places.length;

        // One ContentValues per place, in the order the client returned them, built before any row
        // is deleted.
        ContentValues[] cvs = new ContentValues[loadedPlacesCount];
        for (int i = 0 ; i < loadedPlacesCount ; i++) {
            cvs[i] = places[i].toContentValues();
        }

        ContentResolver resolver = context.getContentResolver();
        // With places, the old rows are deleted through the table URI with "silent" appended and
        // the new ones are bulk inserted. When none come back, the table is emptied through the
        // plain URI.
        if (loadedPlacesCount > 0) {
            resolver.delete(Uri.withAppendedPath(DbTable.MAP_PLACES.getContentUri(), "silent"), null, null);
            resolver.bulkInsert(DbTable.MAP_PLACES.getContentUri(), cvs);
        } else {
            resolver.delete(DbTable.MAP_PLACES.getContentUri(), null, null);
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent().setLoadedItemsCount(loadedPlacesCount);
    }

    @Override
    public long getSkipExecutionPeriod() {
        // 10 × 60 × 1000 = 600000 ms, that is ten minutes.
        return 10*60*1000L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadMapPlacesTask)) return false;

        LoadMapPlacesTask that = (LoadMapPlacesTask) o;

        // No fields are compared, so any two instances of this task are equal.
        return true;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats all instances as
        // equal.
        return 31;
    }

    /**
     * Finished event that carries the loaded place count set in getTaskFinishedEvent.
     */
    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
    };

    public static class StartedEvent extends TaskStartedEvent {
    };

    public interface Subscriber extends EventBusSubscriber {

        public void onEventMainThread(FinishedEvent event);

        public void onEventMainThread(StartedEvent event);
    }
}
