/*
 * Extends Event with a user's moderation data: text content, a server state string and an active
 * flag. getFromCursor first builds the base Event from the row, copies its properties through the
 * private copy constructor, and then reads the three extra columns. toContentValues mirrors this
 * by adding the same columns to the parent's values. getStateModel turns the state string and the
 * flag into a UserItemState.
 */
package com.renvimex.motolife.settings.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvimex.motolife.core.model.UserItemState;
import com.renvimex.motolife.core.util.CursorUtil;
import com.renvimex.motolife.events.model.Event;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEvent extends Event {
    /**
     * These column names serve both as cursor keys and as ContentValues keys, which keeps reading
     * and writing in step.
     */
    public static final String CONTENT = "content";
    public static final String IS_ACTIVE = "isActive";
    public static final String STATE = "state";

    /**
     * Raw state values compared in getStateModel; any other value, including null, falls through
     * to DRAFT.
     */
    private static final String STATE_APPROVED = "approved";
    private static final String STATE_REJECTED = "rejected";
    private static final String STATE_WAITING = "waiting";

    private String content;
    private String state;
    private boolean isActive;

    /**
     * Reads the Event columns first and then the extra columns from the same cursor position, so
     * the cursor must already point at a row.
     */
    public static UserEvent getFromCursor(Cursor c) {
        UserEvent userEvent = new UserEvent(Event.getFromCursor(c));
        userEvent.setContent(CursorUtil.getString(c, CONTENT));
        userEvent.setState(CursorUtil.getString(c, STATE));
        userEvent.setActive(CursorUtil.getBoolean(c, IS_ACTIVE));
        return userEvent;
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues cv = super.toContentValues();
        cv.put(CONTENT, content);
        cv.put(IS_ACTIVE, isActive);
        cv.put(STATE, state);
        return cv;
    }

    /**
     * Copies the listed Event properties one by one onto a fresh instance; the source Event itself
     * is not kept.
     */
    private UserEvent(Event event) {
        super();
        setId(event.getId());
        setTitle(event.getTitle());
        setStartDate(event.getStartDate());
        setEndDate(event.getEndDate());
        setLat(event.getLat());
        setLon(event.getLon());
        setLogo(event.getLogo());
        setEventType(event.getEventType());
    }

    /**
     * Example: "approved" with isActive false gives APPROVED_HIDDEN, and "waiting" gives WAITING
     * whatever the flag is. The constants are on the left of equals, so a null state does not
     * throw.
     */
    public UserItemState getStateModel() {
        if (STATE_APPROVED.equals(getState())) {
            return isActive() ? UserItemState.APPROVED_LIVE : UserItemState.APPROVED_HIDDEN;
        } else if (STATE_REJECTED.equals(getState())) {
            return UserItemState.REJECTED;
        } else if (STATE_WAITING.equals(getState())) {
            return UserItemState.WAITING;
        }
        return UserItemState.DRAFT;
    }

    public UserEvent() {
        super();
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Pins the JSON key to "isActive"; otherwise Jackson would derive "active" from the setter
     * name.
     */
    @JsonProperty(value = "isActive")
    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
