/*
 * Loads the models of one mark, optionally narrowed by a search text, sorted by model name without
 * regard to case. The CriteriaProvider is read on each load, so a new search only needs a reload.
 * An empty or null query returns every model of the mark. Errors are logged and the models read so
 * far are returned.
 */
package com.renvimex.motolife.catalog.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvimex.motolife.catalog.model.MarkModel;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;

import java.util.ArrayList;
import java.util.List;

public class MarkModelsLoader extends AbstractLoader<List<MarkModel>> {
  private final String mark;
  private final CriteriaProvider criteriaProvider;

  /**
   * Supplies the current search text. It is asked twice per load, so it should return the same
   * value both times.
   */
  public static interface CriteriaProvider {
    String getSearchQuery();
  }

  public MarkModelsLoader(Context context, String mark, CriteriaProvider criteriaProvider) {
    super(context, DbTable.CATALOG_MARK_MODELS.getContentUri());
    this.mark = mark;
    this.criteriaProvider = criteriaProvider;
  }

  @Override
  public List<MarkModel> loadInBackground() {
    Cursor cursor = null;
    List<MarkModel> models = new ArrayList<>();
    try {
      boolean hasSearchQuery = !TextUtils.isEmpty(criteriaProvider.getSearchQuery());
      String selection = hasSearchQuery
              ? "mark = ?" + " AND model LIKE ?"
              : "mark = ?";
      // the search text is passed as an argument, not spliced into the SQL
      String[] selectionArgs = hasSearchQuery
              ? new String[]{mark, "%" + criteriaProvider.getSearchQuery() + "%"}
              : new String[]{mark};

      cursor = getContext().getContentResolver()
              .query(DbTable.CATALOG_MARK_MODELS.getContentUri(),
                      null,
                      selection,
                      selectionArgs,
                      "model COLLATE NOCASE ASC");

      if (cursor != null) {
        // moveToNext starts from before the first row, so it visits every row and stops after the
        // last. An empty cursor adds nothing.
        while (cursor.moveToNext()) {
          models.add(MarkModel.getFromCursor(cursor));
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
