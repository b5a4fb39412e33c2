/*
 * Holds a user's five visibility switches for profile sections: own motos, rates, attending
 * events, added motos and added events. It is mapped from JSON and copied to and from a database
 * row through the same column constants in toContentValues and getFromCursor.
 */
package com.renvimex.motolife.profile.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.util.CursorUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfilePrivacy {

    /**
     * The user id column is "_id" rather than "userId" as in the other profile models, so queries
     * on this table go through this constant; the JSON name still follows getUserId.
     */
    public static final String USER_ID = "_id";
    public static final String SHOW_MOTOS = "showMotos";
    public static final String SHOW_RATES = "showRates";
    public static final String SHOW_ATTENDING_EVENTS = "showAttendingEvents";
    public static final String SHOW_ADDED_MOTOS = "showAddedMotos";
    public static final String SHOW_ADDED_EVENTS = "showAddedEvents";

    private long userId;
    /**
     * Every flag is false when the JSON omits it, since that is the Java default.
     */
    private boolean showMotos;
    private boolean showRates;
    private boolean showAttendingEvents;
    private boolean showAddedMotos;
    private boolean showAddedEvents;

    /**
     * Flags are put as Boolean values, and getFromCursor reads them back through
     * CursorUtil.getBoolean.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put(USER_ID, userId);
        contentValues.put(SHOW_MOTOS, showMotos);
        contentValues.put(SHOW_RATES, showRates);
        contentValues.put(SHOW_ATTENDING_EVENTS, showAttendingEvents);
        contentValues.put(SHOW_ADDED_MOTOS, showAddedMotos);
        contentValues.put(SHOW_ADDED_EVENTS, showAddedEvents);

        return contentValues;
    }

    /**
     * Fills all six fields from the current cursor row without moving the cursor.
     */
    public static ProfilePrivacy getFromCursor(Cursor cursor) {
        ProfilePrivacy privacy = new ProfilePrivacy();

        privacy.userId = CursorUtil.getLong(cursor, USER_ID);
        privacy.showMotos = CursorUtil.getBoolean(cursor, SHOW_MOTOS);
        privacy.showRates = CursorUtil.getBoolean(cursor, SHOW_RATES);
        privacy.showAttendingEvents = CursorUtil.getBoolean(cursor, SHOW_ATTENDING_EVENTS);
        privacy.showAddedMotos = CursorUtil.getBoolean(cursor, SHOW_ADDED_MOTOS);
        privacy.showAddedEvents = CursorUtil.getBoolean(cursor, SHOW_ADDED_EVENTS);

        return privacy;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Jackson drops the "is" prefix of boolean getters, so this pair maps to the JSON property
     * "showMotos", as the other is-getters map to their bare names.
     */
    public boolean isShowMotos() {
        return showMotos;
    }

    public void setShowMotos(boolean showMotos) {
        this.showMotos = showMotos;
    }

    public boolean isShowRates() {
        return showRates;
    }

    public void setShowRates(boolean showRates) {
        this.showRates = showRates;
    }

    public boolean isShowAttendingEvents() {
        return showAttendingEvents;
    }

    public void setShowAttendingEvents(boolean showAttendingEvents) {
        this.showAttendingEvents = showAttendingEvents;
    }

    public boolean isShowAddedMotos() {
        return showAddedMotos;
    }

    public void setShowAddedMotos(boolean showAddedMotos) {
        this.showAddedMotos = showAddedMotos;
    }

    public boolean isShowAddedEvents() {
        return showAddedEvents;
    }

    public void setShowAddedEvents(boolean showAddedEvents) {
        this.showAddedEvents = showAddedEvents;
    }
}
