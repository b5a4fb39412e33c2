/*
 * Holds one motorcycle's identity fields and moves them between JSON, a database cursor and
 * ContentValues; it also implements Serializable. Unlike Mark and MarkModel, its key column is
 * named id rather than _id. That key is written even when it is 0. imageBytes lives only on the
 * object: neither toContentValues nor getFromCursor touches it, so they do not persist it.
 */
package com.renvimex.motolife.catalog.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import static com.renvimex.motolife.core.util.CursorUtil.getInt;
import static com.renvimex.motolife.core.util.CursorUtil.getLong;
import static com.renvimex.motolife.core.util.CursorUtil.getString;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Moto implements Serializable {
    public static final String ID = "id";
    public static final String MARK = "mark";
    public static final String MODEL = "model";
    public static final String PRODUCTION_YEAR = "productionYear";
    public static final String LOGO_URL = "logoUrl";

    private long id;
    private String mark;
    private String model;
    private int productionYear;
    private String logoUrl;
    private byte[] imageBytes;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The id is put unconditionally, unlike the other row types here, which drop a
        // non-positive id, so an unset id is written as 0.
        values.put(ID, id);
        values.put(MARK, mark);
        values.put(MODEL, model);
        values.put(PRODUCTION_YEAR, productionYear);
        values.put(LOGO_URL, logoUrl);
        return values;
    }

    /**
     * imageBytes stays null on objects built here, since no image column is read.
     */
    public static Moto getFromCursor(Cursor cursor) {
        Moto moto = new Moto();
        moto.setId(getLong(cursor, ID));
        moto.setMark(getString(cursor, MARK));
        moto.setModel(getString(cursor, MODEL));
        moto.setProductionYear(getInt(cursor, PRODUCTION_YEAR));
        moto.setLogoUrl(getString(cursor, LOGO_URL));
        return moto;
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

    /**
     * Jackson skips the mark property, and with the same annotation on setModel neither value
     * comes from JSON into a Moto; MotoWithData.getMoto sets them in code instead.
     */
    @JsonIgnore
    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getModel() {
        return model;
    }

    @JsonIgnore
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

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }
}
