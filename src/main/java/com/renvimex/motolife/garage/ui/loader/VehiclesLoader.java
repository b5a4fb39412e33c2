/*
 * Loads the vehicles that belong to the current user from the vehicles table into a list, in the
 * provider's default order. The user id is read from the injected provider on each load, so a
 * later load uses whichever user is current then. Rows that do not map to a vehicle are skipped.
 * An exception ends the load with the rows read so far.
 */
package com.renvimex.motolife.garage.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.garage.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public class VehiclesLoader extends AbstractLoader<List<Vehicle>> {

    /**
     * Read inside loadInBackground rather than in the constructor, so each load asks for the user
     * at that moment.
     */
    private final Provider<UserData> userDataProvider;

    public VehiclesLoader(Context context, Provider<UserData> userDataProvider) {
        super(context, DbTable.VEHICLES.getContentUri());

        this.userDataProvider = userDataProvider;
    }

    @Override
    public List<Vehicle> loadInBackground() {
        List<Vehicle> data = new ArrayList<Vehicle>();

        Cursor cursor = null;

        try {
            // The current user's rows (a guest's have user_id 0), in the provider's default order.
            cursor = getContext().getContentResolver().query(DbTable.VEHICLES.getContentUri(), null, "user_id = ?",
                    new String[]{Long.toString(userDataProvider.get().getUserId())}, null);
            // moveToFirst returns false for an empty cursor, which leaves the list empty.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Vehicle v = Vehicle.getFromCursor(cursor);
                    if (v != null) {
                        data.add(v);
                    }
                    // The cursor advances even when a row yields null; without this the loop would
                    // never reach the end.
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return data;
    }
}
