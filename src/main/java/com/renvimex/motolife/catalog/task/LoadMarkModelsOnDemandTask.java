/*
 * Loads the model names for one mark, reading the local catalog table first and falling back to
 * the server load only when no rows come back. The table path fills the inherited modelNames and
 * loadedModelsCount, and the fallback gets the same fields filled by LoadMarkModelsTask.execute.
 * getTaskFinishedEvent then copies both into this class's own FinishedEvent. Because the fallback
 * also rewrites the table, a later run for the same mark can be served from the database.
 */
package com.renvimex.motolife.catalog.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.core.util.CursorUtil;

/**
 * Task loads model list from DB. If it wasn't loaded yet - it falls back to {@link com.renvimex.motolife.catalog.task.LoadMarkModelsTask}
 */
public class LoadMarkModelsOnDemandTask extends LoadMarkModelsTask {

    /**
     * Passes true so that the parent's finished event would carry names too. This class's own
     * event always sets them anyway.
     */
    public LoadMarkModelsOnDemandTask(String mark) {
        super(mark, true);
    }

    @Override
    public void execute(Context context) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        // Asks only for the model column of rows whose mark matches, with no sort order.
        Cursor c = contentResolver.query(DbTable.CATALOG_MARK_MODELS.getContentUri(), new String[]{"model"}, "mark = ?", new String[]{mark}, null);
        // The fallback is taken for a null cursor, a zero count, or a failed moveToFirst alike.
        if(c != null && c.getCount() > 0 && c.moveToFirst()) {
            modelNames = new String[c.getCount()];
            int pos = 0;
            // Fills the array in cursor order, with pos running from 0 to count - 1.
            while(!c.isAfterLast()) {
                modelNames[pos] = CursorUtil.getString(c, "model");
                pos++;
                c.moveToNext();
            }
            // In this path loadedModelsCount equals the number of rows read.
            loadedModelsCount = modelNames.length;
            c.close();
        } else {
            // The cursor is closed before the server call, so it is not held open during the
            // network request.
            if (c != null) {
                c.close();
            }
            //Probably DB item is not already loaded. So run it synchronously
            super.execute(context);
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    /**
     * Returns this class's nested FinishedEvent, not the parent's, and always includes modelNames.
     * These stay null if execute has not run.
     */
    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        FinishedEvent event = new FinishedEvent();
        event.setLoadedItemsCount(loadedModelsCount);
        event.setModelNames(modelNames);
        return event;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof LoadMarkModelsOnDemandTask)) return false;
        LoadMarkModelsOnDemandTask that = (LoadMarkModelsOnDemandTask) o;
        return this.mark.equals(that.mark);
    }

    @Override
    public int hashCode() {
        return mark.hashCode();
    }

    /**
     * Overrides the parent's day-long period with zero.
     */
    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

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

}
