/*
 * Holds one direct chat message and moves it between JSON, a Cursor row and ContentValues for
 * storage. Jackson reads the JSON and ignores unknown keys, while the database side uses the
 * column-name constants. The party nickname and avatar are carried only in memory and take no part
 * in either database path.
 */
package com.renvimex.motolife.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvimex.motolife.core.util.CursorUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessage implements IChatMessage {
    /**
     * Column and JSON key names; the id column here is id, unlike ChatParty's _id.
     */
    public static final String ID = "id";
    public static final String PARTY_ID = "partyId";
    public static final String IS_MINE = "isMine";
    public static final String SENT_AT = "sentAt";
    public static final String MESSAGE = "msg";
    public static final String IS_NOT_SENT = "isNotSent";


    private String id;

    private long partyId;
    private String partyNickname;
    private String partyAvatarUrl;

    private boolean isMine;
    private long sentAt;
    private String message;

    private boolean isNotSent;


    /**
     * Fills every stored column; the nickname and avatar stay null until their setters are called.
     */
    public static ChatMessage getFromCursor(Cursor cursor) {
        ChatMessage msg = new ChatMessage();

        msg.setId(CursorUtil.getString(cursor, ID));
        msg.setPartyId(CursorUtil.getLong(cursor, PARTY_ID));
        msg.setMine(CursorUtil.getBoolean(cursor, IS_MINE));
        msg.setSentAt(CursorUtil.getLong(cursor, SENT_AT));
        msg.setMessage(CursorUtil.getString(cursor, MESSAGE));
        msg.setNotSent(CursorUtil.getBoolean(cursor, IS_NOT_SENT));

        return msg;
    }

    /**
     * Writes the same six columns that getFromCursor reads, with the two flags put as Boolean
     * values.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put(ID, id);
        cv.put(PARTY_ID, partyId);
        cv.put(IS_MINE, isMine);
        cv.put(SENT_AT, sentAt);
        cv.put(MESSAGE, message);
        cv.put(IS_NOT_SENT, isNotSent);

        return cv;
    }

    public long getPartyId() {
        return partyId;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public boolean isMine() {
        return isMine;
    }

    /**
     * Binds the JSON key isMine to this property instead of the name Jackson would derive from
     * setMine.
     */
    @JsonProperty(IS_MINE)
    public void setMine(boolean mine) {
        isMine = mine;
    }

    public long getSentAt() {
        return sentAt;
    }

    public void setSentAt(long sentAt) {
        this.sentAt = sentAt;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Binds the short JSON key msg to the message text.
     */
    @JsonProperty(MESSAGE)
    public void setMessage(String message) {
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPartyNickname() {
        return partyNickname;
    }

    public String getPartyAvatarUrl() {
        return partyAvatarUrl;
    }

    public void setPartyAvatarUrl(String partyAvatarUrl) {
        this.partyAvatarUrl = partyAvatarUrl;
    }

    public void setPartyNickname(String partyNickname) {
        this.partyNickname = partyNickname;
    }

    /**
     * Exposes sentAt unchanged as the message time that IChatMessage requires.
     */
    @Override
    public long getTimeSeconds() {
        return sentAt;
    }

    public boolean isNotSent() {
        return isNotSent;
    }

    public void setNotSent(boolean notSent) {
        isNotSent = notSent;
    }

    @Override
    public String toString() {
        return "ChatMessage{" +
                "partyId='" + partyId + '\'' +
                ", isMine=" + isMine +
                ", sentAt=" + sentAt +
                ", message='" + message + '\'' +
                '}';
    }
}
