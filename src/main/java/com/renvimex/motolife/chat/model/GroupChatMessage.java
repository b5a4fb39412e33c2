/*
 * Holds one message in a group chat and moves it between JSON, Cursor rows and ContentValues. It
 * implements IChatMessage so that group and direct messages can be handled alike. The sender is
 * identified by userId, while isMine, the nickname and the avatar are set only through their
 * setters and are not stored.
 */
package com.renvimex.motolife.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvimex.motolife.core.util.CursorUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupChatMessage implements IChatMessage {
    public static final String ID = "id";
    public static final String CHAT_ID = "chatId";
    public static final String USER_ID = "userId";
    public static final String SENT_AT = "sentAt";
    public static final String MESSAGE = "msg";
    public static final String IS_NOT_SENT = "isNotSent";


    private String id;

    private long chatId;
    private long userId;
    private String partyNickname;
    private String partyAvatarUrl;
    private boolean isMine;

    private long sentAt;
    private String message;

    private boolean isNotSent;


    /**
     * Reads six columns including isNotSent; isMine, the nickname and the avatar are not read and
     * keep their defaults of false and null.
     */
    public static GroupChatMessage getFromCursor(Cursor cursor) {
        GroupChatMessage msg = new GroupChatMessage();

        msg.setId(CursorUtil.getString(cursor, ID));
        msg.setChatId(CursorUtil.getLong(cursor, CHAT_ID));
        msg.setUserId(CursorUtil.getLong(cursor, USER_ID));
        msg.setSentAt(CursorUtil.getLong(cursor, SENT_AT));
        msg.setMessage(CursorUtil.getString(cursor, MESSAGE));
        msg.setNotSent(CursorUtil.getBoolean(cursor, IS_NOT_SENT));

        return msg;
    }

    /**
     * Writes five columns; isNotSent is read by getFromCursor but not written here, so that column
     * is absent from the returned values.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();

        cv.put(ID, id);
        cv.put(CHAT_ID, chatId);
        cv.put(USER_ID, userId);
        cv.put(SENT_AT, sentAt);
        cv.put(MESSAGE, message);

        return cv;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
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
     * Binds the JSON key msg to the message text, as in ChatMessage.
     */
    @JsonProperty(MESSAGE)
    public void setMessage(String message) {
        this.message = message;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public String getPartyNickname() {
        return partyNickname;
    }

    public String getPartyAvatarUrl() {
        return partyAvatarUrl;
    }

    public void setPartyNickname(String partyNickname) {
        this.partyNickname = partyNickname;
    }

    public void setPartyAvatarUrl(String partyAvatarUrl) {
        this.partyAvatarUrl = partyAvatarUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isMine has no database column; it is false unless setMine is called.
     */
    @Override
    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean isMine) {
        this.isMine = isMine;
    }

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
}
