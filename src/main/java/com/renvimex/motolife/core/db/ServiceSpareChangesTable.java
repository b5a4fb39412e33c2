/*
 * Names the service_spare_changes table, its columns, two result aliases and its content-provider
 * identifiers as constants. The database helper uses them in its create and index statements.
 */
package com.renvimex.motolife.core.db;

import android.net.Uri;

@Deprecated
public class ServiceSpareChangesTable {
    public ServiceSpareChangesTable() {
    }

    public static final String TABLE_NAME = "service_spare_changes";

    public static final String COLUMN_ID = "_id";
    /**
     * The helper's ind_spare index is built on this column. The schema declares no foreign key for
     * it.
     */
    public static final String COLUMN_SPARE_ID = "spare_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_CHANGE_MILEAGE = "change_mileage";

    /**
     * Neither alias is a column of the table, so any query that uses them must define them as
     * result names.
     */
    public static final String ALIAS_LATEST_CHANGE_MILEAGE = "a_latest_change_mileage";
    public static final String ALIAS_LATEST_CHANGE_NAME = "a_latest_change_name";

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.zuzu.serviceparechanges";
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zuzu.servicesparechanges";
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.renvimex.motolife.MotolifeContentProvider/service_spare_changes");

}
