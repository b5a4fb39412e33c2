/*
 * Fetches one moto together with its spec values, rate statistics and latest rates in a single
 * client call, then writes each part to its own table. The global spec list is fetched as well,
 * but only when the specs table has no rows yet. The moto's spec values and rates are replaced by
 * deleting rows with its motoId and bulk-inserting the new ones; the moto row and the stats are
 * inserted with no prior delete. Equality and hashing depend on motoId alone.
 */
package com.renvimex.motolife.catalog.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renvimex.motolife.catalog.io.CatalogClient;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.model.MotoSpec;
import com.renvimex.motolife.catalog.model.MotoWithData;
import com.renvimex.motolife.catalog.model.Rate;
import com.renvimex.motolife.catalog.model.RateStats;
import com.renvimex.motolife.catalog.model.Spec;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadMotoWithDataTask implements Task {

    /**
     * The only identity field; used in equals, hashCode and the motoId stamps and delete
     * selections in execute.
     */
    private final long motoId;

    protected int loadedModelsCount;

    public LoadMotoWithDataTask(long motoId) {
        this.motoId = motoId;
    }

    @Override
    public void execute(Context context) throws Exception {
        ContentResolver resolver = context.getContentResolver();

        CatalogClient client = MotolifeApplication.getAppComponent().catalogClient();

        // A null result throws on the next line, before any table is written.
        MotoWithData moto = client.getMoto(motoId);

        Moto m = moto.getMoto();
        // Plain insert with no delete first.
        resolver.insert(DbTable.CATALOG_MOTOS.getContentUri(), m.toContentValues());

        // Загружаем список всех спек, только если таблица спек пуста
        Cursor cursorSpecId = resolver.query(DbTable.CATALOG_SPECS.getContentUri(), new String[] {"id"}, null, null, "id ASC LIMIT 1");
        // A null cursor skips both branches, so the spec list is not fetched on that run.
        if (cursorSpecId != null && cursorSpecId.getCount() == 0) {
            // Closed before the network call, so the cursor is not held open while the specs
            // download.
            cursorSpecId.close();

            Spec[] specs = client.getSpecs();

            ContentValues[] specsCV = new ContentValues[specs.length];
            for (int i = 0; i < specs.length; ++i) {
                specsCV[i] = specs[i].toContentValues();
            }

            resolver.delete(Uri.withAppendedPath(DbTable.CATALOG_SPECS.getContentUri(), "silent"), null, null);
            resolver.bulkInsert(DbTable.CATALOG_SPECS.getContentUri(), specsCV);
        } else if (cursorSpecId != null) {
            cursorSpecId.close();
        }

        // Удаляем уже существующие спеки для данного мотоцикла (с silent флагом) и вставляем актуальные данные
        resolver.delete(Uri.withAppendedPath(DbTable.CATALOG_MOTO_SPECS.getContentUri(), "silent"),
                "motoId = ?", new String[] {Long.toString(motoId)});

        // Each spec value is stamped with motoId so the new rows fall under the "motoId = ?"
        // selection that the delete above uses on the next run.
        MotoSpec[] motoSpecs = moto.getMotoSpecs();

        ContentValues[] motoSpecsCV = new ContentValues[motoSpecs.length];
        for (int i = 0; i < motoSpecs.length; ++i) {
            final MotoSpec ms = motoSpecs[i];
            ms.setMotoId(motoId);
            motoSpecsCV[i] = ms.toContentValues();
        }

        // An empty array inserts nothing, leaving this moto with no spec rows, since the delete
        // has already run.
        resolver.bulkInsert(DbTable.CATALOG_MOTO_SPECS.getContentUri(), motoSpecsCV);

        // Сохраняем статистику оценок данного мотоцикла
        RateStats stats = moto.getRateStats();
        // Null stats are skipped; whatever stats row already exists for this moto stays as it was.
        if (stats != null) {
            stats.setMotoId(motoId);
            resolver.insert(DbTable.CATALOG_RATE_STATS.getContentUri(), stats.toContentValues());
        }

        // Сохраняем последние оценки мотоцикла, загруженные вместе с данными о мотоцикле.
        Rate[] rates = moto.getLastRates();

        // A null rates array throws here, after the moto, specs and stats have already been
        // written.
        ContentValues[] ratesCV = new ContentValues[rates.length];
        for (int i = 0; i < rates.length; ++i) {
            Rate r = rates[i];
            r.setMotoId(motoId);
            ratesCV[i] = r.toContentValues();
        }

        // Удаляем текущий кеш оценок данного мотоцикла (с silent флагом) и записываем новые загруженные оценки
        resolver.delete(Uri.withAppendedPath(DbTable.CATALOG_RATES.getContentUri(), "silent"),
                "motoId = ?", new String[] {Long.toString(motoId)});
        // Same delete-then-insert order as the spec values, keyed by motoId as text, e.g. 7
        // becomes "7".
        resolver.bulkInsert(DbTable.CATALOG_RATES.getContentUri(), ratesCV);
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

        if (!(o instanceof LoadMotoWithDataTask))
            return false;

        final LoadMotoWithDataTask t = (LoadMotoWithDataTask) o;
        // Only motoId is compared, so two tasks for the same moto are one job.
        return motoId == t.motoId;
    }

    @Override
    public int hashCode() {
        // XOR of the high and low 32 bits. For example motoId 4294967297 has high half 1 and low
        // half 1, and folds to 0.
        return (int) (motoId ^ (motoId >>> 32));
    }

    @Override
    public long getSkipExecutionPeriod() {
        // Ten minutes, 600,000 ms.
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
