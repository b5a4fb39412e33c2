/*
 * Names the service_moto table, its four columns and its content-provider identifiers as
 * constants. The database helper builds the table's create statement from them.
 */
package com.renvimex.motolife.core.db;

import android.net.Uri;

/**
 * The Service Table representation
 */
@Deprecated
public class ServiceMotoTable {
    public ServiceMotoTable() {
    }

    public static final String TABLE_NAME = "service_moto";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_MILEAGE = "mileage";
    /**
     * Created as a nullable blob, unlike the other three columns.
     */
    public static final String COLUMN_IMAGE = "image";

    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.zuzu.servicemoto";
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.zuzu.servicemoto";
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.renvimex.motolife.MotolifeContentProvider/service_moto");
}
