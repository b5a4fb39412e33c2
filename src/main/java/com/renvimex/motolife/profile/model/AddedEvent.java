/*
 * Model for an event a user added, mapped from backend JSON and copied to and from a local
 * database row. The string constants are the column names for both toContentValues and
 * getFromCursor, so a row written by one is read back field for field by the other. Dates stay as
 * strings and are parsed into Date only on request, through the shared Event.dateFormat.
 */
package com.renvimex.motolife.profile.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.util.CursorUtil;
import com.renvimex.motolife.events.model.Event;

import java.text.ParseException;
import java.util.Date;

/**
 * Unknown JSON properties are skipped, so extra fields sent by the server do not fail the mapping.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddedEvent {

    public static final String USER_ID = "userId";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String EVENT_TYPE = "eventType";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";

    private long userId;
    private long id;
    private String title;
    private String eventType;
    private String startDate;
    private String endDate;

    /**
     * Puts all six fields, with the dates as their raw strings; each key has to exist as a column
     * in the table these values are inserted into.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put(USER_ID, userId);
        contentValues.put(ID, id);
        contentValues.put(TITLE, title);
        contentValues.put(EVENT_TYPE, eventType);
        contentValues.put(START_DATE, startDate);
        contentValues.put(END_DATE, endDate);

        return contentValues;
    }

    /**
     * Reads whichever row the cursor is on; the caller positions the cursor first, since nothing
     * here moves it.
     */
    public static AddedEvent getFromCursor(Cursor cursor) {
        AddedEvent addedEvent = new AddedEvent();

        addedEvent.userId = CursorUtil.getLong(cursor, USER_ID);
        addedEvent.id = CursorUtil.getLong(cursor, ID);
        addedEvent.title = CursorUtil.getString(cursor, TITLE);
        addedEvent.eventType = CursorUtil.getString(cursor, EVENT_TYPE);
        addedEvent.startDate = CursorUtil.getString(cursor, START_DATE);
        addedEvent.endDate = CursorUtil.getString(cursor, END_DATE);

        return addedEvent;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Both Date getters parse on every call, so repeated calls repeat the parse under the shared
     * lock.
     */
    public Date getStartDateDate() {
        return getDateDate(startDate);
    }

    public Date getEndDateDate() {
        return getDateDate(endDate);
    }

    /**
     * DateFormat instances are not synchronized, so the shared Event.dateFormat is locked for the
     * parse, and other code using it needs the same lock. Only ParseException is caught, which
     * turns an unparseable string into null.
     */
    private Date getDateDate(String date) {
        try {
            synchronized (Event.dateFormat) {
                return Event.dateFormat.parse(date);
            }
        } catch (ParseException e) {
            return null;
        }
    }

}
