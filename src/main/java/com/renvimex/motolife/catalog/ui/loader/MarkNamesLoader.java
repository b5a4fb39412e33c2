/*
 * Reads only the mark column of every catalog mark and returns the names as plain strings, sorted
 * without regard to case. Errors are logged and the names read so far are returned, so a failed
 * query gives an empty or short list rather than null.
 */
package com.renvimex.motolife.catalog.ui.loader;

import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.core.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkNamesLoader extends AbstractLoader<List<String>> {

  public MarkNamesLoader(Context context) {
    super(context, DbTable.CATALOG_MARKS.getContentUri());
  }

  @Override
  public List<String> loadInBackground() {
    Cursor cursor = null;
    List<String> marks = new ArrayList<>();
    try {
      cursor = getContext().getContentResolver()
              .query(DbTable.CATALOG_MARKS.getContentUri(),
                      new String[]{"mark"},
                      null,
                      null,
                      "mark COLLATE NOCASE ASC");

      if (cursor != null) {
        while (cursor.moveToNext()) {
          // Duplicate names in the table are kept as they are; this code removes none.
          marks.add(CursorUtil.getString(cursor, "mark"));
        }
      }
    } catch (Exception ex) {
      MotolifeLog.e(ex.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return marks;
  }
}
