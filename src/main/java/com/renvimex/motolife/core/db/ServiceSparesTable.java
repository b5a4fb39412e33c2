/*
 * Names the service_spares table, its columns, a result alias, two path-segment names and its
 * content-provider identifiers as constants. The database helper uses them in its create and index
 * statements.
 */
package com.renvimex.motolife.core.db;

import android.net.Uri;

/**
 * The Service Spares Table representation
 */
@Deprecated
public class ServiceSparesTable {
    public ServiceSparesTable() {
    }

    public static final String TABLE_NAME = "service_spares";

    public static final String COLUMN_ID = "_id";
    /**
     * The helper's ind_moto index is built on this column. The schema declares no foreign key for
     * it.
     */
    public static final String COLUMN_MOTO_ID = "moto_id";
    public static final String COLUMN_SPARE = "spare";
    /**
     * is_custom and should_remind are not-null integers with no default, so each insert must give
     * them.
     */
    public static final String COLUMN_IS_CUSTOM = "is_custom";
    public static final String COLUMN_CHANGE_INTERVAL = "change_interval";
    public static final String COLUMN_SHOULD_REMIND = "should_remind";

    /**
     * Not a column of the table, so any query that uses it must define it as a result name.
     */
    public static final String ALIAS_SPARE_ID = "a_spare_id";

    public static final String APPEND_URI_WITH_LATEST_CHANGE_MILEAGE = "latestChangeMileage";
    public static final String APPEND_URI_WITH_CHANGE_AFTER_MILEAGE = "changeAfterMileage";

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.zuzu.servicepares";
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zuzu.servicespares";
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.renvimex.motolife.MotolifeContentProvider/service_spares");

}
