/*
 * Holds one event participant's id, uuid, nickname and avatar URL. It maps to and from database
 * rows with the key constants below. The class has no Jackson annotations, so JSON mapping goes
 * through the bean getters and setters, whose property names match those constants.
 */
package com.renvimex.motolife.events.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.renvimex.motolife.core.util.CursorUtil;

public class EventParticipant {

    /**
     * Unlike Event, the participant's id column is "id", not "_id".
     */
    public static final String ID = "id";
    public static final String UUID = "uuid";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR_URL = "avatarUrl";
    /**
     * Declared as a key, but neither toContentValues nor fromCursor uses it.
     */
    public static final String EVENT_ID = "eventId";

    private long id;
    private String uuid;
    private String nickname;
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(UUID, uuid);
        cv.put(NICKNAME, nickname);
        cv.put(AVATAR_URL, avatarUrl);
        return cv;
    }

    /**
     * Reads back the same four keys that toContentValues writes, so a row written by one can be
     * read by the other.
     */
    public static EventParticipant fromCursor(final Cursor cursor) {
        final EventParticipant participant = new EventParticipant();
        participant.setId(CursorUtil.getLong(cursor, ID));
        participant.setUuid(CursorUtil.getString(cursor, UUID));
        participant.setNickname(CursorUtil.getString(cursor, NICKNAME));
        participant.setAvatarUrl(CursorUtil.getString(cursor, AVATAR_URL));
        return participant;
    }
}
