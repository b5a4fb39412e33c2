/*
 * Builds the full spec list for one moto by joining two queries in memory. First, every value
 * stored for motoId is read into a map keyed by spec id. Then each spec definition for the user's
 * measurement system is read in significanceOrder and paired with its mapped value, or with null
 * where the moto has none. The result has one entry per spec definition, not one per stored value.
 * Failures are logged and the entries built so far are returned.
 */
package com.renvimex.motolife.catalog.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.catalog.model.MotoSpec;
import com.renvimex.motolife.catalog.model.Spec;
import com.renvimex.motolife.catalog.model.SpecValue;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

public class AllSpecsLoader extends AbstractLoader<List<SpecValue>> {
  private final long motoId;
  private final Provider<UserSession> userSessionProvider;

  public AllSpecsLoader(Context context, long motoId, Provider<UserSession> userSessionProvider) {
    super(context, DbTable.CATALOG_MOTO_SPECS.getContentUri(), DbTable.CATALOG_SPECS.getContentUri());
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
          // If one spec id appears twice for this moto, the value of the later row wins.
          motoSpecValues.put(motoSpec.getSpecId(), motoSpec.getValue());
          motoSpecCursor.moveToNext();
        }
      }

      specsCursor = getContext().getContentResolver().query(DbTable.CATALOG_SPECS.getContentUri(), new String[]{"id", "name", "significanceOrder"
                      , "measurementSystem", "autocomplete"}, "measurementSystem != ?",
              new String[]{userSessionProvider.get().isImperialMeasurementSystem() ? "metric" : "imperial"}, "significanceOrder ASC");

      if (specsCursor != null && specsCursor.moveToFirst()) {
        while (!specsCursor.isAfterLast()) {
          Spec spec = Spec.getFromCursor(specsCursor);
          // Stored values with no matching definition, such as specs of the other system, are
          // dropped, because only the definitions are iterated.
          String value = motoSpecValues.containsKey(spec.getId()) ? motoSpecValues.get(spec.getId()) : null;
          specs.add(new SpecValue(spec.getId(), spec.getName(), value, spec.getAutocomplete()));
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
