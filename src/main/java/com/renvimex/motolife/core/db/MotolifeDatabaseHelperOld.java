/*
 * Creates the SQLite schema of the app database through SQLiteOpenHelper, whose onCreate runs the
 * create statements for six tables and then two indexes. Most table and column names come from the
 * constants in PlacesTable, ServiceMotoTable, ServiceSparesTable and ServiceSpareChangesTable, so
 * renaming a constant there renames the column in the SQL built here. The favorite_places and
 * events tables are spelled out inline instead. The base class calls onCreate when the database
 * file does not exist yet.
 */
package com.renvimex.motolife.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Motolife application database helper.
 */
@Deprecated
public class MotolifeDatabaseHelperOld extends SQLiteOpenHelper {

    public MotolifeDatabaseHelperOld(Context context) {
        // Passes a null cursor factory, so SQLite's default cursors are used. The base class opens
        // the file lazily, on the first getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_PLACES);
        db.execSQL(CREATE_TABLE_FAVORITE_PLACES);
        db.execSQL(CREATE_TABLE_SERVICE_MOTO);
        db.execSQL(CREATE_TABLE_SERVICE_SPARES);
        db.execSQL(CREATE_TABLE_SERVICE_SPARE_CHANGES);
        db.execSQL(CREATE_TABLE_EVENTS);
        // The indexes run after the tables because create index fails on a table that does not
        // exist yet.
        db.execSQL(CREATE_INDEX_SERVICE_SPARES);
        db.execSQL(CREATE_INDEX_SERVICE_SPARE_CHANGES);
    }

    /**
     * The base class runs this when a file's stored version is lower than DATABASE_VERSION.
     * Because it does nothing, raising the version alone leaves existing files on their old
     * schema, while new files get the statements below.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Do nothing for now
    }

    public static final String DATABASE_NAME = "motolife.db";
    /**
     * SQLiteOpenHelper stores this number in the file and compares it on each open to decide
     * whether onUpgrade runs.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Every places column is not null with a default, so an insert may name only some columns.
     * isactive defaults to 1 and version to 0.
     */
    private static final String CREATE_TABLE_PLACES =
            " create table " + PlacesTable.TABLE_NAME + "(" +
                    PlacesTable.COLUMN_ID + " integer not null primary key," +
                    PlacesTable.COLUMN_CATEGORY + " text not null default ''," +
                    PlacesTable.COLUMN_NAME + " text not null default ''," +
                    PlacesTable.COLUMN_DESCR + " text not null default ''," +
                    PlacesTable.COLUMN_WORK_TIME + " text not null default ''," +
                    PlacesTable.COLUMN_ADDRESS + " text not null default ''," +
                    PlacesTable.COLUMN_LAT + " double not null default 0," +
                    PlacesTable.COLUMN_LON + " double not null default 0," +
                    PlacesTable.COLUMN_PHONE + " text not null default ''," +
                    PlacesTable.COLUMN_SITE + " text not null default ''," +
                    PlacesTable.COLUMN_LOGO + " text not null default ''," +
                    PlacesTable.COLUMN_IMAGES + " text not null default ''," +
                    PlacesTable.COLUMN_PREVIEW + " text not null default ''," +
                    PlacesTable.COLUMN_YOUTUBE + " text not null default ''," +
                    PlacesTable.COLUMN_VERSION + " integer not null default 0," +
                    PlacesTable.COLUMN_IS_ACTIVE + " integer not null default 1)";


    /**
     * Holds ids only, and no column or key in the schema ties it to places.
     */
    private static final String CREATE_TABLE_FAVORITE_PLACES =
            " create table favorite_places (" +
                    " _id integer not null primary key)";

    /**
     * image is the only nullable column in this table.
     */
    private static final String CREATE_TABLE_SERVICE_MOTO =
            " create table " + ServiceMotoTable.TABLE_NAME + " (" +
                    ServiceMotoTable.COLUMN_ID + " integer not null primary key," +
                    ServiceMotoTable.COLUMN_NAME + " text not null," +
                    ServiceMotoTable.COLUMN_MILEAGE + " integer not null, " +
                    ServiceMotoTable.COLUMN_IMAGE + " blob)";


    /**
     * No column has a default, so each insert must supply every one of them.
     */
    private static final String CREATE_TABLE_SERVICE_SPARES =
            " create table " + ServiceSparesTable.TABLE_NAME + " (" +
                    ServiceSparesTable.COLUMN_ID + " integer not null primary key," +
                    ServiceSparesTable.COLUMN_MOTO_ID + " integer not null," +
                    ServiceSparesTable.COLUMN_SPARE + " text not null," +
                    ServiceSparesTable.COLUMN_IS_CUSTOM + " integer not null," +
                    ServiceSparesTable.COLUMN_CHANGE_INTERVAL + " integer not null," +
                    ServiceSparesTable.COLUMN_SHOULD_REMIND + " integer not null)";

    private static final String CREATE_TABLE_SERVICE_SPARE_CHANGES =
            " create table " + ServiceSpareChangesTable.TABLE_NAME + " (" +
                    ServiceSpareChangesTable.COLUMN_ID + " integer not null primary key," +
                    ServiceSpareChangesTable.COLUMN_SPARE_ID + " integer not null," +
                    ServiceSpareChangesTable.COLUMN_NAME + " text not null," +
                    ServiceSpareChangesTable.COLUMN_CHANGE_MILEAGE + " integer not null)";

    /**
     * startDate and endDate are integers that default to 0.
     */
    private static final String CREATE_TABLE_EVENTS =
            " create table events (" +
                    " _id integer not null primary key, " +
                    "title text not null default '', " +
                    "descr text not null default '', " +
                    "startDate integer not null default 0, " +
                    "endDate integer not null default 0, " +
                    "lat double not null default 0, " +
                    "lon double not null default 0, " +
                    "logo text not null default '')";

    /**
     * Lets lookups by moto_id use the index instead of scanning the whole table.
     */
    private static final String CREATE_INDEX_SERVICE_SPARES =
            "create index ind_moto on " + ServiceSparesTable.TABLE_NAME +
                    " (" + ServiceSparesTable.COLUMN_MOTO_ID + ")";

    private static final String CREATE_INDEX_SERVICE_SPARE_CHANGES =
            "create index ind_spare on " + ServiceSpareChangesTable.TABLE_NAME +
                    " (" + ServiceSpareChangesTable.COLUMN_SPARE_ID + ")";
}
