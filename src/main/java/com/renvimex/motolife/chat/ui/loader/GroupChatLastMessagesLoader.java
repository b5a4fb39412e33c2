/*
 * Returns all messages of one group chat, oldest first, each labelled with its sender's nickname
 * and avatar. getParties runs first and builds an id-to-party map for the chat. The message loop
 * then looks up each message's userId in that map. Parties and messages are read through separate
 * cursors, so a failed party query only leaves names blank.
 */
package com.renvimex.motolife.chat.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupChatLastMessagesLoader extends AbstractLoader<List<GroupChatMessage>> {

    private final long chatId;

    public GroupChatLastMessagesLoader(Context context, long chatId) {
        super(context, DbTable.GROUP_CHAT_MESSAGES.getContentUri(), DbTable.CHAT_PARTIES.getContentUri());
        this.chatId = chatId;
    }

    @Override
    public List<GroupChatMessage> loadInBackground() {
        List<GroupChatMessage> groupChats = new ArrayList<>();

        // Runs outside the try below. getParties catches its own errors and returns an empty or
        // partial map; any message whose sender is missing from the map keeps no nickname or
        // avatar.
        final HashMap<Long, ChatParty> parties = getParties();

        Cursor cursor = null;
        try {
            final ContentResolver contentResolver = getContext().getContentResolver();
            cursor = contentResolver.query(
                    DbTable.GROUP_CHAT_MESSAGES.getContentUri(),
                    null,
                    "chatId = ? ",
                    new String[] { Long.toString(chatId) },
                    "sentAt ASC"
            );

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GroupChatMessage groupChat = GroupChatMessage.getFromCursor(cursor);
                    // A sender with no party row in this chat is still added, but without a name
                    // or avatar. For example, a userId of 42 gets neither when the map holds only
                    // 7 and 9.
                    if (parties.containsKey(groupChat.getUserId())) {
                        groupChat.setPartyNickname(parties.get(groupChat.getUserId()).getNickname());
                        groupChat.setPartyAvatarUrl(parties.get(groupChat.getUserId()).getAvatarUrl());
                    }
                    groupChats.add(groupChat);
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load chat messages : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupChats;
    }

    /**
     * Keys are party ids, which are later matched against message userIds; when an id repeats, the
     * last row read wins. Errors are caught without logging and leave whatever was put so far.
     */
    private HashMap<Long, ChatParty> getParties() {
        HashMap<Long, ChatParty> parties = new HashMap<>();

        Cursor cursor = null;
        try {
            final ContentResolver contentResolver = getContext().getContentResolver();
            cursor = contentResolver.query(
                    DbTable.CHAT_PARTIES.getContentUri(),
                    null,
                    "chatId = ?",
                    new String[] { Long.toString(chatId) },
                    null
            );

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatParty party = ChatParty.getFromCursor(cursor);
                    parties.put(party.getId(), party);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return parties;
    }
}
