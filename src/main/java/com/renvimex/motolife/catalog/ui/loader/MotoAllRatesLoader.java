/*
 * Loads all rates of one moto together with its summary stats as one result. The stats row is read
 * first, falling back to an empty RateStats when none exists. Then every rate is read, newest
 * lastUpdatedAt first. Unlike the other loaders here, any failure yields null rather than a
 * partial result, so callers must handle null.
 */
package com.renvimex.motolife.catalog.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.catalog.model.Rate;
import com.renvimex.motolife.catalog.model.RateStats;
import com.renvimex.motolife.catalog.model.RatesWithStats;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public class MotoAllRatesLoader extends AbstractLoader<RatesWithStats> {
  private final long motoId;
  private final Provider<UserData> userDataProvider;

  public MotoAllRatesLoader(Context context, long motoId, Provider<UserData> userDataProvider) {
    super(context, DbTable.CATALOG_RATES.getContentUri(), DbTable.CATALOG_RATE_STATS.getContentUri());
    this.motoId = motoId;
    this.userDataProvider = userDataProvider;
  }

  @Override
  public RatesWithStats loadInBackground() {
    Cursor ratesCursor = null;
    Cursor statsCursor = null;
    try {
      statsCursor = getContext().getContentResolver().query(DbTable.CATALOG_RATE_STATS.getContentUri(), null, "motoId = ?",
          new String[]{Long.toString(motoId)}, null);

      RateStats rateStats = new RateStats();
      // Only the first stats row is used if several match motoId.
      if (statsCursor != null && statsCursor.moveToFirst()) {
        rateStats = RateStats.getFromCursor(statsCursor);
      }

      ratesCursor = getContext().getContentResolver().query(DbTable.CATALOG_RATES.getContentUri(), null, "motoId = ?",
          new String[]{Long.toString(motoId)}, "lastUpdatedAt DESC");

      List<Rate> rates = new ArrayList<>();
      if (ratesCursor != null && ratesCursor.moveToFirst()) {
        while (!ratesCursor.isAfterLast()) {
          Rate rate = Rate.getFromCursor(ratesCursor);
          rates.add(rate);

          ratesCursor.moveToNext();
        }
      }

      // Returning inside try still runs the finally block, so both cursors are closed before the
      // result reaches the caller.
      return new RatesWithStats(rateStats, rates);

    } catch (Exception ex) {
      MotolifeLog.e(ex.getMessage());
    } finally {
      if (ratesCursor != null) {
        ratesCursor.close();
      }
      if (statsCursor != null) {
        statsCursor.close();
      }
    }
    // This is reached only when an exception was caught above.
    return null;
  }
}
