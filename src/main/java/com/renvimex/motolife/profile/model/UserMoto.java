/*
 * Links a motorcycle to a user profile. It can be built from a catalog Moto, turned into a
 * ContentValues row and rebuilt from a Cursor row. toContentValues and getFromCursor use the same
 * six column constants, so the two stay symmetric. LoadPublicProfileTask stores arrays of these
 * and stamps USER_ID on each row.
 */
package com.renvimex.motolife.profile.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.core.util.CursorUtil;

/**
 * Unknown JSON properties are ignored when Jackson builds this object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserMoto {

    public static final String USER_ID         = "userId";
    public static final String ID              = "id";
    public static final String MARK            = "mark";
    public static final String MODEL           = "model";
    public static final String PRODUCTION_YEAR = "productionYear";
    public static final String LOGO_URL        = "logoUrl";

    private long userId;
    private long id;
    private String mark;
    private String model;
    private int productionYear;
    private String logoUrl;

    /**
     * The no-argument constructor is what getFromCursor uses. Jackson can also create instances
     * through it.
     */
    public UserMoto() {
        // empty
    }

    /**
     * Copies the catalog fields but not userId, which stays 0 until setUserId is called. If it is
     * stored before that, the row carries userId 0.
     */
    public UserMoto(Moto moto) {
        setId(moto.getId());
        setMark(moto.getMark());
        setModel(moto.getModel());
        setProductionYear(moto.getProductionYear());
        setLogoUrl(moto.getLogoUrl());
    }

    /**
     * Primitive fields are always written, as 0 when unset. Null strings are stored as null
     * values.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(USER_ID, userId);
        values.put(ID, id);
        values.put(MARK, mark);
        values.put(MODEL, model);
        values.put(PRODUCTION_YEAR, productionYear);
        values.put(LOGO_URL, logoUrl);
        return values;
    }

    /**
     * Reverse of toContentValues: each field is read from the column with the same constant name
     * via CursorUtil.
     */
    public static UserMoto getFromCursor(Cursor cursor) {
        UserMoto userMoto = new UserMoto();
        userMoto.setUserId(CursorUtil.getLong(cursor, USER_ID));
        userMoto.setId(CursorUtil.getLong(cursor, ID));
        userMoto.setMark(CursorUtil.getString(cursor, MARK));
        userMoto.setModel(CursorUtil.getString(cursor, MODEL));
        userMoto.setProductionYear(CursorUtil.getInt(cursor, PRODUCTION_YEAR));
        userMoto.setLogoUrl(CursorUtil.getString(cursor, LOGO_URL));
        return userMoto;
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
}
