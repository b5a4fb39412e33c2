/*
 * Model for a motorcycle a user added, mapped from backend JSON and stored in or rebuilt from a
 * local database row. toContentValues and getFromCursor use the same seven column constants, so
 * the pair round-trips every field. productionYear is an int and addedAt a plain string, with no
 * date parsing here.
 */
package com.renvimex.motolife.profile.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.util.CursorUtil;

/**
 * Unknown JSON properties are ignored. Missing ones keep Java defaults, so an absent
 * productionYear reads as 0 and an absent string as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddedMoto {

    public static final String USER_ID = "userId";
    public static final String ID = "id";
    public static final String MARK = "mark";
    public static final String MODEL = "model";
    public static final String PRODUCTION_YEAR = "productionYear";
    public static final String LOGO_URL = "logoUrl";
    public static final String ADDED_AT = "addedAt";

    private long userId;
    private long id;
    private String mark;
    private String model;
    private int productionYear;
    private String logoUrl;
    private String addedAt;

    /**
     * Writes all seven fields; a null string is put as null.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put(USER_ID, userId);
        contentValues.put(ID, id);
        contentValues.put(MARK, mark);
        contentValues.put(MODEL, model);
        contentValues.put(PRODUCTION_YEAR, productionYear);
        contentValues.put(LOGO_URL, logoUrl);
        contentValues.put(ADDED_AT, addedAt);

        return contentValues;
    }

    /**
     * Reads only the row the cursor is on. productionYear goes through getInt while both ids go
     * through getLong.
     */
    public static AddedMoto getFromCursor(Cursor cursor) {
        AddedMoto addedMoto = new AddedMoto();

        addedMoto.userId = CursorUtil.getLong(cursor, USER_ID);
        addedMoto.id = CursorUtil.getLong(cursor, ID);
        addedMoto.mark = CursorUtil.getString(cursor, MARK);
        addedMoto.model = CursorUtil.getString(cursor, MODEL);
        addedMoto.productionYear = CursorUtil.getInt(cursor, PRODUCTION_YEAR);
        addedMoto.logoUrl = CursorUtil.getString(cursor, LOGO_URL);
        addedMoto.addedAt = CursorUtil.getString(cursor, ADDED_AT);

        return addedMoto;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getProductionYear() {
        return productionYear;
    }

    public void setProductionYear(int productionYear) {
        this.productionYear = productionYear;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAddedAt() {
        return addedAt;
    }

    public void setAddedAt(String addedAt) {
        this.addedAt = addedAt;
    }
}
