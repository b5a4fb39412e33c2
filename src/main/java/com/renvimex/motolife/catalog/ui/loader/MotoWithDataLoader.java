/*
 * Loads one motorcycle with its rating summary, key specs and newest rates, and flattens them into
 * a single list of typed rows for an adapter. loadInBackground runs a chain of content-resolver
 * queries against five catalog tables, keyed by the moto ID given at construction. Nothing after
 * the first query runs when the moto row is missing. The user session from the provider decides
 * which measurement system's specs are shown. Every cursor opened is closed in the finally block,
 * and any exception is logged, leaving the rows built so far as the result.
 */
package com.renvimex.motolife.catalog.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.catalog.model.AddFirstRate;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.model.MotoDataForAdaper;
import com.renvimex.motolife.catalog.model.MotoSpec;
import com.renvimex.motolife.catalog.model.Rate;
import com.renvimex.motolife.catalog.model.RateStats;
import com.renvimex.motolife.catalog.model.SpecValue;
import com.renvimex.motolife.catalog.model.SpecsActions;
import com.renvimex.motolife.catalog.model.ViewAllRates;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.core.util.CursorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public class MotoWithDataLoader extends AbstractLoader<List<MotoDataForAdaper>> {

    private final long motoId;
    /**
     * Read through the provider at load time, so the measurement preference in effect when the
     * load runs is the one used.
     */
    private final Provider<UserSession> userSessionProvider;

    public MotoWithDataLoader(Context context, long motoId, Provider<UserSession> userSessionProvider) {
        // The five URIs passed to the base loader are those of the tables loadInBackground reads.
        super(context, DbTable.CATALOG_MOTOS.getContentUri(), DbTable.CATALOG_RATE_STATS.getContentUri(),
                DbTable.CATALOG_MOTO_SPECS.getContentUri(), DbTable.CATALOG_SPECS.getContentUri(),
                DbTable.CATALOG_RATES.getContentUri());
        this.motoId = motoId;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public List<MotoDataForAdaper> loadInBackground() {
        // Row order in the result is one MOTO, one RATING, zero or more SPEC, one SPECS_ACTIONS,
        // up to two RATE, then either VIEW_ALL_RATES or ADD_FIRST_RATE; an unknown moto ID yields
        // an empty list.
        List<MotoDataForAdaper> data = new ArrayList<>();
        Cursor motoCursor = null;
        Cursor statsCursor = null;
        Cursor specCursor = null;
        Cursor allSpecsCursor = null;
        Cursor ratesCursor = null;
        try {
            motoCursor = getContext().getContentResolver().query(DbTable.CATALOG_MOTOS.getContentUri(),
                    null,
                    "id = ?",
                    new String[]{Long.toString(motoId)},
                    null);
            if (motoCursor != null && motoCursor.moveToFirst()) {
                data.add(new MotoDataForAdaper(MotoDataForAdaper.Type.MOTO, Moto.getFromCursor(motoCursor)));

                statsCursor = getContext().getContentResolver().query(DbTable.CATALOG_RATE_STATS.getContentUri(),
                        null,
                        "motoId = ?",
                        new String[]{Long.toString(motoId)},
                        null);
                // Falls back to a freshly constructed RateStats when no stats row exists, so the
                // RATING row and the closing branch below always have an object to use.
                RateStats rateStats = new RateStats();
                if (statsCursor != null && statsCursor.moveToFirst()) rateStats = RateStats.getFromCursor(statsCursor);
                data.add(new MotoDataForAdaper(MotoDataForAdaper.Type.RATING, rateStats));

                specCursor = getContext().getContentResolver().query(DbTable.CATALOG_MOTO_SPECS.getContentUri(),
                        null,
                        "motoId = ?",
                        new String[]{Long.toString(motoId)},
                        null);
                // Maps spec ID to this moto's value; if the same spec ID appears twice, the later
                // row overwrites the earlier one.
                Map<Long, String> dataSpec = new HashMap<>();
                if (specCursor != null && specCursor.moveToFirst()) {
                    while (!specCursor.isAfterLast()) {
                        MotoSpec motoSpec = MotoSpec.getFromCursor(specCursor);
                        dataSpec.put(motoSpec.getSpecId(), motoSpec.getValue());
                        specCursor.moveToNext();
                    }
                }

                // Lists specs with significanceOrder up to 10, most significant first, dropping
                // the opposite system: an imperial user excludes rows marked metric, anyone else
                // excludes imperial, and rows with any other measurementSystem value stay.
                allSpecsCursor = getContext().getContentResolver().query(DbTable.CATALOG_SPECS.getContentUri(),
                        new String[]{
                                "id", "name",
                                "significanceOrder", "measurementSystem"},
                        "significanceOrder <= ? AND measurementSystem != ?",
                        new String[]{Integer.toString(10),
                                userSessionProvider.get().isImperialMeasurementSystem()?"metric":"imperial"},
                        "significanceOrder ASC");
                if (allSpecsCursor != null && allSpecsCursor.moveToFirst()) {
                    while (!allSpecsCursor.isAfterLast()) {
                        long specId = CursorUtil.getLong(allSpecsCursor, "id");
                        String specName = CursorUtil.getString(allSpecsCursor, "name");
                        String value = null;
                        if (dataSpec.containsKey(specId)) value = dataSpec.get(specId);
                        // Every listed spec becomes a row even when this moto has no value for it,
                        // in which case the value is null.
                        data.add(new MotoDataForAdaper(MotoDataForAdaper.Type.SPEC, new SpecValue(specId, specName, value, null)));
                        allSpecsCursor.moveToNext();
                    }
                }

                data.add(new MotoDataForAdaper(MotoDataForAdaper.Type.SPECS_ACTIONS, new SpecsActions()));
                // LIMIT 2 rides on the sort clause, so the result is the two most recently updated
                // rates for the moto, or fewer.
                ratesCursor = getContext().getContentResolver().query(DbTable.CATALOG_RATES.getContentUri(),
                        null, "motoId = ?",
                        new String[]{Long.toString(motoId)},
                        "lastUpdatedAt DESC LIMIT 2");
                if (ratesCursor != null && ratesCursor.moveToFirst()) {
                    while (!ratesCursor.isAfterLast()) {
                        Rate model = Rate.getFromCursor(ratesCursor);
                        data.add(new MotoDataForAdaper(MotoDataForAdaper.Type.RATE, model));
                        ratesCursor.moveToNext();
                    }
                }

                // With a positive total the list ends in a link carrying that count; otherwise it
                // ends in a prompt carrying the stats object.
                if (rateStats.getTotalCount() > 0) {
                    data.add(new MotoDataForAdaper(MotoDataForAdaper.Type.VIEW_ALL_RATES, new ViewAllRates(rateStats.getTotalCount())));
                } else {
                    data.add(new MotoDataForAdaper(MotoDataForAdaper.Type.ADD_FIRST_RATE, new AddFirstRate(rateStats)));
                }
            }
        } catch (Exception e) {
            // Any failure stops the chain here, and the rows already added are still returned.
            MotolifeLog.e(e.getMessage());
        } finally {
            // Each cursor is null-checked because a failure or a missing moto can leave the later
            // queries unrun.
            if (motoCursor != null) motoCursor.close();
            if (statsCursor != null) statsCursor.close();
            if (specCursor != null) specCursor.close();
            if (allSpecsCursor != null) allSpecsCursor.close();
            if (ratesCursor != null) ratesCursor.close();
        }
        return data;
    }
}
