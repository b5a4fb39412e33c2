/*
 * Holds a vehicle's name, mileage, owner user id and image, as raw bytes or as a URL, and maps it
 * to and from vehicle table rows. Image bytes are read from a cursor and decoded on demand by
 * getImageBitmap, but toContentValues writes only the URL. getMaxSpareMileage queries the spare
 * change table for the highest change mileage among this vehicle's spares, matched by the
 * vehicle's local id.
 */
package com.renvimex.motolife.garage.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.util.CursorUtil;

import java.util.Arrays;

public class Vehicle {

    public static final String ID = "_id";
    public static final String UID = "uid";
    public static final String USER_ID = "user_id";
    public static final String NAME = "name";
    public static final String MILEAGE = "mileage";
    public static final String IMAGE = "image";
    public static final String IMAGE_URL = "imageUrl";

    private long id;
    private long uid;
    private long userId;
    private String name;
    private int mileage;
    /**
     * hasImage judges these raw bytes, and its answer decides both bitmap decoding and whether
     * GarageClient sends a multipart request.
     */
    private byte[] image;
    private String imageUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns null when there are no bytes; BitmapFactory also returns null for bytes it cannot
     * decode.
     */
    public Bitmap getImageBitmap() {
        if (hasImage()) {
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }
        return null;
    }

    public boolean hasImage() {
        // A null array and an empty array both count as no image.
        return image != null && image.length > 0;
    }

    public static Vehicle getFromCursor(Cursor cursor) {
        Vehicle vehicle = new Vehicle();
        vehicle.setId(CursorUtil.getLong(cursor, ID));
        vehicle.setUid(CursorUtil.getLong(cursor, UID));
        vehicle.setUserId(CursorUtil.getLong(cursor, USER_ID));
        vehicle.setName(CursorUtil.getString(cursor, NAME));
        vehicle.setMileage(CursorUtil.getInt(cursor, MILEAGE));
        vehicle.setImage(CursorUtil.getBlob(cursor, IMAGE));
        vehicle.setImageUrl(CursorUtil.getString(cursor, IMAGE_URL));
        return vehicle;
    }

    public int getMaxSpareMileage(Context context) {
        int mileage = 0;
        ContentResolver resolver = context.getContentResolver();
        final Uri spareChangeUri = DbTable.SPARE_CHANGES.getContentUri();
        // The SQL aggregate is aliased as maxMileage so that CursorUtil can read it by name.
        final String[] changeProjection = new String[]{"MAX(" + SpareChange.CHANGE_MILEAGE + ") AS maxMileage"};
        // The subquery picks the _id of every spare whose moto_id equals this vehicle's local id.
        // For example, changes at 12000, 15500 and 9000 on its spares give 15500.
        final String changesSelection = SpareChange.SPARE_ID + " IN (SELECT " + Spare.ID + " FROM " + DbTable.SPARES.getName() + " WHERE " +
                Spare.VEHICLE_ID + " = ?)";
        final String[] selectionArgs = new String[]{Long.toString(this.getId())};
        final Cursor cursor = resolver.query(spareChangeUri, changeProjection, changesSelection, selectionArgs, null);
        // A null cursor or an empty result leaves mileage at 0.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            mileage = CursorUtil.getInt(cursor, "maxMileage");
        }

        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }

        return mileage;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        if (id > 0) {
            values.put(ID, id);
        }
        // The image bytes are not among these values; only imageUrl is written.
        values.put(UID, uid);
        values.put(NAME, name);
        values.put(USER_ID, userId);
        values.put(MILEAGE, mileage);
        values.put(IMAGE_URL, imageUrl);

        return values;
    }

    @Override
    public String toString() {
        return "Vehicle{" +
                "id=" + id +
                ", uid=" + uid +
                ", userId=" + userId +
                ", name='" + name + '\'' +
                ", mileage=" + mileage +
                ", image=" + Arrays.toString(image) +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
