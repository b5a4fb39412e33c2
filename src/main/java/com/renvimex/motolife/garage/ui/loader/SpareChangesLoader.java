/*
 * Loads every recorded change of one spare part, highest change mileage first, and gives each
 * change an end mileage. The part and the vehicle's current mileage are fixed in the constructor.
 * loadInBackground queries the spare changes table once and walks the rows, so each change ends at
 * the mileage where the next newer change began. The newest change ends at the current mileage. An
 * exception ends the load and returns whatever list was built so far.
 */
package com.renvimex.motolife.garage.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.garage.model.Spare;
import com.renvimex.motolife.garage.model.SpareChange;

import java.util.ArrayList;
import java.util.List;

public class SpareChangesLoader extends AbstractLoader<List<SpareChange>> {

    private final Spare spare;
    private final int currentMileage;

    public SpareChangesLoader(Context context, Spare spare, int currentMileage) {
        super(context, DbTable.SPARE_CHANGES.getContentUri());

        this.spare = spare;
        this.currentMileage = currentMileage;
    }

    @Override
    public List<SpareChange> loadInBackground() {
        List<SpareChange> data = new ArrayList<SpareChange>();

        Cursor cursor = null;

        try {
            // A positive uid selects rows by spare_uid; otherwise rows are matched on the part's
            // local id through spare_id.
            if (spare.getUid() > 0) {
                cursor = getContext().getContentResolver().query(
                        DbTable.SPARE_CHANGES.getContentUri(),
                        null,
                        "spare_uid = ?",
                        new String[] {Long.toString(spare.getUid())},
                        "change_mileage DESC");
            } else {
                cursor = getContext().getContentResolver().query(
                        DbTable.SPARE_CHANGES.getContentUri(),
                        null,
                        "spare_id = ?",
                        new String[] {Long.toString(spare.getId())},
                        "change_mileage DESC");
            }

            if (cursor != null) {
                // Rows arrive in descending mileage, so the value carried here is the start of the
                // next newer change. Example: current mileage 12000, changes at 9000 and 4000; the
                // first gets end 12000, the second end 9000.
                int previousMilage = currentMileage;
                while (cursor.moveToNext()) {
                    SpareChange sc = SpareChange.getFromCursor(cursor);
                    // A row that does not map to a change is skipped and leaves the carried
                    // mileage unchanged.
                    if (sc != null) {
                        sc.setEndMileage(previousMilage);
                        data.add(sc);
                        previousMilage = sc.getMileage();
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            // Runs on success and after a caught exception, so the cursor is closed either way.
            if (cursor != null) {
                cursor.close();
            }
        }

        return data;
    }
}
