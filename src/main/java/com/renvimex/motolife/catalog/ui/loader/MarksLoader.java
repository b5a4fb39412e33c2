/*
 * Loads catalog marks as Mark objects, sorted by name without regard to case. It returns all
 * marks, or only those whose name contains the current search text. The text comes from the
 * CriteriaProvider at load time and is read twice per load. Errors are logged and the marks read
 * so far are returned.
 */
package com.renvimex.motolife.catalog.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvimex.motolife.catalog.model.Mark;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;

import java.util.ArrayList;
import java.util.List;

public class MarksLoader extends AbstractLoader<List<Mark>> {
  private final CriteriaProvider criteriaProvider;

  public static interface CriteriaProvider {
    String getSearchQuery();
  }

  public MarksLoader(Context context, CriteriaProvider criteriaProvider) {
    super(context, DbTable.CATALOG_MARKS.getContentUri());
    this.criteriaProvider = criteriaProvider;
  }

  @Override
  public List<Mark> loadInBackground() {
    Cursor cursor = null;
    List<Mark> marks = new ArrayList<>();
    try {
      boolean hasSearchQuery = !TextUtils.isEmpty(criteriaProvider.getSearchQuery());
      // With no search text, both the selection and its arguments are null. The query then has no
      // WHERE clause and returns every mark.
      String selection = hasSearchQuery
          ? "mark LIKE ?"
          : null;
      // the search text is passed as an argument, not spliced into the SQL
      String[] selectionArgs = hasSearchQuery
          ? new String[]{"%" + criteriaProvider.getSearchQuery() + "%"}
          : null;

      cursor = getContext().getContentResolver()
          .query(DbTable.CATALOG_MARKS.getContentUri(),
              null,
              selection,
              selectionArgs,
              "mark COLLATE NOCASE ASC");

      if (cursor != null) {
        while (cursor.moveToNext()) {
          marks.add(Mark.getFromCursor(cursor));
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
