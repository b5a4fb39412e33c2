/*
 * Opens motolife.db at schema version 28 and builds or migrates it from the DbTable enum, which
 * supplies each table's name and CREATE statement. onCreate creates every enum table in
 * declaration order. onUpgrade walks a chain of independent version checks, so a database several
 * versions behind applies each later step in ascending order. Databases older than version 7 are
 * not migrated: every enum table is dropped and the full schema is rebuilt.
 */
package com.renvimex.motolife.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MotolifeDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "motolife.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases. Each raise
     * needs a matching "oldVersion < N" block below, or existing databases are left on the older
     * schema for that step.
     */
    private static final int DATABASE_VERSION = 28;

    public MotolifeDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DbTable table : DbTable.values()) {
            db.execSQL(table.getCreateTable());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The checks are separate ifs, not else-ifs, so steps accumulate. For example, oldVersion
        // 20 skips every block up to "< 20" and runs "< 21" through "< 28" in order.
        if (oldVersion >= 7) {
            if (oldVersion < 8) {
                // recreateTable discards all stored rows of the table, so every recreate step in
                // this chain empties that table.
                recreateTable(db, DbTable.PLACES);
            }
            if (oldVersion < 9) {
                db.execSQL(DbTable.VEHICLES.getCreateTable());
                db.execSQL(DbTable.SPARES.getCreateTable());
                db.execSQL(DbTable.SPARE_CHANGES.getCreateTable());
            }
            if (oldVersion < 10) {
                db.execSQL(DbTable.EVENTS_BY_DATE.getCreateTable());
            }
            if (oldVersion < 11) {
                recreateTable(db, DbTable.PLACES);
            }
            if (oldVersion < 12) {
                recreateTable(db, DbTable.PLACES);
            }
            if (oldVersion < 13) {
                db.execSQL(DbTable.MAP_PLACES.getCreateTable());
                recreateTable(db, DbTable.EVENTS_BY_DATE);
                recreateTable(db, DbTable.EVENTS_BY_DISTANCE);
            }
            if (oldVersion < 14) {
                // For oldVersion 7 or 8, the "< 9" block has just created these tables from the
                // current DbTable statements. The column additions are therefore applied only to
                // tables carried over from version 9 or later.
                if (oldVersion >= 9) {
                    db.execSQL("ALTER TABLE " + DbTable.VEHICLES.getName() + " ADD COLUMN uid integer not null default 0;");
                    db.execSQL("ALTER TABLE " + DbTable.VEHICLES.getName() + " ADD COLUMN imageUrl text default null;");
                    db.execSQL("ALTER TABLE " + DbTable.VEHICLES.getName() + " ADD COLUMN user_id integer not null default 0;");

                    db.execSQL("ALTER TABLE " + DbTable.SPARES.getName() + " ADD COLUMN uid integer not null default 0;");
                    db.execSQL("ALTER TABLE " + DbTable.SPARES.getName() + " ADD COLUMN moto_uid integer not null default 0;");

                    db.execSQL("ALTER TABLE " + DbTable.SPARE_CHANGES.getName() + " ADD COLUMN uid integer not null default 0;");
                    db.execSQL("ALTER TABLE " + DbTable.SPARE_CHANGES.getName() + " ADD COLUMN spare_uid integer not null default 0;");
                }
                db.execSQL(DbTable.GARAGE_OPERATIONS.getCreateTable());
                recreateTable(db, DbTable.EVENTS_BY_DATE);
                recreateTable(db, DbTable.EVENTS_BY_DISTANCE);
            }
            if (oldVersion < 15) {
                db.execSQL(DbTable.USER_EVENTS.getCreateTable());
            }
            if (oldVersion < 16) {
                db.execSQL(DbTable.EVENT_PARTICIPANTS.getCreateTable());
            }
            if (oldVersion < 17) {
                db.execSQL(DbTable.CATALOG_MARKS.getCreateTable());
                db.execSQL(DbTable.CATALOG_MARK_MODELS.getCreateTable());
                db.execSQL(DbTable.CATALOG_MOTOS.getCreateTable());
                db.execSQL(DbTable.CATALOG_SPECS.getCreateTable());
                db.execSQL(DbTable.CATALOG_MOTO_SPECS.getCreateTable());
                db.execSQL(DbTable.CATALOG_RATES.getCreateTable());
                db.execSQL(DbTable.CATALOG_RATE_STATS.getCreateTable());
            }
            if (oldVersion < 18) {
                db.execSQL(DbTable.USER_PLACES.getCreateTable());
                db.execSQL(DbTable.USER_DEALS.getCreateTable());
                db.execSQL(DbTable.DEALS.getCreateTable());
                db.execSQL(DbTable.NOTIFICATION_SUBSCRIPTIONS.getCreateTable());

                recreateTable(db, DbTable.PLACES);
            }
            if (oldVersion < 19) {
                recreateTable(db, DbTable.EVENTS_BY_DATE);
                recreateTable(db, DbTable.EVENTS_BY_DISTANCE);
                recreateTable(db, DbTable.USER_EVENTS);
                recreateTable(db, DbTable.EVENT_PARTICIPANTS);

                db.execSQL(DbTable.EVENT_INFO.getCreateTable());
            }
            if (oldVersion < 20) {
                db.execSQL(DbTable.TOP_REVIEW.getCreateTable());
                db.execSQL(DbTable.TOP_RATING.getCreateTable());
                db.execSQL(DbTable.TOP_LATEST.getCreateTable());
            }
            if (oldVersion < 21) {
                db.execSQL(DbTable.PUBLIC_PROFILE.getCreateTable());
                db.execSQL(DbTable.PP_PRIVACY.getCreateTable());
                db.execSQL(DbTable.PP_MOTO.getCreateTable());
                db.execSQL(DbTable.PP_ATTENDING_EVENT.getCreateTable());
                db.execSQL(DbTable.PP_RATED_MOTO.getCreateTable());
                db.execSQL(DbTable.PP_ADDED_MOTO.getCreateTable());
                db.execSQL(DbTable.PP_ADDED_EVENT.getCreateTable());

                recreateTable(db, DbTable.CATALOG_RATES);
            }
            if (oldVersion < 22) {
                recreateTable(db, DbTable.CATALOG_RATES);
                recreateTable(db, DbTable.PP_RATED_MOTO);
            }
            if (oldVersion < 23) {
                recreateTable(db, DbTable.CHAT_BIKERS_NEARBY);
                recreateTable(db, DbTable.CONVERSATION_MESSAGES);
                recreateTable(db, DbTable.GROUP_CHATS);
                recreateTable(db, DbTable.GROUP_CHAT_MESSAGES);
                recreateTable(db, DbTable.GROUP_CHAT_MESSAGES_MY);
                recreateTable(db, DbTable.GROUP_CHATS_MY);
                recreateTable(db, DbTable.CHAT_PARTIES);
                recreateTable(db, DbTable.PUBLIC_PROFILE);
                recreateTable(db, DbTable.EVENT_INFO);
            }
            if (oldVersion < 24) {
                recreateTable(db, DbTable.GROUP_CHATS);
            }
            if (oldVersion < 25) {
                recreateTable(db, DbTable.EVENT_FEED);
                recreateTable(db, DbTable.EVENT_PARTICIPANTS);
            }
            if (oldVersion < 26) {
                recreateTable(db, DbTable.TOP_RATING);
                recreateTable(db, DbTable.TOP_REVIEW);
                recreateTable(db, DbTable.TOP_LATEST);
            }
            if (oldVersion < 27) {
                recreateTable(db, DbTable.CATALOG_RATES);
                recreateTable(db, DbTable.CHAT_BIKERS_NEARBY);
                recreateTable(db, DbTable.CHAT_PARTIES);
                recreateTable(db, DbTable.PUBLIC_PROFILE);
            }
            if (oldVersion < 28) {
                recreateTable(db, DbTable.EVENT_PARTICIPANTS);
            }
        }
        else {
            // Only tables named in DbTable are dropped and recreated; any other table in the file
            // is left in place.
            for (DbTable table : DbTable.values()) {
                db.execSQL("DROP TABLE IF EXISTS " + table.getName());
            }
            onCreate(db);
        }
    }

    /**
     * Drops the table if present and recreates it from its current definition, so the table comes
     * back empty with the latest columns.
     */
    private void recreateTable(SQLiteDatabase db, DbTable table) {
        db.execSQL("DROP TABLE IF EXISTS " + table.getName());
        db.execSQL(table.getCreateTable());
    }
}
