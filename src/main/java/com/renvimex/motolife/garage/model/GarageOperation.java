/*
 * Describes one queued garage change, which creates, updates or deletes a vehicle, spare or spare
 * change identified by item id and user id. It moves such a change to and from rows of the
 * GARAGE_OPERATIONS table through a ContentResolver. createAndSave builds an operation and inserts
 * it, and getFromCursor rebuilds one from a queried row. The enums convert to and from the string
 * codes stored in the method and item_type columns. toString leaves out the user id.
 */
package com.renvimex.motolife.garage.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;

public class GarageOperation {

    /**
     * These column names are shared by toContentValues and getFromCursor, so changing one changes
     * both the write and the read.
     */
    public static final String ID = "_id";
    public static final String METHOD = "method";
    public static final String ITEM_TYPE = "item_type";
    public static final String ITEM_ID = "item_id";
    public static final String USER_ID = "user_id";

    private long id;
    private Method method;
    private Type itemType;
    private long itemId;
    private long userId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public Type getItemType() {
        return itemType;
    }

    public void setItemType(Type itemType) {
        this.itemType = itemType;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The cursor must already be positioned on a row. The stored codes pass through getByCode, so
     * an unrecognized method or type is mapped to a value rather than rejected.
     */
    public static GarageOperation getFromCursor(Cursor cursor) {
        GarageOperation operation = new GarageOperation();
        operation.setId(cursor.getLong(cursor.getColumnIndex(ID)));
        operation.setMethod(Method.getByCode(cursor.getString(cursor.getColumnIndex(METHOD))));
        operation.setItemType(Type.getByCode(cursor.getString(cursor.getColumnIndex(ITEM_TYPE))));
        operation.setItemId(cursor.getLong(cursor.getColumnIndex(ITEM_ID)));
        operation.setUserId(cursor.getLong(cursor.getColumnIndex(USER_ID)));
        return operation;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // An id of 0 or below leaves _id out, so a newly built operation is inserted without a key
        // of its own.
        if (id > 0) {
            values.put(ID, id);
        }
        values.put(ITEM_ID, itemId);
        // itemType and method are dereferenced here, so both must be set before conversion.
        values.put(ITEM_TYPE, itemType.code);
        values.put(METHOD, method.code);
        values.put(USER_ID, userId);
        return values;
    }

    private static GarageOperation create(Method method, Type type, long itemId) {
        GarageOperation operation = new GarageOperation();
        operation.setMethod(method);
        operation.setItemType(type);
        operation.setItemId(itemId);
        return operation;
    }

    /**
     * Queues the operation for the current user (0 for a guest), whose id the sync selects by.
     */
    public static void createAndSave(ContentResolver resolver, Method method, Type type, long itemId) {
        GarageOperation operation = create(method, type, itemId);
        // The user id is read at call time from the application component.
        operation.setUserId(MotolifeApplication.getAppComponent().userData().getUserId());
        resolver.insert(DbTable.GARAGE_OPERATIONS.getContentUri(), operation.toContentValues());
    }

    @Override
    public String toString() {
        return "GarageOperation{" +
                "id=" + id +
                ", method=" + method +
                ", itemType=" + itemType +
                ", itemId=" + itemId +
                '}';
    }

    public enum Method {
        CREATE("create"),
        UPDATE("update"),
        DELETE("delete");

        public final String code;

        Method(String code) {
            this.code = code;
        }

        /**
         * Any code other than update or create, including null or an unknown string, maps to
         * DELETE; for example "remove" yields DELETE.
         */
        public static Method getByCode(String code) {
            if (UPDATE.code.equals(code)) {
                return UPDATE;
            } else if (CREATE.code.equals(code)) {
                return CREATE;
            } else {
                return DELETE;
            }
        }
    }

    public enum Type {
        VEHICLE("vehicle"),
        SPARE("spare"),
        SPARE_CHANGE("spareChange");

        public final String code;

        Type(String code) {
            this.code = code;
        }

        /**
         * Any code other than vehicle or spare, including null, maps to SPARE_CHANGE, so
         * "spareChange" and "foo" both give SPARE_CHANGE.
         */
        public static Type getByCode(String code) {
            Type type;
            if (VEHICLE.code.equals(code)) {
                type = VEHICLE;
            } else if (SPARE.code.equals(code)) {
                type = SPARE;
            } else {
                type = SPARE_CHANGE;
            }
            return type;
        }
    }
}
