/*
 * Builds one entry of a conversation list from a query row, for either a direct chat or a group
 * chat, and exposes its last message time through IWithTime. The constructor is private, so
 * instances come only from the two cursor factories, and each factory reads a different set of
 * columns.
 */
package com.renvimex.motolife.chat.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.renvimex.motolife.core.model.IWithTime;
import com.renvimex.motolife.core.util.CursorUtil;

public class ChatConversation implements IWithTime {
    public static final String LAST_MESSAGE_TEXT = "lastMessageText";
    public static final String LAST_MESSAGE_TIME = "lastMessageTime";

    private String name;
    private boolean isGroup;
    private String lastMessageText;
    private long lastMessageTime;
    private long chatId;
    private String partyAvatarUrl;

    /**
     * Private so that the two factories below are the only way to build a conversation.
     */
    private ChatConversation() {
    }

    /**
     * Direct chat: the chat id comes from the message's partyId column and the text from its msg
     * column, while the time comes from a lastMessageTime column the query must supply; no name or
     * avatar is set, so both stay null.
     */
    public static ChatConversation fromChatMessageCursor(Cursor c) {
        ChatConversation conversation = new ChatConversation();

        conversation.setChatId(CursorUtil.getLong(c, ChatMessage.PARTY_ID));
        conversation.setGroup(false);
        conversation.setLastMessageText(CursorUtil.getString(c, ChatMessage.MESSAGE));
        conversation.setLastMessageTime(CursorUtil.getLong(c, LAST_MESSAGE_TIME));

        return conversation;
    }

    public static ChatConversation fromGroupChatMessageCursor(Cursor c) {
        ChatConversation conversation = new ChatConversation();

        conversation.setChatId(CursorUtil.getLong(c, GroupChat.ID));

        // A null or empty region leaves the group name as it is; otherwise the region is appended
        // in upper case, so name Riders with region de gives Riders (DE).
        String region = CursorUtil.getString(c, GroupChat.REGION);
        if (TextUtils.isEmpty(region)) {
            conversation.setName(CursorUtil.getString(c, GroupChat.NAME));
        } else {
            String chatName = CursorUtil.getString(c, GroupChat.NAME) + " (" + region.toUpperCase() + ")";
            conversation.setName(chatName);
        }

        conversation.setGroup(true);
        // Group rows supply the text under lastMessageText rather than the msg column used for
        // direct chats.
        conversation.setLastMessageText(CursorUtil.getString(c, LAST_MESSAGE_TEXT));
        conversation.setLastMessageTime(CursorUtil.getLong(c, LAST_MESSAGE_TIME));

        return conversation;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public void setLastMessageText(String lastMessageText) {
        this.lastMessageText = lastMessageText;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    @Override
    public long getTimeSeconds() {
        return lastMessageTime;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }


    public String getPartyAvatarUrl() {
        return partyAvatarUrl;
    }

    public void setPartyAvatarUrl(String partyAvatarUrl) {
        this.partyAvatarUrl = partyAvatarUrl;
    }
}
