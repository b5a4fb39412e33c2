/*
 * Describes a group chat with its region, its last message time and whether the user has joined
 * it. It maps to and from Cursor rows and ContentValues using the same five columns. Jackson reads
 * JSON input and ignores unknown keys.
 */
package com.renvimex.motolife.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvimex.motolife.core.util.CursorUtil;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupChat implements Serializable {
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String REGION = "region";
    /**
     * The column and JSON key is lastMsgTime, unlike the lastMessageTime column that
     * ChatConversation reads.
     */
    public static final String LAST_MESSAGE_TIME = "lastMsgTime";
    public static final String AM_I_JOINED = "amIJoined";

    private long id;
    private String name;
    private String region;
    private long lastMessageTime;
    private boolean amIJoined;


    /**
     * Reads the same five columns that toContentValues writes.
     */
    public static GroupChat getFromCursor(Cursor cursor) {
        GroupChat chat = new GroupChat();

        chat.setId(CursorUtil.getLong(cursor, ID));
        chat.setName(CursorUtil.getString(cursor, NAME));
        chat.setRegion(CursorUtil.getString(cursor, REGION));
        chat.setLastMessageTime(CursorUtil.getLong(cursor, LAST_MESSAGE_TIME));
        chat.setAmIJoined(CursorUtil.getBoolean(cursor, AM_I_JOINED));

        return chat;
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put(ID, id);
        cv.put(NAME, name);
        cv.put(REGION, region);
        cv.put(LAST_MESSAGE_TIME, lastMessageTime);
        cv.put(AM_I_JOINED, amIJoined);

        return cv;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Annotating the getter renames the whole Jackson property, so lastMsgTime is used both for
     * reading and for writing JSON.
     */
    @JsonProperty(LAST_MESSAGE_TIME)
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Region may be null or empty; ChatConversation then shows the name without a suffix.
     */
    public void setRegion(String region) {
        this.region = region;
    }

    public boolean isAmIJoined() {
        return amIJoined;
    }

    public void setAmIJoined(boolean amIJoined) {
        this.amIJoined = amIJoined;
    }
}
