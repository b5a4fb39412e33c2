/*
 * Holds one activity feed entry, a timestamp and a message. Jackson can read it from server JSON,
 * getFromCursor reads it from a database row, and toContentValues writes it back. The TIME and
 * MESSAGE constants act as both JSON property names and column names, so the same keys are used in
 * every direction.
 */
package com.renvimex.motolife.events.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvimex.motolife.core.util.CursorUtil;

/**
 * Unknown JSON fields are skipped, so extra fields in the server response do not make parsing
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActivityFeed {

    public static final String TIME = "timest";
    public static final String MESSAGE = "msg";
    /**
     * Declared as a key, but neither mapping in this class reads or writes it.
     */
    public static final String EVENT_ID = "eventId";

    private long time;
    private String message;

    public static ActivityFeed getFromCursor(final Cursor cursor) {
        final ActivityFeed feed = new ActivityFeed();
        feed.setTime(CursorUtil.getLong(cursor, TIME));
        feed.setMessage(CursorUtil.getString(cursor, MESSAGE));
        return feed;
    }

    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put(TIME, time);
        cv.put(MESSAGE, message);
        return cv;
    }

    public long getTime() {
        return time;
    }

    @JsonProperty(TIME)
    public void setTime(long time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    @JsonProperty(MESSAGE)
    public void setMessage(String message) {
        this.message = message;
    }
}
