/*
 * Reads every row of the user deals table in a background load and turns each row into a Deal, in
 * the order the provider returns them. Errors are logged, and the list read so far is returned.
 */
package com.renvimex.motolife.settings.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.deals.model.Deal;

import java.util.ArrayList;
import java.util.List;

public class MyDealsLoader extends AbstractLoader<List<Deal>> {

    public MyDealsLoader(Context context) {
        super(context, DbTable.USER_DEALS.getContentUri());
    }

    @Override
    public List<Deal> loadInBackground() {
        List<Deal> data = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = this.getContext().getContentResolver().query(DbTable.USER_DEALS.getContentUri(), null, null, null, null);
            if (cursor != null) {
                // Moves to the first row; on an empty cursor this lands past the end, so the loop
                // below never runs and an empty list is returned.
                cursor.moveToNext();
            }
            while (!cursor.isAfterLast()) {
                // Reads the row under the cursor, then advances; the loop ends once the cursor
                // passes the last row.
                data.add(Deal.getFromCursor(cursor, true));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // The list is still returned after an error and may hold only the rows read before it.
            MotolifeLog.e("Could not load user deals list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }
}
