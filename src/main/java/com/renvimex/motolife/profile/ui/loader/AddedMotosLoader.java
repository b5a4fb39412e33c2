/*
 * Loads all added motos of one user from the added-moto content table and returns them most
 * recently added first. The constructor hands the table URI to the base loader, and
 * loadInBackground maps each cursor row to an AddedMoto.
 */
package com.renvimex.motolife.profile.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.profile.model.AddedMoto;

import java.util.ArrayList;
import java.util.List;

public class AddedMotosLoader extends AbstractLoader<List<AddedMoto>> {

    /**
     * Bound as a string selection argument, so only rows with this userId are read.
     */
    private final long userId;

    public AddedMotosLoader(Context context, long userId) {
        super(context, DbTable.PP_ADDED_MOTO.getContentUri());
        this.userId = userId;
    }

    @Override
    public List<AddedMoto> loadInBackground() {
        final List<AddedMoto> motos = new ArrayList<>();
        Cursor c = null;
        try {
            c = getContext().getContentResolver().query(
                    DbTable.PP_ADDED_MOTO.getContentUri(),
                    null,
                    "userId = ?",
                    new String[]{Long.toString(userId)},
                    "addedAt DESC"
            );
            // A null cursor leaves the list empty, so the caller gets a list and never null.
            if (c != null) {
                while (c.moveToNext()) {
                    motos.add(AddedMoto.getFromCursor(c));
                }
            }
        } catch (Exception e) {
            // After a failure the rows read so far are still returned, and the finally block
            // closes the cursor.
            MotolifeLog.e("Could not load added motos : %s", e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return motos;
    }
}
