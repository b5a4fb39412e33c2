/*
 * Model for an event a user attends, with the same six fields and column names as AddedEvent. It
 * is mapped from backend JSON and copied to and from a database row through matching
 * toContentValues and getFromCursor. Start and end dates are kept as strings and converted to Date
 * only when asked, using the shared Event.dateFormat.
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
 * Extra JSON properties are ignored. Missing ones leave 0 for the ids and null for the strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttendingEvent {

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
     * Dates go in as the strings received from the server, unparsed.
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
     * Reads the current cursor row into a new object; the cursor is not moved, so the caller steps
     * through rows.
     */
    public static AttendingEvent getFromCursor(Cursor cursor) {
        AttendingEvent attendingEvent = new AttendingEvent();

        attendingEvent.userId = CursorUtil.getLong(cursor, USER_ID);
        attendingEvent.id = CursorUtil.getLong(cursor, ID);
        attendingEvent.title = CursorUtil.getString(cursor, TITLE);
        attendingEvent.eventType = CursorUtil.getString(cursor, EVENT_TYPE);
        attendingEvent.startDate = CursorUtil.getString(cursor, START_DATE);
        attendingEvent.endDate = CursorUtil.getString(cursor, END_DATE);

        return attendingEvent;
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

    public Date getStartDateDate() {
        return getDateDate(startDate);
    }

    public Date getEndDateDate() {
        return getDateDate(endDate);
    }

    /**
     * The shared Event.dateFormat is locked because DateFormat is not synchronized, and callers
     * elsewhere must hold the same lock. An unparseable string returns null since only
     * ParseException is caught.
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
