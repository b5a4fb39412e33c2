/*
 * Fetches the motos of one mark and model line, stamps each with that mark and model, and replaces
 * only that pair's rows in the motos table. A task's identity is the (mark, model) pair: two tasks
 * for the same line are equal and hash alike, while other lines stay distinct jobs. execute stores
 * the fetched count, which the finished event reports.
 */
package com.renvimex.motolife.catalog.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;

import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadModelLineTask implements Task {

    /**
     * Must be non-null, like model: equals and hashCode call methods on both directly, and both
     * are the delete's selection arguments.
     */
    private final String mark;

    private final String model;

    /**
     * Set by execute; 0 until then.
     */
    protected int loadedModelsCount;

    public LoadModelLineTask(String mark, String model) {
        this.mark = mark;
        this.model = model;
    }

    @Override
    public void execute(Context context) throws Exception {
        ContentResolver resolver = context.getContentResolver();

        Moto[] models = MotolifeApplication.getAppComponent()
                .catalogClient()
                .getModelLine(mark, model);

        loadedModelsCount = models.length;

        ContentValues[] modelsCV = new ContentValues[loadedModelsCount];
        for (int i = 0; i < loadedModelsCount; ++i) {
            final Moto m = models[i];
            // Each moto is given the task's mark and model, so the inserted rows match the "mark =
            // ? AND model = ?" selection the delete uses, and a later run replaces them.
            m.setMark(mark);
            m.setModel(model);
            modelsCV[i] = m.toContentValues();
        }

        // Удаляем данные модельного ряда через "silent" uri и затем заменяем их через bulkInsert
        resolver.delete(Uri.withAppendedPath(DbTable.CATALOG_MOTOS.getContentUri(), "silent"),
                "mark = ? AND model = ?", new String[] {mark, model});
        // The delete and this insert are two separate resolver calls, so if the insert throws, the
        // line's old rows are already gone. With zero motos the line simply ends up empty.
        resolver.bulkInsert(DbTable.CATALOG_MOTOS.getContentUri(), modelsCV);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent()
                .setLoadedItemsCount(loadedModelsCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof LoadModelLineTask))
            return false;

        final LoadModelLineTask t = (LoadModelLineTask) o;

        if (!mark.equals(t.mark))
            return false;

        // Plain String equality, so a differing case in mark or model makes a different task.
        return model.equals(t.model);
    }

    @Override
    public int hashCode() {
        int result = mark.hashCode();
        // The hash is 31 * mark.hashCode() + model.hashCode(), so swapping mark and model usually
        // gives a different hash.
        result = 31 * result + model.hashCode();
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        // One day, 86,400,000 ms.
        return DateUtils.DAY_IN_MILLIS;
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent e);

        void onEventMainThread(FinishedEvent e);
    }

    public static class StartedEvent extends TaskStartedEvent {

    }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {

    }
}
