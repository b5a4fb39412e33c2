/*
 * Exposes the app's SQLite tables through one Android content provider whose URIs are all declared
 * by the nested UriCode enum. A static UriMatcher maps each enum path to that constant's ordinal
 * plus one, and each CRUD method turns the incoming URI back into its UriCode to find the table
 * and MIME type. Most URIs go straight to their table. query builds its own SQL for three URIs:
 * spares with their latest change, the newest message per conversation, and group chats ordered by
 * their newest message. update turns one URI into a foreign-key relink after sync. A trailing
 * "silent" segment lets insert and delete write without notifying observers.
 */
package com.renvimex.motolife.core.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class MotolifeContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.renvimex.motolife.MotolifeContentProvider";
    /**
     * Last path segment that insert and delete check to skip notifyChange; the *_SILENT enum
     * constants register paths ending in it so those URIs resolve to the same table as the plain
     * one.
     */
    public final static String URI_SEGMENT_SILENT = "silent";
    /**
     * Shared by all instances and filled once in the static block; its codes are
     * UriCode.getIndex() values, so match() results are compared against getIndex() or passed to
     * getByIndex().
     */
    private static final UriMatcher sUriMatcher;
    /**
     * Set in onCreate; every query, insert, update and delete gets its readable or writable
     * database from it.
     */
    private MotolifeDatabaseHelper dbHelper;

    static {
        // Registers every UriCode path under AUTHORITY with code ordinal + 1, using an anonymous
        // UriMatcher subclass so addURI can be called from its initializer; a "/#" path matches
        // only a numeric last segment, so "vehicles/42" resolves to VEHICLE while
        // "vehicles/syncIds" resolves to SYNC_IDS.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH) {{
            for (UriCode uriCode : UriCode.values()) {
                addURI(AUTHORITY, uriCode.path, uriCode.getIndex());
            }
        }};
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; returning true tells the framework the provider loaded.
        this.dbHelper = new MotolifeDatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // An unregistered URI makes getUriCode throw IllegalArgumentException, so this never
        // returns null for an unknown URI.
        UriCode uriCode = getUriCode(uri);
        return uriCode.mimeType;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The "/#" segment of this path holds the vehicle id, not a spare id. Each spare row of
        // that vehicle is returned with two correlated subqueries picking the change with the
        // highest change_mileage. Example: changes at 1000 and 3000 give lasChangeMileage 3000
        // plus that change's name, and a spare with no changes gets null for both. projection,
        // selection, selectionArgs and sortOrder are not used, and no notification URI is set on
        // this cursor.
        if (sUriMatcher.match(uri) == UriCode.SPARE_WITH_LAST_CHANGE.getIndex()) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            long vehicleId = Long.parseLong(uri.getLastPathSegment());
            String query = "SELECT ss.*, " +
                    "(SELECT change_mileage FROM " + DbTable.SPARE_CHANGES.getName() +
                    " WHERE spare_id = ss._id ORDER BY change_mileage DESC LIMIT 1) AS lasChangeMileage, " +
                    "(SELECT name FROM " + DbTable.SPARE_CHANGES.getName() + " WHERE " +
                    "spare_id = ss._id ORDER BY change_mileage DESC LIMIT 1) AS lastChangeName " +
                    "FROM " + DbTable.SPARES.getName() + " ss WHERE moto_id = " + vehicleId;
            return db.rawQuery(query, null);
        }

        // Yields one row per partyId: t2 finds each party's greatest sentAt, and joining t3 on
        // that time brings back the matching message's isMine and msg. If two messages of one
        // party share that greatest sentAt, both rows come back. The caller's selection is
        // appended as a WHERE over the joined aliases t1, t2 and t3, and selectionArgs are never
        // bound, so the selection must carry its values inline.
        if (sUriMatcher.match(uri) == UriCode.CONVERSATIONS.getIndex()) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selection2 = "";
            if (!TextUtils.isEmpty(selection))
                selection2 += " WHERE " + selection;
            String query = "SELECT t1.partyId, t2.lastMessageTime, t3.isMine, t3.msg " +
                    "FROM " +
                    "(SELECT DISTINCT partyId FROM " + DbTable.CONVERSATION_MESSAGES.getName() + ") AS t1 " +
                    "JOIN (SELECT partyId, MAX(sentAt) AS lastMessageTime " +
                        "FROM " + DbTable.CONVERSATION_MESSAGES.getName() + " GROUP BY partyId) AS t2 " +
                    "ON t1.partyId = t2.partyId " +
                    "JOIN " + DbTable.CONVERSATION_MESSAGES.getName() + " AS t3 " +
                    "ON t1.partyId = t3.partyId" +
                        " AND t2.lastMessageTime = t3.sentAt" + selection2;
            return db.rawQuery(query, null);
        }

        // Lists each row of the GROUP_CHATS_MY table with the time and text of its newest message
        // from GROUP_CHAT_MESSAGES_MY, matched by chatId. A chat with no messages gets null for
        // both, and because SQLite sorts null below every value, such chats come last under DESC.
        // The selection is placed before ORDER BY and can refer to t1; selectionArgs are not bound
        // here either.
        if (sUriMatcher.match(uri) == UriCode.GROUP_CONVERSATIONS.getIndex()) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String selection2 = "";
            if (!TextUtils.isEmpty(selection))
                selection2 += " WHERE " + selection;
            String query = "SELECT t1._id, t1.name, t1.region, " +
                    " (SELECT MAX(sentAt) " +
                        " FROM " + DbTable.GROUP_CHAT_MESSAGES_MY.getName() +
                        " WHERE chatId = t1._id" +
                        " GROUP BY chatId)" +
                        " lastMessageTime, " +
                    " (SELECT msg" +
                        " FROM " + DbTable.GROUP_CHAT_MESSAGES_MY.getName() +
                        " WHERE chatId = t1._id" +
                        " ORDER BY sentAt DESC LIMIT 1)" +
                        " lastMessageText" +
                    " FROM " + DbTable.GROUP_CHATS_MY.getName() + " t1" + selection2 + " ORDER BY lastMessageTime DESC";
            return db.rawQuery(query, null);
        }

        // Every other URI lands here; an unregistered one throws from getUriCode instead of
        // returning null.
        UriCode uriCode = getUriCode(uri);
        if (uriCode.tableName == null) {
            return null;
        }
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // For "/#" paths the caller's selection is replaced by the id in the path, so
        // "vehicles/42" queries with "_id = 42"; selectionArgs are still passed through as given.
        // No grouping or having clause is used.
        Cursor c = db.query(uriCode.tableName,
            projection,
            uriCode.path.endsWith("/#") ? ("_id = " + uri.getLastPathSegment()) : selection,
            selectionArgs,
            null,
            null,
            sortOrder);
        // Registers the cursor on the requested URI, so a later notifyChange for that URI from
        // insert, bulkInsert, update or delete lets observers of this cursor reload.
        if (c != null) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The table comes from the matched UriCode, so "places" and "places/silent" both write to
        // the same table.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        UriCode uriCode = getUriCode(uri);
        DbTable table = DbTable.findByName(uriCode.tableName);
        // CONFLICT_REPLACE makes this an upsert: a row clashing on a unique or primary key is
        // deleted and the new one inserted, and the call returns -1 if the insert fails.
        long id = db.insertWithOnConflict(table.getName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (id > 0) {
            // Example: inserting into "places/silent" writes the row but notifies nobody, while
            // "places" notifies cursors registered on it.
            if (!URI_SEGMENT_SILENT.equals(uri.getLastPathSegment())) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            // The id is appended to the URI exactly as given, so a silent insert returns something
            // like "places/silent/17".
            return Uri.withAppendedPath(uri, Long.toString(id));
        }
        return null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Inserts row by row with the same upsert rule as insert, with no transaction around the
        // loop, so rows written before a failure stay written.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        UriCode uriCode = getUriCode(uri);
        DbTable table = DbTable.findByName(uriCode.tableName);
        int inserted = 0;
        // Counts only inserts that returned a positive row id; rows whose insert returned -1 are
        // left out of the result.
        for (ContentValues val : values) {
            if (db.insertWithOnConflict(table.getName(), null, val, SQLiteDatabase.CONFLICT_REPLACE) > 0) {
                inserted++;
            }
        }
        // Notifies once for the whole batch when at least one row went in; unlike insert and
        // delete, this method does not check for the silent segment.
        if (inserted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // This branch ignores values, selection and selectionArgs and always returns 1 without
        // calling notifyChange. Only rows whose parent uid is present are relinked: the others
        // (unsynced uid 0, or a parent gone) keep their local key.
        if (sUriMatcher.match(uri) == UriCode.SYNC_IDS.getIndex()) {
            // Re-link local foreign keys using the synced uids
            db.execSQL("UPDATE " + DbTable.SPARES.getName() + " " +
                    "SET moto_id = (SELECT " + DbTable.VEHICLES.getName() + "._id" +
                    " FROM " + DbTable.VEHICLES.getName() + " WHERE " + DbTable.VEHICLES.getName() + ".uid" +
                    " = " + DbTable.SPARES.getName() + ".moto_uid)" +
                    " WHERE moto_uid IN (SELECT uid FROM " + DbTable.VEHICLES.getName() + " WHERE uid > 0);");
            // Same relink one level down: each spare change whose spare_uid names a synced spare
            // gets that spare's local _id. Example: a spare with uid 900 and _id 3 sets spare_id
            // to 3 on every change with spare_uid 900.
            db.execSQL("UPDATE " + DbTable.SPARE_CHANGES.getName() + " SET spare_id" +
                    " = (SELECT " + DbTable.SPARES.getName() + "._id" +
                    " FROM " + DbTable.SPARES.getName() + " WHERE " + DbTable.SPARES.getName() + ".uid" +
                    " = " + DbTable.SPARE_CHANGES.getName() + ".spare_uid)" +
                    " WHERE spare_uid IN (SELECT uid FROM " + DbTable.SPARES.getName() + " WHERE uid > 0);");
            return 1;
        }
        // Unlike query, a "/#" URI adds no id filter here; the rows changed are those matched by
        // selection alone.
        UriCode uriCode = getUriCode(uri);
        int result = db.update(uriCode.tableName, values, selection, selectionArgs);
        // Notifies whenever a row changed, whatever the last path segment is.
        if (result > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // As in update, only selection decides which rows go, even for "/#" URIs.
        UriCode uriCode = getUriCode(uri);
        int result = db.delete(uriCode.tableName, selection, selectionArgs);
        if (result > 0) {
            // Example: deleting through "events_by_date/silent" removes rows without waking
            // cursors on "events_by_date"; the silent check only runs once at least one row was
            // deleted.
            if (!URI_SEGMENT_SILENT.equals(uri.getLastPathSegment())) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        }
        return result;
    }

    private UriCode getUriCode(Uri uri) {
        // match() returns NO_MATCH (-1) for an unregistered URI, which getByIndex rejects with
        // IllegalArgumentException, so every caller of this method fails fast on unknown URIs.
        return UriCode.getByIndex(sUriMatcher.match(uri));
    }

    /**
     * Each constant pairs a path relative to AUTHORITY with its table name and MIME type. Matcher
     * codes come from ordinal(), so inserting or reordering constants renumbers codes, and both
     * directions stay consistent only because they share that one mapping. Silent variants reuse
     * the table and list MIME type of their plain constant.
     */
    private enum UriCode {
        PLACES(DbTable.PLACES.getName(), DbTable.PLACES.getName(), DbTable.PLACES.getContentType()),
        PLACE(DbTable.PLACES.getName() + "/#", DbTable.PLACES.getName(), DbTable.PLACES.getContentTypeItem()),
        PLACES_SILENT(DbTable.PLACES.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.PLACES.getName(), DbTable.PLACES.getContentType()),
        DEALS(DbTable.DEALS.getName(), DbTable.DEALS.getName(), DbTable.DEALS.getContentType()),
        DEAL(DbTable.DEALS.getName() + "/#", DbTable.DEALS.getName(), DbTable.DEALS.getContentTypeItem()),
        DEALS_SILENT(DbTable.DEALS.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.DEALS.getName(), DbTable.DEALS.getContentType()),
        MAP_PLACES(DbTable.MAP_PLACES.getName(), DbTable.MAP_PLACES.getName(), DbTable.MAP_PLACES.getContentType()),
        MAP_PLACES_SILENT(DbTable.MAP_PLACES.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.MAP_PLACES.getName(), DbTable.MAP_PLACES.getContentType()),
        FAVORITE_PLACES(DbTable.FAVORITE_PLACES.getName(), DbTable.FAVORITE_PLACES.getName(),
                DbTable.FAVORITE_PLACES.getContentType()),
        EVENTS_BY_DATE(DbTable.EVENTS_BY_DATE.getName(), DbTable.EVENTS_BY_DATE.getName(), DbTable.EVENTS_BY_DATE.getContentType()),
        EVENTS_BY_DATE_SILENT(DbTable.EVENTS_BY_DATE.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.EVENTS_BY_DATE.getName(), DbTable.EVENTS_BY_DATE.getContentType()),
        EVENTS_BY_DISTANCE(DbTable.EVENTS_BY_DISTANCE.getName(), DbTable.EVENTS_BY_DISTANCE.getName(), DbTable.EVENTS_BY_DISTANCE.getContentType()),
        EVENTS_BY_DISTANCE_SILENT(DbTable.EVENTS_BY_DISTANCE.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.EVENTS_BY_DISTANCE.getName(), DbTable.EVENTS_BY_DISTANCE.getContentType()),
        EVENT_INFO(DbTable.EVENT_INFO.getName(), DbTable.EVENT_INFO.getName(), DbTable.EVENT_INFO.getContentType()),
        EVENT_FEED(DbTable.EVENT_FEED.getName(), DbTable.EVENT_FEED.getName(), DbTable.EVENT_FEED.getContentType()),
        EVENT_FEED_SILENT(DbTable.EVENT_FEED.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.EVENT_FEED.getName(), DbTable.EVENT_FEED.getContentType()),
        CHAT_BIKERS(DbTable.CHAT_BIKERS_NEARBY.getName(), DbTable.CHAT_BIKERS_NEARBY.getName(), DbTable.CHAT_BIKERS_NEARBY.getContentType()),
        CHAT_BIKERS_SILENT(DbTable.CHAT_BIKERS_NEARBY.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.CHAT_BIKERS_NEARBY.getName(), DbTable.CHAT_BIKERS_NEARBY.getContentType()),
        CHAT_MESSAGES(DbTable.CONVERSATION_MESSAGES.getName(), DbTable.CONVERSATION_MESSAGES.getName(), DbTable.CONVERSATION_MESSAGES.getContentType()),
        CHAT_MESSAGES_SILENT(DbTable.CONVERSATION_MESSAGES.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.CONVERSATION_MESSAGES.getName(), DbTable.CONVERSATION_MESSAGES.getContentType()),
        /**
         * The table and MIME type only matter outside query, which builds its own SQL for this
         * path; an insert here writes into the conversation messages table.
         */
        CONVERSATIONS(DbTable.CONVERSATION_MESSAGES.getName() + "/conversations",
                DbTable.CONVERSATION_MESSAGES.getName(), DbTable.CONVERSATION_MESSAGES.getContentType()),
        /**
         * Matches "<table>/conversations" under the group message table; query answers it from the
         * GROUP_CHATS_MY table, not from the table named here.
         */
        GROUP_CONVERSATIONS(DbTable.GROUP_CHAT_MESSAGES_MY.getName() + "/conversations",
                DbTable.GROUP_CHAT_MESSAGES_MY.getName(), DbTable.GROUP_CHAT_MESSAGES_MY.getContentType()),
        GROUP_CHATS(DbTable.GROUP_CHATS.getName(), DbTable.GROUP_CHATS.getName(), DbTable.GROUP_CHATS.getContentType()),
        GROUP_CHATS_SILENT(DbTable.GROUP_CHATS.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.GROUP_CHATS.getName(), DbTable.GROUP_CHATS.getContentType()),
        GROUP_CHATS_MY(DbTable.GROUP_CHATS_MY.getName(), DbTable.GROUP_CHATS_MY.getName(), DbTable.GROUP_CHATS_MY.getContentType()),
        GROUP_CHATS_MY_SILENT(DbTable.GROUP_CHATS_MY.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.GROUP_CHATS_MY.getName(), DbTable.GROUP_CHATS_MY.getContentType()),
        GROUP_CHATS_MESSAGES(DbTable.GROUP_CHAT_MESSAGES.getName(), DbTable.GROUP_CHAT_MESSAGES.getName(), DbTable.GROUP_CHAT_MESSAGES.getContentType()),
        GROUP_CHATS_MESSAGES_SILENT(DbTable.GROUP_CHAT_MESSAGES.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.GROUP_CHAT_MESSAGES.getName(), DbTable.GROUP_CHAT_MESSAGES.getContentType()),
        GROUP_CHATS_MESSAGES_MY(DbTable.GROUP_CHAT_MESSAGES_MY.getName(), DbTable.GROUP_CHAT_MESSAGES_MY.getName(), DbTable.GROUP_CHAT_MESSAGES_MY.getContentType()),
        GROUP_CHATS_MESSAGES_MY_SILENT(DbTable.GROUP_CHAT_MESSAGES_MY.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.GROUP_CHAT_MESSAGES_MY.getName(), DbTable.GROUP_CHAT_MESSAGES_MY.getContentType()),
        CHAT_PARTIES(DbTable.CHAT_PARTIES.getName(), DbTable.CHAT_PARTIES.getName(), DbTable.CHAT_PARTIES.getContentType()),
        CHAT_PARTIES_SILENT(DbTable.CHAT_PARTIES.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.CHAT_PARTIES.getName(), DbTable.CHAT_PARTIES.getContentType()),
        VEHICLES(DbTable.VEHICLES.getName(), DbTable.VEHICLES.getName(), DbTable.VEHICLES.getContentType()),
        VEHICLE(DbTable.VEHICLES.getName() + "/#", DbTable.VEHICLES.getName(), DbTable.VEHICLES.getContentTypeItem()),
        SPARES(DbTable.SPARES.getName(), DbTable.SPARES.getName(), DbTable.SPARES.getContentType()),
        SPARE(DbTable.SPARES.getName() + "/#", DbTable.SPARES.getName(), DbTable.SPARES.getContentTypeItem()),
        SPARE_CHANGES(DbTable.SPARE_CHANGES.getName(), DbTable.SPARE_CHANGES.getName(), DbTable.SPARE_CHANGES.getContentType()),
        SPARE_CHANGE(DbTable.SPARE_CHANGES.getName() + "/#", DbTable.SPARE_CHANGES.getName(), DbTable.SPARE_CHANGES.getContentTypeItem()),
        /**
         * query answers this path with its own SQL and reads the trailing number as a vehicle id,
         * so the table named here is used only by the other methods.
         */
        SPARE_WITH_LAST_CHANGE(DbTable.SPARES.getName() + "/withLastChange/#", DbTable.SPARES.getName(), DbTable.SPARES.getContentType()),
        GARAGE_OPERATIONS(DbTable.GARAGE_OPERATIONS.getName(), DbTable.GARAGE_OPERATIONS.getName(), DbTable.GARAGE_OPERATIONS.getContentType()),
        /**
         * Only update gives this path special meaning; query, insert and delete treat it as the
         * vehicles table, and since it has no "/#" suffix query keeps the caller's selection.
         */
        SYNC_IDS(DbTable.VEHICLES.getName() + "/syncIds", DbTable.VEHICLES.getName(), DbTable.VEHICLES.getContentType()),
        USER_EVENTS(DbTable.USER_EVENTS.getName(), DbTable.USER_EVENTS.getName(), DbTable.USER_EVENTS.getContentType()),
        USER_EVENT(DbTable.USER_EVENTS.getName() + "/#", DbTable.USER_EVENTS.getName(), DbTable.USER_EVENTS.getContentTypeItem()),
        USER_EVENTS_SILENT(DbTable.USER_EVENTS.getName() + "/" + URI_SEGMENT_SILENT, DbTable.USER_EVENTS.getName(), DbTable.USER_EVENTS.getContentType()),
        EVENT_PARTICIPANTS(DbTable.EVENT_PARTICIPANTS.getName(), DbTable.EVENT_PARTICIPANTS.getName(), DbTable.EVENT_PARTICIPANTS.getContentType()),
        EVENT_PARTICIPANTS_SILENT(DbTable.EVENT_PARTICIPANTS.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.EVENT_PARTICIPANTS.getName(), DbTable.EVENT_PARTICIPANTS.getContentType()),

        CATALOG_MARKS(DbTable.CATALOG_MARKS.getName(), DbTable.CATALOG_MARKS.getName(), DbTable.CATALOG_MARKS.getContentType()),
        /**
         * Written with the literal "/silent" instead of URI_SEGMENT_SILENT; the string matches the
         * constant, so insert and delete still treat these URIs as silent.
         */
        CATALOG_MARKS_SILENT(DbTable.CATALOG_MARKS.getName() + "/silent",
                DbTable.CATALOG_MARKS.getName(), DbTable.CATALOG_MARKS.getContentType()),

        CATALOG_MARK_MODELS(DbTable.CATALOG_MARK_MODELS.getName(), DbTable.CATALOG_MARK_MODELS.getName(), DbTable.CATALOG_MARK_MODELS.getContentType()),
        CATALOG_MARK_MODELS_SILENT(DbTable.CATALOG_MARK_MODELS.getName() + "/silent",
                DbTable.CATALOG_MARK_MODELS.getName(), DbTable.CATALOG_MARK_MODELS.getContentType()),

        CATALOG_MODEL_LINES(DbTable.CATALOG_MOTOS.getName(), DbTable.CATALOG_MOTOS.getName(), DbTable.CATALOG_MOTOS.getContentType()),
        CATALOG_MODEL_LINES_SILENT(DbTable.CATALOG_MOTOS.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.CATALOG_MOTOS.getName(), DbTable.CATALOG_MOTOS.getContentType()),

        CATALOG_SPECS(DbTable.CATALOG_SPECS.getName(), DbTable.CATALOG_SPECS.getName(), DbTable.CATALOG_SPECS.getContentType()),
        CATALOG_SPECS_SILENT(DbTable.CATALOG_SPECS.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.CATALOG_SPECS.getName(), DbTable.CATALOG_SPECS.getContentType()),

        CATALOG_MOTO_SPECS(DbTable.CATALOG_MOTO_SPECS.getName(), DbTable.CATALOG_MOTO_SPECS.getName(), DbTable.CATALOG_MOTO_SPECS.getContentType()),
        CATALOG_MOTO_SPECS_SILENT(DbTable.CATALOG_MOTO_SPECS.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.CATALOG_MOTO_SPECS.getName(), DbTable.CATALOG_MOTO_SPECS.getContentType()),

        CATALOG_RATES(DbTable.CATALOG_RATES.getName(), DbTable.CATALOG_RATES.getName(), DbTable.CATALOG_RATES.getContentType()),
        CATALOG_RATES_SILENT(DbTable.CATALOG_RATES.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.CATALOG_RATES.getName(), DbTable.CATALOG_RATES.getContentType()),

        CATALOG_RATE_STATS(DbTable.CATALOG_RATE_STATS.getName(), DbTable.CATALOG_RATE_STATS.getName(), DbTable.CATALOG_RATE_STATS.getContentType()),
        CATALOG_RATE_STATS_SILENT(DbTable.CATALOG_RATE_STATS.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.CATALOG_RATE_STATS.getName(), DbTable.CATALOG_RATE_STATS.getContentType()),

        USER_PLACES(DbTable.USER_PLACES.getName(), DbTable.USER_PLACES.getName(), DbTable.USER_PLACES.getContentType()),
        USER_PLACE(DbTable.USER_PLACES.getName() + "/#", DbTable.USER_PLACES.getName(), DbTable.USER_PLACES.getContentTypeItem()),
        USER_PLACES_SILENT(DbTable.USER_PLACES.getName() + "/silent", DbTable.USER_PLACES.getName(), DbTable.USER_PLACES.getContentType()),

        USER_DEALS(DbTable.USER_DEALS.getName(), DbTable.USER_DEALS.getName(), DbTable.USER_DEALS.getContentType()),
        USER_DEAL(DbTable.USER_DEALS.getName() + "/#", DbTable.USER_DEALS.getName(), DbTable.USER_DEALS.getContentTypeItem()),
        USER_DEALS_SILENT(DbTable.USER_DEALS.getName() + "/silent", DbTable.USER_DEALS.getName(), DbTable.USER_DEALS.getContentType()),

        TOP_RATING(DbTable.TOP_RATING.getName(), DbTable.TOP_RATING.getName(), DbTable.TOP_RATING.getContentType()),
        TOP_RATING_SILENT(DbTable.TOP_RATING.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.TOP_RATING.getName(), DbTable.TOP_RATING.getContentType()),
        TOP_REVIEW(DbTable.TOP_REVIEW.getName(), DbTable.TOP_REVIEW.getName(), DbTable.TOP_REVIEW.getContentType()),
        TOP_REVIEW_SILENT(DbTable.TOP_REVIEW.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.TOP_REVIEW.getName(), DbTable.TOP_REVIEW.getContentType()),
        TOP_LATEST(DbTable.TOP_LATEST.getName(), DbTable.TOP_LATEST.getName(), DbTable.TOP_LATEST.getContentType()),
        TOP_LATEST_SILENT(DbTable.TOP_LATEST.getName() + "/" + URI_SEGMENT_SILENT,
                DbTable.TOP_LATEST.getName(), DbTable.TOP_LATEST.getContentType()),

        PUBLIC_PROFILE(DbTable.PUBLIC_PROFILE.getName(), DbTable.PUBLIC_PROFILE.getName(), DbTable.PUBLIC_PROFILE.getContentType()),
        PUBLIC_PROFILE_SINGLE(DbTable.PUBLIC_PROFILE.getName() + "/#", DbTable.PUBLIC_PROFILE.getName(), DbTable.PUBLIC_PROFILE.getContentTypeItem()),
        PUBLIC_PROFILE_SILENT(DbTable.PUBLIC_PROFILE.getName() + "/silent", DbTable.PUBLIC_PROFILE.getName(), DbTable.PUBLIC_PROFILE.getContentType()),
        PP_PRIVACY(DbTable.PP_PRIVACY.getName(), DbTable.PP_PRIVACY.getName(), DbTable.PP_PRIVACY.getContentType()),
        PP_PRIVACY_SINGLE(DbTable.PP_PRIVACY.getName() + "/#", DbTable.PP_PRIVACY.getName(), DbTable.PP_PRIVACY.getContentTypeItem()),
        PP_PRIVACY_SILENT(DbTable.PP_PRIVACY.getName() + "/silent", DbTable.PP_PRIVACY.getName(), DbTable.PP_PRIVACY.getContentType()),
        PP_MOTO(DbTable.PP_MOTO.getName(), DbTable.PP_MOTO.getName(), DbTable.PP_MOTO.getContentType()),
        PP_MOTO_SINGLE(DbTable.PP_MOTO.getName() + "/#", DbTable.PP_MOTO.getName(), DbTable.PP_MOTO.getContentTypeItem()),
        PP_MOTO_SILENT(DbTable.PP_MOTO.getName() + "/silent", DbTable.PP_MOTO.getName(), DbTable.PP_MOTO.getContentType()),
        PP_ATTENDING_EVENT(DbTable.PP_ATTENDING_EVENT.getName(), DbTable.PP_ATTENDING_EVENT.getName(), DbTable.PP_ATTENDING_EVENT.getContentType()),
        PP_ATTENDING_EVENT_SINGLE(DbTable.PP_ATTENDING_EVENT.getName() + "/#", DbTable.PP_ATTENDING_EVENT.getName(),
                DbTable.PP_ATTENDING_EVENT.getContentTypeItem()),
        PP_ATTENDING_EVENT_SILENT(DbTable.PP_ATTENDING_EVENT.getName() + "/silent", DbTable.PP_ATTENDING_EVENT.getName(),
                DbTable.PP_ATTENDING_EVENT.getContentType()),
        PP_RATED_MOTO(DbTable.PP_RATED_MOTO.getName(), DbTable.PP_RATED_MOTO.getName(), DbTable.PP_RATED_MOTO.getContentType()),
        PP_RATED_MOTO_SINGLE(DbTable.PP_RATED_MOTO.getName() + "/#", DbTable.PP_RATED_MOTO.getName(),
                DbTable.PP_RATED_MOTO.getContentTypeItem()),
        PP_RATED_MOTO_SILENT(DbTable.PP_RATED_MOTO.getName() + "/silent", DbTable.PP_RATED_MOTO.getName(),
                DbTable.PP_RATED_MOTO.getContentType()),
        PP_ADDED_MOTO(DbTable.PP_ADDED_MOTO.getName(), DbTable.PP_ADDED_MOTO.getName(), DbTable.PP_ADDED_MOTO.getContentType()),
        PP_ADDED_MOTO_SINGLE(DbTable.PP_ADDED_MOTO.getName() + "/#", DbTable.PP_ADDED_MOTO.getName(),
                DbTable.PP_ADDED_MOTO.getContentTypeItem()),
        PP_ADDED_MOTO_SILENT(DbTable.PP_ADDED_MOTO.getName() + "/silent", DbTable.PP_ADDED_MOTO.getName(),
                DbTable.PP_ADDED_MOTO.getContentType()),
        PP_ADDED_EVENT(DbTable.PP_ADDED_EVENT.getName(), DbTable.PP_ADDED_EVENT.getName(), DbTable.PP_ADDED_EVENT.getContentType()),
        PP_ADDED_EVENT_SINGLE(DbTable.PP_ADDED_EVENT.getName() + "/#", DbTable.PP_ADDED_EVENT.getName(),
                DbTable.PP_ADDED_EVENT.getContentTypeItem()),
        PP_ADDED_EVENT_SILENT(DbTable.PP_ADDED_EVENT.getName() + "/silent", DbTable.PP_ADDED_EVENT.getName(),
                DbTable.PP_ADDED_EVENT.getContentType()),

        NOTIFICATION_SUBSCRIPTIONS(DbTable.NOTIFICATION_SUBSCRIPTIONS.getName(),
                DbTable.NOTIFICATION_SUBSCRIPTIONS.getName(),
                DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentType()),
        NOTIFICATION_SUBSCRIPTIONS_SILENT(DbTable.NOTIFICATION_SUBSCRIPTIONS.getName() + "/silent",
                DbTable.NOTIFICATION_SUBSCRIPTIONS.getName(),
                DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentType());

        /**
         * Path below AUTHORITY as given to addURI; query checks its "/#" suffix to decide whether
         * the last segment is a row id.
         */
        private final String path;
        /**
         * Table the generic query, insert, update and delete operate on.
         */
        private final String tableName;
        /**
         * Returned unchanged by getType; "/#" constants use the item type, the rest the list type.
         */
        private final String mimeType;

        UriCode(String path, String tableName, String mimeType) {
            this.path = path;
            this.tableName = tableName;
            this.mimeType = mimeType;
        }

        // Matcher codes start at 1 so they never collide with NO_MATCH
        public int getIndex() {
            return this.ordinal() + 1;
        }

        /**
         * Inverse of getIndex: code 1 gives PLACES and code values().length gives the last
         * constant, while -1 (NO_MATCH), 0 or anything larger throws.
         */
        public static UriCode getByIndex(int index) {
            if (index < 1 || index > UriCode.values().length) {
                throw new IllegalArgumentException("Wrong URI code: " + index);
            }
            // Subtracts the 1 that getIndex added to get back to the ordinal.
            return UriCode.values()[index - 1];
        }
    }

}
