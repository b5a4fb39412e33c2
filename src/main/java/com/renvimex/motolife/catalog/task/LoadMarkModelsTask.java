/*
 * Fetches the model list for one mark from the catalog server and replaces that mark's rows in the
 * local table with it. execute records the count and names in fields, and getTaskFinishedEvent
 * reads them afterwards, so the event reflects the last completed execute. The subclass
 * LoadMarkModelsOnDemandTask reuses these fields and calls this execute as its fallback. The task
 * reports AlarmManager.INTERVAL_DAY as its skip execution period.
 */
package com.renvimex.motolife.catalog.task;

import android.app.AlarmManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.renvimex.motolife.catalog.model.MarkModel;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

/**
 * Task loads mark model list from server and fill DB table with retrieved data. This task runs only once in 24 hours
 */
public class LoadMarkModelsTask implements Task {

    public static class StartedEvent extends TaskStartedEvent {}
    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
        private String[] modelNames;

        public void setModelNames(String[] modelNames) {
            this.modelNames = modelNames;
        }

        public String[] getModelNames() {
            return modelNames;
        }
    }
    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent taskStartedEvent);
        void onEventMainThread(FinishedEvent taskFinishedEvent);
    }

    protected final String mark;
    /**
     * Stays 0 until execute runs, and is shared with the subclass.
     */
    protected int loadedModelsCount;
    // Names of all loaded models.
    protected String[] modelNames;

    /**
     * When false, the finished event carries only the count.
     */
    private final boolean returnModelNames;

    public LoadMarkModelsTask(String mark) {
        this(mark, false);
    }

    public LoadMarkModelsTask(String mark, boolean returnModelNames) {
        this.mark = mark;
        this.returnModelNames = returnModelNames;
    }

    @Override
    public void execute(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();

        // If this call throws, execute stops before the delete, so the table keeps its existing
        // rows.
        MarkModel[] newMarkModels = MotolifeApplication.getAppComponent().catalogClient().getMarkModels(mark);
        loadedModelsCount = newMarkModels.length;
        // The ContentValues array and the names array are both sized to the server result, so
        // index i lines up across all three arrays.
        ContentValues[] newMarkModelsContentVals = new ContentValues[loadedModelsCount];
        modelNames = new String[loadedModelsCount];
        for(int i = 0; i < loadedModelsCount; i++) {
            MarkModel mm = newMarkModels[i];
            mm.setMark(mark); //Model instance returned by server doesn't know which mark it is associated with
            newMarkModelsContentVals[i] = mm.toContentValues();
            modelNames[i] = newMarkModels[i].getModel();
        }

        //Clean up the mark's entries before performing insert to remove deleted/invalid entries of
        //particular mark
        contentResolver.delete(Uri.withAppendedPath(DbTable.CATALOG_MARK_MODELS.getContentUri(), "silent"), "mark = ?", new String[]{mark});
        contentResolver.bulkInsert(DbTable.CATALOG_MARK_MODELS.getContentUri(), newMarkModelsContentVals);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    /**
     * loadedModelsCount is always set, so it is 0 before execute runs.
     */
    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        FinishedEvent event = new FinishedEvent();
        event.setLoadedItemsCount(loadedModelsCount);

        if (returnModelNames) {
            event.setModelNames(modelNames);
        }
        return event;
    }

    /**
     * Only the mark is compared, so tasks that differ in returnModelNames compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof LoadMarkModelsTask)) return false;
        LoadMarkModelsTask that = (LoadMarkModelsTask) o;
        return this.mark.equals(that.mark);
    }

    @Override
    public int hashCode() {
        return mark.hashCode();
    }

    /**
     * AlarmManager.INTERVAL_DAY is 24 hours expressed in milliseconds.
     */
    @Override
    public long getSkipExecutionPeriod() {
        return AlarmManager.INTERVAL_DAY;
    }
}
