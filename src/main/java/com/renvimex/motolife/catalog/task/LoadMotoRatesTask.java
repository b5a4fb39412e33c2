/*
 * Loads the rates of one moto and replaces that moto's rows in the rates table, first fetching and
 * inserting its rate statistics when loadStats is set. limit and offset only tell tasks apart in
 * equals and hashCode; execute passes just motoId to the client. loadStats is left out of
 * equality, so two tasks differing only in it are equal. The count of fetched rates, not stats,
 * goes into the finished event.
 */
package com.renvimex.motolife.catalog.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.renvimex.motolife.catalog.io.CatalogClient;
import com.renvimex.motolife.catalog.model.Rate;
import com.renvimex.motolife.catalog.model.RateStats;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadMotoRatesTask implements Task {

    private final long motoId;

    /**
     * When false, the stats step is skipped and the stats table is not touched.
     */
    private final boolean loadStats;

    private final int limit;

    private final int offset;

    /**
     * Set by execute to the number of rates; stays 0 until execute has run.
     */
    protected int loadedItemsCount;

    public LoadMotoRatesTask(long motoId, boolean loadStats, int limit, int offset) {
        this.motoId = motoId;
        this.loadStats = loadStats;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public void execute(Context context) throws Exception {
        ContentResolver resolver = context.getContentResolver();

        CatalogClient client = MotolifeApplication.getAppComponent().catalogClient();

        // Загружаем статистику по оценкам мотоцикла
        if (loadStats) {
            RateStats stats = client.getMotoRateStats(motoId);

            // A null stats result is skipped, and the rates step still runs.
            if (stats != null) {
                stats.setMotoId(motoId);
                resolver.insert(DbTable.CATALOG_RATE_STATS.getContentUri(), stats.toContentValues());
            }
        }

        Rate[] rates = client.getMotoRates(motoId);

        // A null rates array throws here; by then the stats may already be inserted, while the old
        // rate rows remain.
        loadedItemsCount = rates.length;

        ContentValues[] ratesCV = new ContentValues[loadedItemsCount];
        for (int i = 0; i < loadedItemsCount; ++i) {
            final Rate r = rates[i];
            // Each rate is stamped with the task's motoId so the new rows match the "motoId = ?"
            // selection the delete uses on the next run.
            r.setMotoId(motoId);
            ratesCV[i] = r.toContentValues();
        }

        // Удаляем оценки мотоцикла через "silent" uri и затем заменяем их через bulkInsert
        resolver.delete(Uri.withAppendedPath(DbTable.CATALOG_RATES.getContentUri(), "silent"),
                "motoId = ?", new String[] {Long.toString(motoId)});
        // The delete's selection argument is motoId as text, e.g. 42 becomes "42"; only that
        // moto's rows are removed before this insert.
        resolver.bulkInsert(DbTable.CATALOG_RATES.getContentUri(), ratesCV);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent()
                .setLoadedItemsCount(loadedItemsCount);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof LoadMotoRatesTask))
            return false;

        final LoadMotoRatesTask t = (LoadMotoRatesTask) o;

        // loadStats is not compared, matching hashCode, which also leaves it out.
        if (motoId != t.motoId)
            return false;

        if (limit != t.limit)
            return false;

        return offset == t.offset;
    }

    @Override
    public int hashCode() {
        // XOR folds the long's high and low 32 bits into an int. With motoId 5, limit 20 and
        // offset 0: 5, then 31 * 5 + 20 = 175, then 31 * 175 + 0 = 5425.
        int result = (int) (motoId ^ (motoId >>> 32));
        result = 31 * result + limit;
        result = 31 * result + offset;
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        // 600,000 ms is ten minutes, far shorter than the one day used for the marks and specs
        // lists.
        return 600000L;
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
