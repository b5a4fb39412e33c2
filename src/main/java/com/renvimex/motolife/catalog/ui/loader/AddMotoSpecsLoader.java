/*
 * Loads catalog spec definitions in the background, split into two groups by significanceOrder.
 * The loadMain flag picks specs ranked 10 or lower; otherwise it picks those above 10. In both
 * cases rows of the other measurement system are left out, and rows come back sorted by
 * significanceOrder. Errors are logged and the specs read so far are returned, so the result is
 * never null.
 */
package com.renvimex.motolife.catalog.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.catalog.model.Spec;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;

import java.util.LinkedList;

import javax.inject.Provider;

public class AddMotoSpecsLoader extends AbstractLoader<LinkedList<Spec>> {

    private final boolean loadMain;
    private final Provider<UserSession> userSessionProvider;

    public AddMotoSpecsLoader(Context context, boolean loadMain, Provider<UserSession> userSessionProvider) {
        super(context, DbTable.CATALOG_SPECS.getContentUri());
        this.loadMain = loadMain;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public LinkedList<Spec> loadInBackground() {
        Cursor cursor = null;
        LinkedList<Spec> result = new LinkedList<>();
        try {
            String[] projection = {"id", "name", "significanceOrder", "measurementSystem", "autocomplete", "valueType"};
            // The argument names the system to exclude. An imperial user gets 'metric' here, so
            // 'measurementSystem != ?' drops metric rows and keeps imperial ones.
            String[] selectionArgs = {userSessionProvider.get().isImperialMeasurementSystem() ? "metric" : "imperial"};
            // Example: a spec with significanceOrder 10 goes in the main list and one with 11 goes
            // in the other, so no spec appears in both.
            String selection = loadMain ?
                    "measurementSystem != ?" + " AND significanceOrder <= 10" :
                    "measurementSystem != ?" + " AND significanceOrder > 10";

            cursor = getContext().getContentResolver()
                    .query(DbTable.CATALOG_SPECS.getContentUri(),
                            projection,
                            selection,
                            selectionArgs,
                            "significanceOrder ASC");

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {

                        result.add(Spec.getFromCursor(cursor));

                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception ex) {
            MotolifeLog.e(ex.getMessage());
        } finally {
            // The cursor is closed even when reading it throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
