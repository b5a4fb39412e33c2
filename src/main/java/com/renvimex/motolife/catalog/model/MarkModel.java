/*
 * Maps one mark-and-model row between a database cursor and ContentValues, and can be deserialized
 * from JSON. The constants name the columns for both directions, so toContentValues writes and
 * getFromCursor reads the same six columns. The one exception is that an id of zero or below is
 * omitted on write. The cnt and lastMotoId values are stored exactly as given; nothing in this
 * class computes them.
 */
package com.renvimex.motolife.catalog.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import static com.renvimex.motolife.core.util.CursorUtil.getInt;
import static com.renvimex.motolife.core.util.CursorUtil.getLong;
import static com.renvimex.motolife.core.util.CursorUtil.getString;

/**
 * ignoreUnknown lets JSON objects with extra fields deserialize without error instead of failing
 * on the first unmapped key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarkModel {
    public static final String ID = "_id";
    public static final String MARK = "mark";
    public static final String MODEL = "model";
    public static final String LOGO_URL = "logoUrl";
    public static final String CNT = "cnt";
    public static final String LAST_MOTO_ID = "lastMotoId";

    private long id;
    private String mark;
    private String model;
    private String logoUrl;
    private int cnt;
    private long lastMotoId;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Skipping a non-positive id keeps a fresh object from writing _id 0 into the row.
        if (id > 0) {
            values.put(ID, id);
        }
        values.put(MARK, mark);
        values.put(MODEL, model);
        values.put(LOGO_URL, logoUrl);
        values.put(CNT, cnt);
        values.put(LAST_MOTO_ID, lastMotoId);
        return values;
    }

    /**
     * Columns are looked up by name through CursorUtil, not by position, so the cursor must
     * include all six named columns.
     */
    public static MarkModel getFromCursor(Cursor cursor) {
        MarkModel model = new MarkModel();
        model.setId(getLong(cursor, ID));
        model.setMark(getString(cursor, MARK));
        model.setModel(getString(cursor, MODEL));
        model.setLogoUrl(getString(cursor, LOGO_URL));
        model.setCnt(getInt(cursor, CNT));
        model.setLastMotoId(getLong(cursor, LAST_MOTO_ID));
        return model;
    }

    public long getId() {
        return id;
    }

    /**
     * Jackson skips the id property because of this annotation, so a JSON payload cannot set the
     * local row key.
     */
    @JsonIgnore
    public void setId(long id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Mark is likewise ignored by Jackson, so it is filled only from the cursor or from code.
     */
    @JsonIgnore
    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public long getLastMotoId() {
        return lastMotoId;
    }

    public void setLastMotoId(long lastMotoId) {
        this.lastMotoId = lastMotoId;
    }
}
