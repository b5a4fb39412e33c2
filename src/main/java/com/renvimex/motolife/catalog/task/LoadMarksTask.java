/*
 * Fetches the full list of marks from the catalog client and replaces every row of the local marks
 * table with them. execute records how many marks arrived, and getTaskFinishedEvent reports that
 * number, so the finished event is only meaningful once execute has returned. All instances are
 * equal and share one hash, so any two of them count as the same job. The skip period is one day.
 */
package com.renvimex.motolife.catalog.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;

import com.renvimex.motolife.catalog.model.Mark;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadMarksTask implements Task {

    /**
     * Written only by execute; until execute has run it stays 0, so a finished event built earlier
     * reports zero items.
     */
    protected int loadedMarksCount;

    @Override
    public void execute(Context context) throws Exception {
        ContentResolver resolver = context.getContentResolver();

        Mark[] marks = MotolifeApplication.getAppComponent().catalogClient().getMarks();

        // A null array from the client throws here, before the delete, so the old table rows stay
        // untouched.
        loadedMarksCount = marks.length;

        ContentValues[] marksCV = new ContentValues[loadedMarksCount];
        for (int i = 0; i < loadedMarksCount; ++i) {
            marksCV[i] = marks[i].toContentValues();
        }

        // Удаляем все данные таблицы через "silent" uri и затем заменяем их через bulkInsert
        resolver.delete(Uri.withAppendedPath(DbTable.CATALOG_MARKS.getContentUri(), "silent"), null, null);
        // The delete above passes no selection, so when the client returns zero marks the table
        // ends up empty after this call.
        resolver.bulkInsert(DbTable.CATALOG_MARKS.getContentUri(), marksCV);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent()
                .setLoadedItemsCount(loadedMarksCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // No fields are compared: every LoadMarksTask equals every other one.
        return o instanceof LoadMarksTask;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which treats all instances as
        // equal.
        return 20;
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
