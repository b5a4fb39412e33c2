/*
 * Exposes a local SQLite database through content URIs: a static UriMatcher maps each path under
 * AUTHORITY to an integer code, and query, insert, update, delete and getType each switch on that
 * code to pick a table or a dedicated routine. All database access goes through the helper created
 * in onCreate, so onCreate must run before any other call. Places and events are written as
 * upserts built from an insert-or-ignore followed by an update, while the service and favourite
 * tables use plain inserts and updates. Most writes notify observers of the URI. Inserts into
 * favourite and service tables, and updates of service tables, also ask BackupManager to schedule
 * a backup.
 */
package com.renvimex.motolife.core.db;

import android.app.backup.BackupManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

@Deprecated
public class MotolifeContentProviderOld extends ContentProvider {

    /**
     * Every registered path is matched against this authority, so client URIs must use exactly
     * this string.
     */
    public final static String AUTHORITY = "com.renvimex.motolife.MotolifeContentProvider";

    /**
     * Match codes returned by uriMatcher. A new path needs a code here, an addURI entry and a case
     * in each method that should accept it, or that method throws IllegalArgumentException.
     */
    private static final int CODE_PLACES = 1;
    private static final int CODE_PLACES_ID = 2;
    private static final int CODE_PLACES_FULL = 3;

    private static final int CODE_SERVICE_MOTO = 4;
    private static final int CODE_SERVICE_SPARES = 5;
    private static final int CODE_SERVICE_SPARE_CHANGES = 6;
    private static final int CODE_SERVICE_SPARES_WITH_LATEST_CHANGE = 7;
    private static final int CODE_SERVICE_SPARES_WITH_CHANGE_AFTER_MILEAGE = 8;

    private static final int CODE_EVENTS = 9;
    private static final int CODE_EVENT = 10;
    private static final int CODE_FAVORITE_PLACES = 11;


    private static final UriMatcher uriMatcher;

    static {
        // Create UriMatcher
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, "places", CODE_PLACES);
        // "#" matches only a numeric segment, so "places/42" maps to CODE_PLACES_ID while
        // "places/full" maps to CODE_PLACES_FULL.
        uriMatcher.addURI(AUTHORITY, "places/#", CODE_PLACES_ID);
        uriMatcher.addURI(AUTHORITY, "places/full", CODE_PLACES_FULL);

