/*
 * Holds a replaceable part of a vehicle with its change interval and flags, and converts between
 * that object and spare table rows. Each spare carries a local pair (_id, moto_id) and a uid pair
 * (uid, moto_uid). GarageClient sends the uid values to the server, while
 * Vehicle.getMaxSpareMileage matches on the local ids. The latest-change name and mileage come
 * only from cursors whose query adds the alias columns, and toContentValues never writes them
 * back.
 */
package com.renvimex.motolife.garage.model;

import android.content.ContentValues;
import android.database.Cursor;

public class Spare {

    public static final String ID = "_id";
    public static final String UID = "uid";
    public static final String VEHICLE_ID = "moto_id";
    public static final String VEHICLE_UID = "moto_uid";
    public static final String SPARE = "spare";
    public static final String IS_CUSTOM = "is_custom";
    public static final String SHOULD_REMIND = "should_remind";
    public static final String CHANGE_INTERVAL = "change_interval";
    /**
     * The query must use these exact alias strings for the latest-change columns, because
     * getFromCursor looks them up by name.
     */
    public static final String ALIAS_LATEST_CHANGE_NAME = "lastChangeName";
    public static final String ALIAS_LATEST_CHANGE_MILEAGE = "lasChangeMileage";

    private long id;
    private long uid;
    private long vehicleId;
    private long vehicleUid;
    private String spare;
    private boolean isCustom;
    private int changeInterval;
    private boolean shouldRemind;
    /**
     * Filled only from the alias columns; otherwise the name stays null and the mileage 0.
     */
    private String latestChangeName;
    private int latestChangeMileage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getSpare() {
        return spare;
    }

    public void setSpare(String spare) {
        this.spare = spare;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setIsCustom(boolean isCustom) {
        this.isCustom = isCustom;
    }

    public int getChangeInterval() {
        return changeInterval;
    }

    public void setChangeInterval(int changeInterval) {
        this.changeInterval = changeInterval;
    }

    public boolean isShouldRemind() {
        return shouldRemind;
    }

    public void setShouldRemind(boolean shouldRemind) {
        this.shouldRemind = shouldRemind;
    }

    public String getLatestChangeName() {
        return latestChangeName;
    }

    public void setLatestChangeName(String latestChangeName) {
        this.latestChangeName = latestChangeName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getLatestChangeMileage() {
        return latestChangeMileage;
    }

    public void setLatestChangeMileage(int latestChangeMileage) {
        this.latestChangeMileage = latestChangeMileage;
    }

    public long getVehicleUid() {
        return vehicleUid;
    }

    public void setVehicleUid(long vehicleUid) {
        this.vehicleUid = vehicleUid;
    }

    /**
     * is_custom and should_remind are stored as integers and read as true only when they equal 1.
     */
    public static Spare getFromCursor(Cursor cursor) {
        Spare spare = new Spare();
        spare.setId(cursor.getLong(cursor.getColumnIndex(ID)));
        spare.setUid(cursor.getLong(cursor.getColumnIndex(UID)));
        spare.setVehicleId(cursor.getLong(cursor.getColumnIndex(VEHICLE_ID)));
        spare.setVehicleUid(cursor.getLong(cursor.getColumnIndex(VEHICLE_UID)));
        spare.setSpare(cursor.getString(cursor.getColumnIndex(SPARE)));
        spare.setChangeInterval(cursor.getInt(cursor.getColumnIndex(CHANGE_INTERVAL)));
        spare.setIsCustom(cursor.getInt(cursor.getColumnIndex(IS_CUSTOM)) == 1);
        spare.setShouldRemind(cursor.getInt(cursor.getColumnIndex(SHOULD_REMIND)) == 1);
        // getColumnIndex returns -1 when the alias column is absent, so plain spare queries skip
        // both latest-change fields. The name alias is read whenever the mileage alias is found.
        if (cursor.getColumnIndex(ALIAS_LATEST_CHANGE_MILEAGE) > 0) {
            spare.setLatestChangeName(cursor.getString(cursor.getColumnIndex(ALIAS_LATEST_CHANGE_NAME)));
            spare.setLatestChangeMileage(cursor.getInt(cursor.getColumnIndex(ALIAS_LATEST_CHANGE_MILEAGE)));
        }
        return spare;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // An id of 0 or below leaves _id out, so the row is inserted without a set key.
        if (id > 0) {
            values.put(ID, id);
        }
        // Both the local ids and the uids are written, so one row keeps the local and the server
        // references together.
        values.put(UID, uid);
        values.put(VEHICLE_ID, vehicleId);
        values.put(VEHICLE_UID, vehicleUid);
        values.put(SPARE, spare);
        values.put(CHANGE_INTERVAL, changeInterval);
        // Both flags are put as Boolean values, and getFromCursor reads them back as integers
        // compared with 1.
        values.put(IS_CUSTOM, isCustom);
        values.put(SHOULD_REMIND, shouldRemind);
        return values;
    }

    @Override
    public String toString() {
        return "Spare{" +
                "changeInterval=" + changeInterval +
                ", id=" + id +
                ", uid=" + uid +
                ", vehicleId=" + vehicleId +
                ", vehicleUid=" + vehicleUid +
                ", spare='" + spare + '\'' +
                ", latestChangeName='" + latestChangeName + '\'' +
                ", latestChangeMileage=" + latestChangeMileage +
                '}';
    }
}
