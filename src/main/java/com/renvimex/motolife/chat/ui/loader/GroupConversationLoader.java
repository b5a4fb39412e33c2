/*
 * Builds the message list of one group chat for display. loadParties first refreshes an
 * id-to-party map for the chat, then messages are read oldest first. A day marker is inserted
 * whenever the calendar day changes. Each message is flagged as mine when its userId equals myId,
 * and the other messages get their sender's nickname and avatar. The party map is kept in a field,
 * so callers can read it through getLastLoadedParties after a load.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class GroupConversationLoader extends AbstractLoader<List<GroupChatMessage>> {

    private final long myId;
    private final long chatId;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Each loadParties call replaces this map instead of clearing it, so a map handed out earlier
     * keeps the previous load's contents. Before the first load it is empty.
     */
    private HashMap<Long, ChatParty> lastLoadedParties = new HashMap<>();

    public GroupConversationLoader(Context context, long myId, long chatId) {
        super(context, DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(), DbTable.CHAT_PARTIES.getContentUri());
        this.myId = myId;
        this.chatId = chatId;
    }

    @Override
    public List<GroupChatMessage> loadInBackground() {
        List<GroupChatMessage> messages = new ArrayList<>();

        // Must run before the message loop because that loop reads lastLoadedParties. If it fails,
        // the map is empty or partial and sender names stay unset.
        loadParties();

        Cursor cursor = null;
        try {
            final ContentResolver contentResolver = getContext().getContentResolver();
            cursor = contentResolver.query(
                    DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(),
                    null,
                    "chatId = ?",
                    new String[] { Long.toString(chatId) },
                    "sentAt ASC"
            );

            if (cursor != null) {
                // The tracker starts at today's date, so a chat whose messages were all sent today
                // gets no marker. A message from an earlier day gets a marker for that day, and
                // another marker comes when today's messages begin.
                String currentDateDisplayed = dayFormat.format(new Date(System.currentTimeMillis()));

                while (cursor.moveToNext()) {
                    GroupChatMessage message = GroupChatMessage.getFromCursor(cursor);
                    // sentAt is in seconds, and multiplying by 1000L gives the milliseconds Date
                    // expects while keeping the product in long.
                    String dayString = dayFormat.format(new Date(message.getSentAt() * 1000L));
                    if (!currentDateDisplayed.equals(dayString)) {
                        messages.add(buildDayChatMessage(message.getSentAt()));
                        currentDateDisplayed = dayString;
                    }

                    // Mine is decided here by comparing with myId, and mine messages skip the
                    // nickname and avatar lookup.
                    boolean mine = message.getUserId() == myId;
                    message.setMine(mine);
                    if (!mine && lastLoadedParties.containsKey(message.getUserId())) {
                        message.setPartyNickname(lastLoadedParties.get(message.getUserId()).getNickname());
                        message.setPartyAvatarUrl(lastLoadedParties.get(message.getUserId()).getAvatarUrl());
                    }

                    messages.add(message);
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load group conversation with ID %d : %s", chatId, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return messages;
    }

    private void loadParties() {
        lastLoadedParties = new HashMap<>();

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
                    lastLoadedParties.put(party.getId(), party);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A marker carries only the timestamp of the first message of its day.
     */
    private GroupChatMessage buildDayChatMessage(long sentAt) {
        final GroupChatMessage dayMarker = new GroupChatMessage();
        dayMarker.setSentAt(sentAt);
        return dayMarker;
    }

    /**
     * Returns the live field, which points at the map from the latest load.
     */
    public HashMap<Long, ChatParty> getLastLoadedParties() {
        return lastLoadedParties;
    }
}
