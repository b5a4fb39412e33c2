/*
 * Maps one mark row between a database cursor and ContentValues, and can also be filled from JSON
 * through Jackson. The column-name constants are used by both toContentValues and getFromCursor,
 * so reads and writes share the same three keys. The only difference between the two directions is
 * that an id of zero or below is left out on write.
 */
package com.renvimex.motolife.catalog.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import static com.renvimex.motolife.core.util.CursorUtil.getInt;
import static com.renvimex.motolife.core.util.CursorUtil.getLong;
import static com.renvimex.motolife.core.util.CursorUtil.getString;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Mark {
    public static final String ID = "_id";
    public static final String MARK = "mark";
    public static final String CNT = "cnt";

    private long id;
    private String mark;
    private int cnt;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // An id of zero or less counts as unassigned and is omitted, so the values carry no _id
        // entry rather than a 0.
        if (id > 0) {
            values.put(ID, id);
        }
        values.put(MARK, mark);
        values.put(CNT, cnt);
        return values;
    }

    public static Mark getFromCursor(Cursor cursor) {
        Mark mark = new Mark();
        mark.setId(getLong(cursor, ID));
        mark.setMark(getString(cursor, MARK));
        mark.setCnt(getInt(cursor, CNT));
        return mark;
    }

    public long getId() {
        return id;
    }

    @JsonIgnore
    public void setId(long id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }
}