        uriMatcher.addURI(AUTHORITY, "service_moto", CODE_SERVICE_MOTO);
        uriMatcher.addURI(AUTHORITY, "service_spares", CODE_SERVICE_SPARES);
        uriMatcher.addURI(AUTHORITY, "service_spare_changes", CODE_SERVICE_SPARE_CHANGES);
        uriMatcher.addURI(AUTHORITY, "service_spares/latestChangeMileage",
                CODE_SERVICE_SPARES_WITH_LATEST_CHANGE);
        // The numeric last segment is the mileage that query parses and passes to
        // getSparesWithChangeAfterMileage.
        uriMatcher.addURI(AUTHORITY, "service_spares/changeAfterMileage/#",
                CODE_SERVICE_SPARES_WITH_CHANGE_AFTER_MILEAGE);
        uriMatcher.addURI(AUTHORITY, "events", CODE_EVENTS);
        uriMatcher.addURI(AUTHORITY, "events/#", CODE_EVENT);
        uriMatcher.addURI(AUTHORITY, "favorite_places", CODE_FAVORITE_PLACES);
    }

    /**
     * Stays null until onCreate assigns it; every other method dereferences it.
     */
    private MotolifeDatabaseHelperOld dbOpenHelper;

    /**
     * Deletes from the table mapped by the URI using the caller's selection, where a null
     * selection removes every row of that table. Id, full-place and computed spare URIs are
     * rejected with an exception.
     */
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        int count;
        switch(uriMatcher.match(uri)) {
            case CODE_PLACES:
                count = db.delete("places", selection, selectionArgs);
                break;
            case CODE_EVENTS:
                count = db.delete("events", selection, selectionArgs);
                break;
            case CODE_FAVORITE_PLACES:
                count = db.delete("favorite_places", selection,
                        selectionArgs);
                break;
            case CODE_SERVICE_MOTO:
                count = db.delete("service_moto", selection,
                        selectionArgs);
                break;
            case CODE_SERVICE_SPARES:
                count = db.delete("service_spares", selection, selectionArgs);
                break;
            case CODE_SERVICE_SPARE_CHANGES:
                count = db.delete("service_spare_changes", selection,
                        selectionArgs);
                break;
            default: throw new IllegalArgumentException("[delete] Unknown URI : " + uri);
        }
        // Observers are notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Returns a directory type for whole-table URIs and an item type only for "places/#". Every
     * other code, including events/#, places/full and the spare paths, falls through to the
     * exception.
     */
    @Override public String getType(Uri uri) {
        switch(uriMatcher.match(uri)) {
            case CODE_PLACES: return "vnd.android.cursor.dir/vnd.zuzu.places";
            case CODE_PLACES_ID: return "vnd.android.cursor.item/vnd.zuzu.places";
            case CODE_EVENTS: return "vnd.android.cursor.dir/vnd.zuzu.events";
            case CODE_FAVORITE_PLACES: return "vnd.android.cursor.dir/vnd.zuzu.favorites";
            case CODE_SERVICE_MOTO: return "vnd.android.cursor.dir/vnd.zuzu.servicemoto";
            case CODE_SERVICE_SPARES: return "vnd.android.cursor.dir/vnd.zuzu.servicepares";
            case CODE_SERVICE_SPARE_CHANGES: return "vnd.android.cursor.dir/vnd.zuzu." +
                    "serviceparechanges";
        }
        throw new IllegalArgumentException("[getType] Unknown URI : " + uri);
    }

    /**
     * Places and events go through upsert helpers and return null instead of a row URI. The
     * full-place path returns before any change notification or backup request.
     */
    @Override public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        long rowId;
        Uri tableUri;
        switch(uriMatcher.match(uri)) {
            case CODE_PLACES_FULL:
                insertOrUpdatePlaceFull(values);
                return null;
            case CODE_PLACES:
                insertOrUpdatePlaceShort(values);
                getContext().getContentResolver().notifyChange(uri, null);
                return null;
            case CODE_EVENTS:
                insertOrUpdateEvent(values);
                getContext().getContentResolver().notifyChange(uri, null);
                return null;
            case CODE_FAVORITE_PLACES:
                // With CONFLICT_IGNORE, a row that violates a constraint is skipped and -1 is
                // returned, which later makes this method return null.
                rowId = db.insertWithOnConflict("favorite_places", null,
                        values, SQLiteDatabase.CONFLICT_IGNORE);
                tableUri = FavoritePlacesTable.CONTENT_URI;
                break;

            case CODE_SERVICE_MOTO:
                rowId = db.insert("service_moto", null, values);
                tableUri = ServiceMotoTable.CONTENT_URI;
                break;
            case CODE_SERVICE_SPARES:
                rowId = db.insert("service_spares", null, values);
                tableUri = ServiceSparesTable.CONTENT_URI;
                break;
            case CODE_SERVICE_SPARE_CHANGES:
                rowId = db.insert("service_spare_changes", null, values);
                tableUri = ServiceSpareChangesTable.CONTENT_URI;
                break;

            default: throw new IllegalArgumentException("[insert] Unknown URI : " + uri);
        }

        // Notification and the backup request run even when the insert failed and rowId is -1.
        getContext().getContentResolver().notifyChange(uri, null);
        new BackupManager(getContext()).dataChanged();

        // For example, rowId 5 yields the table's CONTENT_URI with "/5" appended.
        if (rowId != -1) {
            return Uri.withAppendedPath(tableUri, Long.toString(rowId));
        } else {
            return null;
        }
    }

    /**
     * Two-step upsert: the insert-or-ignore creates a row holding only _id if none exists, and the
     * update then fills the summary columns and sets isactive to 1. Columns not listed, such as
     * descr or address, keep their stored values on an existing row. Every key must be present:
     * getAsLong or getAsDouble returns null for a missing key, which throws when unboxed, and
     * bindString throws IllegalArgumentException on null.
     */
    private void insertOrUpdatePlaceShort(ContentValues values) {
        final String insertOrIgnore = "insert or ignore into places (_id) values (?)";
        final String update = "update places set name = ?, category = ?, workTime = ?, lat = ?, " +
                "lon = ?, logo = ?, version = ?, " +
                "isactive = 1  where _id = ?";

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // Each statement is closed right after it executes so that its compiled resources are
        // released.
        SQLiteStatement insertStmt = db.compileStatement(insertOrIgnore);
        insertStmt.bindLong(1, values.getAsLong("_id"));
        insertStmt.execute();
        insertStmt.close();

        SQLiteStatement updateStmt = db.compileStatement(update);
        updateStmt.bindString(1, values.getAsString("name"));
        updateStmt.bindString(2, values.getAsString("category"));
        updateStmt.bindString(3, values.getAsString("workTime"));
        updateStmt.bindDouble(4, values.getAsDouble("lat"));
        updateStmt.bindDouble(5, values.getAsDouble("lon"));
        updateStmt.bindString(6, values.getAsString("logo"));
        updateStmt.bindLong(7, values.getAsInteger("version"));
        updateStmt.bindLong(8, values.getAsLong("_id"));
        updateStmt.execute();
        updateStmt.close();
    }

    /**
     * Same upsert as insertOrUpdatePlaceShort, but it also writes the detail columns (descr
     * through youtube). Every one of those keys must be present and non-null for the binds to
     * succeed.
     */
    private void insertOrUpdatePlaceFull(ContentValues values) {
        final String insertOrIgnore = "insert or ignore into places (_id) values (?)";
        final String update = "update places set name = ?, category = ?, workTime = ?, lat = ?, " +
                        "lon = ?, logo = ?, descr = ?, " +
                        "address = ?, phone = ?, site = ?, images = ?, preview = ?, " +
                        "youtube = ?, version = ?, isactive = 1  where _id = ?";

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        SQLiteStatement insertStmt = db.compileStatement(insertOrIgnore);
        insertStmt.bindLong(1, values.getAsLong("_id"));
        insertStmt.execute();
        insertStmt.close();

        SQLiteStatement updateStmt = db.compileStatement(update);
        updateStmt.bindString(1, values.getAsString("name"));
        updateStmt.bindString(2, values.getAsString("category"));
        updateStmt.bindString(3, values.getAsString("workTime"));
        updateStmt.bindDouble(4, values.getAsDouble("lat"));
        updateStmt.bindDouble(5, values.getAsDouble("lon"));
        updateStmt.bindString(6, values.getAsString("logo"));
        updateStmt.bindString(7, values.getAsString("descr"));
        updateStmt.bindString(8, values.getAsString("address"));
        updateStmt.bindString(9, values.getAsString("phone"));
        updateStmt.bindString(10, values.getAsString("site"));
        updateStmt.bindString(11, values.getAsString("images"));
        updateStmt.bindString(12, values.getAsString("preview"));
        updateStmt.bindString(13, values.getAsString("youtube"));
        updateStmt.bindLong(14, values.getAsInteger("version"));
        updateStmt.bindLong(15, values.getAsInteger("_id"));
        updateStmt.execute();
        updateStmt.close();
    }

    /**
     * Same insert-or-ignore then update upsert for events. Unlike the place helpers, it does not
     * touch an isactive column.
     */
    private void insertOrUpdateEvent(ContentValues values) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        SQLiteStatement statement = db.compileStatement(
                "insert or ignore into events (_id) values (?)");
        statement.bindLong(1, values.getAsLong("_id"));
        statement.execute();
        statement.close();
        statement = db.compileStatement(
                "update events set title = ?, descr = ?, startDate = ?, endDate = ?, lat = ?, lon = ?, logo = ?" +
                                "  where _id = ?");
        statement.bindString(1, values.getAsString("title"));
        statement.bindString(2, values.getAsString("descr"));
        statement.bindLong(3, values.getAsLong("startDate"));
        statement.bindLong(4, values.getAsLong("endDate"));
        statement.bindDouble(5, values.getAsDouble("lat"));
        statement.bindDouble(6, values.getAsDouble("lon"));
        statement.bindString(7, values.getAsString("logo"));
        statement.bindLong(8, values.getAsInteger("_id"));
        statement.execute();
        statement.close();
    }

    /**
     * Constructing the SQLiteOpenHelper does not open the database. Opening happens on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override public boolean onCreate() {
        dbOpenHelper = new MotolifeDatabaseHelperOld(getContext());
        return true;
    }

    /**
     * Plain table codes go through SQLiteQueryBuilder, where the caller's selection is ANDed with
     * any appendWhere clause. The two spare routines return their own raw cursors and ignore
     * projection, selection, selectionArgs and sortOrder.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch(uriMatcher.match(uri)) {
            case CODE_EVENT:
                qb.setTables("events");
                // For "events/42" the path segments are ["events", "42"], so index 1 is the id and
                // the clause becomes "_id=42". The "#" pattern ensures the segment is numeric.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            case CODE_EVENTS:
                qb.setTables("events");
                break;
            case CODE_FAVORITE_PLACES:
                qb.setTables("favorite_places");
                break;
            case CODE_SERVICE_MOTO:
                qb.setTables("service_moto");
                break;
            case CODE_SERVICE_SPARES:
                qb.setTables("service_spares");
                break;
            case CODE_SERVICE_SPARE_CHANGES:
                qb.setTables("service_spare_changes");
                break;
            case CODE_SERVICE_SPARES_WITH_LATEST_CHANGE:
                return getSparesWithLatestChanges();
            case CODE_SERVICE_SPARES_WITH_CHANGE_AFTER_MILEAGE:
                // The matcher guarantees only digits, so parseInt throws NumberFormatException
                // only when the value exceeds the int range.
                return getSparesWithChangeAfterMileage(Integer.parseInt(uri.getLastPathSegment()));
            case CODE_PLACES:
                qb.setTables("places");
                break;
            case CODE_PLACES_ID:
                qb.setTables("places");
                // Single-place lookups return a row only while it is active.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1) + " and isactive = 1");
                break;
            default:
                throw new IllegalArgumentException("[query] Unknown URI : " + uri);
        }

        Cursor c = qb.query(dbOpenHelper.getReadableDatabase(), projection,
                selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor on the request URI, so a later notifyChange on that same URI tells
        // cursor observers to reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    /**
     * Returns each spare that has at least one change recorded above the given mileage. The
     * subquery picks the highest such change_mileage, and when none exists it yields null, which
     * fails the "> 0" test. For mileage 1000, a spare with changes at 800 and 1500 gives 1500 and
     * is kept, while one with only 800 gives null and is dropped. Callers must handle a null
     * cursor for mileage 0 or below.
     */
    private Cursor getSparesWithChangeAfterMileage(int mileage) {
        if (mileage <= 0) return null;
        final String query =
                "SELECT _id, spare FROM service_spares ss " +
                        " WHERE (SELECT change_mileage FROM service_spare_changes" +
                        " WHERE spare_id=ss._id AND change_mileage > " + mileage +
                        " ORDER BY change_mileage desc limit 1) > 0";
        return dbOpenHelper.getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Lists every spare with the mileage and name of the change that has the highest
     * change_mileage, each taken by its own correlated subquery. Spares with no recorded change
     * get null in both computed columns.
     */
    private Cursor getSparesWithLatestChanges() {
        final String query = "SELECT _id, spare, moto_id, is_custom, should_remind, change_interval, " +
                "(select change_mileage from service_spare_changes where spare_id=ss._id" +
                " order by change_mileage desc limit 1) as a_latest_change_mileage, " +
                "(select name from service_spare_changes where spare_id=ss._id" +
                " order by change_mileage desc limit 1) as a_latest_change_name " +
                "from service_spares ss";
        return dbOpenHelper.getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Only service tables and "places" are accepted. A change notification is sent for every table.
     * Places updates skip the backup request.
     */
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Stays true unless the places case clears it.
        boolean notifyBackup = true;
        int count;
        switch(uriMatcher.match(uri)) {
            case CODE_SERVICE_MOTO:
                count = db.update("service_moto", values, selection,
                        selectionArgs);
                break;
            case CODE_SERVICE_SPARES:
                count = db.update("service_spares", values, selection,
                        selectionArgs);
                break;
            case CODE_SERVICE_SPARE_CHANGES:
                count = db.update("service_spare_changes", values,
                        selection, selectionArgs);
                break;
            case CODE_PLACES:
                count = db.update("places", values, selection, selectionArgs);
                notifyBackup = false;
                break;
            default: throw new IllegalArgumentException("[update] Unknown URI : " + uri);
        }
        // Observers are notified regardless of how many rows changed, including 0.
        getContext().getContentResolver().notifyChange(uri, null);
        if (notifyBackup) {
            new BackupManager(getContext()).dataChanged();
        }
        return count;
    }
}
