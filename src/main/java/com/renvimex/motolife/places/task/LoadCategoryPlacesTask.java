package com.renvimex.motolife.places.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
import android.net.Uri;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.model.PlaceCategory;

/**
 * Loads one page of a category and replaces that category's rows of the local places table with it.
 */
public class LoadCategoryPlacesTask implements Task, DependantTask {
    protected final PlaceCategory category;
    protected final int limit;
    protected final int offset;
    protected int loadedItemsCount = 0;
    private Location location;

    protected LoadCategoryPlacesTask(PlaceCategory category, Location location, int limit, int offset) {
        this.category = category;
        this.limit = limit;
        this.offset = offset;
        this.location = location;
    }

    public LoadCategoryPlacesTask(PlaceCategory category, Location location, int limit) {
        this(category, location, limit, 0);
    }

    @Override
    public void execute(Context context) throws Exception {
        // loadedItemsCount is set here and read later by getTaskFinishedEvent.
        Place[] places = MotolifeApplication.getAppComponent().placesClient().getCategoryPlaces(category, location, limit, offset);
        loadedItemsCount = places.length;
        ContentValues[] values = new ContentValues[loadedItemsCount];
        for (int i = 0; i < loadedItemsCount; i++) {
            values[i] = places[i].toContentValues(false);
            // Overwrites whatever category the server sent, so the stored rows carry the requested
            // category key.
            values[i].put(Place.CATEGORY, category.getKey());
        }

        savePlaces(context, values);
    }

    /**
     * A non-empty result clears this category's rows through the "silent" path and then inserts.
     * An empty result clears them through the plain URI. Other categories' rows stay, since each
     * category keeps its own skip period.
     */
    protected void savePlaces(Context context, ContentValues[] values) {
        ContentResolver cont = context.getContentResolver();
        String[] categoryArgs = new String[]{category.getKey()};
        if (loadedItemsCount > 0) {
            cont.delete(Uri.withAppendedPath(DbTable.PLACES.getContentUri(), "silent"), Place.CATEGORY + " = ?", categoryArgs);
            cont.bulkInsert(DbTable.PLACES.getContentUri(), values);
        } else {
            cont.delete(DbTable.PLACES.getContentUri(), Place.CATEGORY + " = ?", categoryArgs);
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(location).setLoadedItemsCount(loadedItemsCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LoadCategoryPlacesTask that = (LoadCategoryPlacesTask) o;

        // Equality uses only the class and the category, ignoring location, limit and offset, so two
        // loads of one category by the same task class count as the same task.
        return category == that.category;

    }

    @Override
    public int hashCode() {
        return category.hashCode();
    }

    @Override
    public Class[] getDependantTasksClasses() {
        return new Class[]{LoadPlaceTask.class};
    }

    @Override
    public long getSkipExecutionPeriod() {
        // 10 * 60 * 1000 = 600,000 ms.
        return 10 * 60 * 1000; // skip for 10 mins
    }

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);
        void onEventMainThread(FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
        private final Location location;

        public FinishedEvent(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }
    }
}
