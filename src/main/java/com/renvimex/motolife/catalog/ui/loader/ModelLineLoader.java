/*
 * Loads every moto whose mark and model both match the given values exactly, ordered by
 * productionYear with the newest first. Errors are logged and the motos read so far are returned,
 * so a failure shows up as a shorter or empty list rather than null.
 */
package com.renvimex.motolife.catalog.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;

import java.util.ArrayList;
import java.util.List;

public class ModelLineLoader extends AbstractLoader<List<Moto>> {
  private final String mark;
  private final String model;

  public ModelLineLoader(Context context, String mark, String model) {
    super(context, DbTable.CATALOG_MOTOS.getContentUri());
    this.mark = mark;
    this.model = model;
  }

  @Override
  public List<Moto> loadInBackground() {
    Cursor cursor = null;
    List<Moto> models = new ArrayList<>();
    try {
      cursor = getContext().getContentResolver()
          .query(DbTable.CATALOG_MOTOS.getContentUri(),
              null,
              "mark = ?" + " AND model = ?",
              new String[]{mark, model},
              "productionYear DESC");

      // A null cursor or a cursor with no rows leaves the list empty.
      if (cursor != null) {
        while (cursor.moveToNext()) {
          models.add(Moto.getFromCursor(cursor));
        }
      }
    } catch (Exception ex) {
      MotolifeLog.e(ex.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return models;
  }
}
