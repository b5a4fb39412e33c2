/*
 * Represents another chat participant and maps it to and from database rows. The base column
 * handling is split out so that subclasses such as BikerNearby can reuse it. getFromCursor and
 * toContentValues each combine the base columns with chatId, and equality and hashing depend on id
 * alone.
 */
package com.renvimex.motolife.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.util.CursorUtil;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatParty implements Serializable {
    /**
     * Unlike the message classes, the id column here is named _id.
     */
    public static final String ID = "_id";
    public static final String UUID = "uuid";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR_URL = "avatarUrl";
    public static final String CHAT_ID = "chatId";


    private long id;
    private String uuid;
    private String nickname;
    private String avatarUrl;
    private long chatId;


    public static ChatParty getFromCursor(Cursor cursor) {
        ChatParty party = new ChatParty();

        populateBaseFromCursor(party, cursor);
        party.setChatId(CursorUtil.getLong(cursor, CHAT_ID));

        return party;
    }

    /**
     * Sets only id, uuid, nickname and avatarUrl; each factory then adds its own extra columns, in
     * step with getBaseContentValues.
     */
    protected static void populateBaseFromCursor(ChatParty party, Cursor cursor) {
        party.setId(CursorUtil.getLong(cursor, ID));
        party.setUuid(CursorUtil.getString(cursor, UUID));
        party.setNickname(CursorUtil.getString(cursor, NICKNAME));
        party.setAvatarUrl(CursorUtil.getString(cursor, AVATAR_URL));
    }


    public ContentValues toContentValues() {
        ContentValues cv = getBaseContentValues();
        cv.put(CHAT_ID, chatId);
        return cv;
    }

    /**
     * Starts a new ContentValues holding the four base columns, which toContentValues and its
     * overrides then extend.
     */
    protected ContentValues getBaseContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(UUID, uuid);
        cv.put(NICKNAME, nickname);
        cv.put(AVATAR_URL, avatarUrl);

        return cv;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChatParty)) return false;
        ChatParty chatParty = (ChatParty) o;
        return id == chatParty.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int; for id 4294967297 the high word 1 XOR the low word 1
        // gives 0.
        return (int) (id ^ (id >>> 32));
    }
}
