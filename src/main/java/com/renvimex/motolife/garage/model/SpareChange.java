/*
 * Records one change of a spare: its name, the mileage at the change, and links to the spare by
 * local spare_id and by spare_uid. getFromCursor and toContentValues map it to and from the spare
 * change columns. endMileage takes part in neither, so only callers set it, and it appears only in
 * toString.
 */
package com.renvimex.motolife.garage.model;

import android.content.ContentValues;
import android.database.Cursor;

public class SpareChange {

    public static final String ID = "_id";
    public static final String UID = "uid";
    public static final String SPARE_ID = "spare_id";
    public static final String SPARE_UID = "spare_uid";
    public static final String NAME = "name";
    /**
     * The mileage field is stored under change_mileage, the column whose maximum
     * Vehicle.getMaxSpareMileage queries.
     */
    public static final String CHANGE_MILEAGE = "change_mileage";

    private long id;
    private long uid;
    private long spareId;
    private long spareUid;
    private String name;
    private int mileage;
    private int endMileage;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSpareId() {
        return spareId;
    }

    public void setSpareId(long spareId) {
        this.spareId = spareId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMileage() {
        return mileage;
    }

    public void setMileage(int mileage) {
        this.mileage = mileage;
    }

    public int getEndMileage() {
        return endMileage;
    }

    public void setEndMileage(int endMileage) {
        this.endMileage = endMileage;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getSpareUid() {
        return spareUid;
    }

    public void setSpareUid(long spareUid) {
        this.spareUid = spareUid;
    }

    public static SpareChange getFromCursor(Cursor cursor) {
        SpareChange change = new SpareChange();
        // The cursor must sit on a row that holds all six columns named above.
        change.setId(cursor.getLong(cursor.getColumnIndex(ID)));
        change.setUid(cursor.getLong(cursor.getColumnIndex(UID)));
        change.setSpareId(cursor.getLong(cursor.getColumnIndex(SPARE_ID)));
        change.setSpareUid(cursor.getLong(cursor.getColumnIndex(SPARE_UID)));
        change.setName(cursor.getString(cursor.getColumnIndex(NAME)));
        change.setMileage(cursor.getInt(cursor.getColumnIndex(CHANGE_MILEAGE)));
        return change;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // As in the other garage models, an id of 0 or below leaves _id out.
        if (id > 0) {
            values.put(ID, id);
        }
        values.put(UID, uid);
        values.put(NAME, name);
        values.put(SPARE_ID, spareId);
        values.put(SPARE_UID, spareUid);
        values.put(CHANGE_MILEAGE, mileage);
        return values;
    }

    @Override
    public String toString() {
        return "SpareChange{" +
                "endMileage=" + endMileage +
                ", id=" + id +
                ", uid=" + uid +
                ", spareId=" + spareId +
                ", spareUid=" + spareUid +
                ", name='" + name + '\'' +
                ", mileage=" + mileage +
                '}';
    }
}
