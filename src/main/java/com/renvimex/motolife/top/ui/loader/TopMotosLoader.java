/*
 * Reads in the background the ranked list of TopMoto rows for one TopCategory from the content
 * provider. The constructor gives the base loader the content URIs of all three top tables.
 * loadInBackground picks the one table matching the category, queries it ordered by position and
 * turns each row into a TopMoto.
 */
package com.renvimex.motolife.top.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractSupportLoader;
import com.renvimex.motolife.top.model.TopCategory;
import com.renvimex.motolife.top.model.TopMoto;

import java.util.ArrayList;
import java.util.List;

public class TopMotosLoader extends AbstractSupportLoader<List<TopMoto>> {

    private final TopCategory category;

    public TopMotosLoader(Context context, TopCategory category) {
        // All three URIs are passed whatever the category, so the same base setup serves every
        // category.
        super(context, DbTable.TOP_LATEST.getContentUri(), DbTable.TOP_RATING.getContentUri(), DbTable.TOP_REVIEW.getContentUri());
        this.category = category;
    }

    @Override
    public List<TopMoto> loadInBackground() {
        List<TopMoto> topMotos = new ArrayList<>();
        Cursor cursor = null;
        try {
            Uri uri = null;
            // A category matching no case leaves uri null, and an empty list is returned.
            switch (category) {
                case LATEST:
                    uri = DbTable.TOP_LATEST.getContentUri();
                    break;
                case RATING:
                    uri = DbTable.TOP_RATING.getContentUri();
                    break;
                case REVIEW:
                    uri = DbTable.TOP_REVIEW.getContentUri();
                    break;
            }
            if (uri == null) {
                return topMotos;
            }

            // A null projection returns all columns, and sorting by position ascending makes list
            // order follow rank, e.g. positions 1, 2, 3.
            cursor = getContext().getContentResolver().query(uri, null, null, null, "position ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    topMotos.add(TopMoto.getFromCursor(cursor));
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the rows read before it are still returned.
            MotolifeLog.e(e.getMessage());
        } finally {
            // Closed in finally so the cursor is released on success, on the early return and on
            // failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return topMotos;
    }
}
