/*
 * Builds the spec list for one moto the way AllSpecsLoader does, but reads the spec id and name
 * straight from the cursor and leaves autocomplete null in every entry. Stored values for motoId
 * go into a map keyed by spec id. Then each spec definition of the user's measurement system, in
 * significanceOrder, is paired with its value or with null. Failures are logged and the entries
 * built so far are returned.
 */
package com.renvimex.motolife.catalog.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.catalog.model.MotoSpec;
import com.renvimex.motolife.catalog.model.SpecValue;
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

public class MotoAllSpecsLoader extends AbstractLoader<List<SpecValue>> {
  private final long motoId;
  private final Provider<UserSession> userSessionProvider;

  public MotoAllSpecsLoader(Context context, long motoId, Provider<UserSession> userSessionProvider) {
    super(context, DbTable.CATALOG_MOTOS.getContentUri(), DbTable.CATALOG_MOTO_SPECS.getContentUri());
    this.motoId = motoId;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public List<SpecValue> loadInBackground() {
    final List<SpecValue> specs = new ArrayList<>();
    Cursor motoSpecCursor = null;
    Cursor specsCursor = null;
    try {
      motoSpecCursor = getContext().getContentResolver().query(DbTable.CATALOG_MOTO_SPECS.getContentUri(), null, "motoId = ?",
          new String[]{Long.toString(motoId)}, null);

      Map<Long, String> motoSpecValues = new HashMap<>();
      if (motoSpecCursor != null && motoSpecCursor.moveToFirst()) {
        while (!motoSpecCursor.isAfterLast()) {
          MotoSpec motoSpec = MotoSpec.getFromCursor(motoSpecCursor);
          // If a spec id repeats for this moto, the value of the later row replaces the earlier
          // one.
          motoSpecValues.put(motoSpec.getSpecId(), motoSpec.getValue());
          motoSpecCursor.moveToNext();
        }
      }

      specsCursor = getContext().getContentResolver().query(DbTable.CATALOG_SPECS.getContentUri(), new String[]{"id", "name", "significanceOrder"
                      , "measurementSystem"}, "measurementSystem != ?",
              new String[]{userSessionProvider.get().isImperialMeasurementSystem() ? "metric" : "imperial"}, "significanceOrder ASC");

      if (specsCursor != null && specsCursor.moveToFirst()) {
        while (!specsCursor.isAfterLast()) {
          // Example: spec id 7 with a stored value '120' gives SpecValue(7, name, '120', null). A
          // spec with no stored value gets a null value.
          long specId = CursorUtil.getLong(specsCursor, "id");
          String specName = CursorUtil.getString(specsCursor, "name");
          String value = motoSpecValues.containsKey(specId) ? motoSpecValues.get(specId) : null;
          specs.add(new SpecValue(specId, specName, value, null));
          specsCursor.moveToNext();
        }
      }

    } catch (Exception ex) {
      MotolifeLog.e(ex.getMessage());
    } finally {
      if (motoSpecCursor != null) {
        motoSpecCursor.close();
      }
      if (specsCursor != null) {
        specsCursor.close();
      }
    }
    return specs;
  }
}
