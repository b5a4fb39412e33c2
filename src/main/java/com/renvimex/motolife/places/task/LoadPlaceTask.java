/*
 * Fetches a single place by id through the places client and inserts it into the places table; the
 * category task names this class in getDependantTasksClasses. Identity is the place id alone.
 */
package com.renvimex.motolife.places.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.places.model.Place;

public class LoadPlaceTask implements Task {

    private final long placeId;

    public LoadPlaceTask(long placeId) {
        this.placeId = placeId;
    }

    @Override
    public void execute(Context context) throws Exception {
        Place place = MotolifeApplication.getAppComponent().placesClient().getPlace(placeId);
        // A null result leaves the table untouched; toContentValues(false) omits the isActive,
        // updatedAt and state columns.
        if (place != null) {
            context.getContentResolver().insert(DbTable.PLACES.getContentUri(), place.toContentValues(false));
        }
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
     * Tasks for the same place id are equal, whichever instances they are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadPlaceTask)) return false;

        LoadPlaceTask that = (LoadPlaceTask) o;

        return placeId == that.placeId;

    }

    @Override
    public int hashCode() {
        // Same high-low XOR fold as Place.hashCode; for example id 5 gives 5.
        return (int) (placeId ^ (placeId >>> 32));
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 10 * 60 * 1000; // skip for 10 mins
    }

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);
        void onEventMainThread(FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {
    }
}
