/*
 * Names the places table, its columns and its content-provider identifiers as string constants,
 * which the database helper uses in its create statement. The projection array lists the columns a
 * places query reads, plus the isfavorite alias. That alias is not a column of the table, so the
 * query itself has to produce it.
 */
package com.renvimex.motolife.core.db;

import android.net.Uri;

/**
 * Places table representation
 */
@Deprecated
public class PlacesTable {
    public PlacesTable() {
    }

    public static final String TABLE_NAME = "places";

    /**
     * _id is the id column name that Android's cursor adapters expect.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DESCR = "descr";
    public static final String COLUMN_WORK_TIME = "workTime";
    public static final String COLUMN_ADDRESS = "address";
    public static final String COLUMN_LAT = "lat";
    public static final String COLUMN_LON = "lon";
    public static final String COLUMN_PHONE = "phone";
    public static final String COLUMN_SITE = "site";
    public static final String COLUMN_LOGO = "logo";
    public static final String COLUMN_IMAGES = "images";
    public static final String COLUMN_PREVIEW = "preview";
    public static final String COLUMN_YOUTUBE = "youtube";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_IS_ACTIVE = "isactive";

    public static final String ALIAS_IS_FAVORITE = "isfavorite";

    /**
     * MIME types in Android's vnd.android.cursor.dir and vnd.android.cursor.item forms, for a
     * multi-row and a single-row result.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.zuzu.places";
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zuzu.places";
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.renvimex.motolife.MotolifeContentProvider/places");

    public static final String APPEND_URI_FULL = "full";

    /**
     * When this array is passed as a projection, its order fixes the cursor's column positions.
     * Code that reads columns by fixed index must change whenever this order changes.
     */
    public static final String[] projection =
            new String[] { COLUMN_ID,
                    COLUMN_CATEGORY,
                    COLUMN_NAME,
                    COLUMN_DESCR,
                    COLUMN_WORK_TIME,
                    COLUMN_ADDRESS,
                    COLUMN_ADDRESS,
                    COLUMN_LAT,
                    COLUMN_LON,
                    COLUMN_PHONE,
                    COLUMN_SITE,
                    COLUMN_LOGO,
                    COLUMN_IMAGES,
                    COLUMN_PREVIEW,
                    COLUMN_YOUTUBE,
                    COLUMN_VERSION,
                    COLUMN_IS_ACTIVE,
                    ALIAS_IS_FAVORITE };
}
