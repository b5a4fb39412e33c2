/*
 * Builds the message list of a one-to-one conversation. It reads the party row, then reads the
 * party's messages oldest first. A day marker goes before each message whose calendar day differs
 * from the one shown before it. Messages not marked as mine get the party's nickname and avatar
 * copied onto them. Both cursors are opened in one try block and closed in finally.
 */
package com.renvimex.motolife.chat.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.chat.model.ChatMessage;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationLoader extends AbstractLoader<List<ChatMessage>> {

    private final long partyId;
    /**
     * Formats in the device's default time zone, so markers split on local midnight.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ConversationLoader(Context context, long partyId) {
        super(context, DbTable.CONVERSATION_MESSAGES.getContentUri(), DbTable.CHAT_PARTIES.getContentUri());
        this.partyId = partyId;
    }

    @Override
    public List<ChatMessage> loadInBackground() {
        // Messages are appended as they are read, so an exception mid-loop returns the ones
        // already added.
        List<ChatMessage> messages = new ArrayList<>();
        ChatParty party = null;

        Cursor cursor = null;
        Cursor cursorUser = null;
        try {
            final ContentResolver contentResolver = getContext().getContentResolver();
            cursorUser = contentResolver.query(
                    DbTable.CHAT_PARTIES.getContentUri(),
                    null,
                    "_id = ?",
                    new String[] { Long.toString(partyId) },
                    null
            );

            // When no party row matches, party stays null and the messages carry no nickname or
            // avatar.
            if (cursorUser != null && cursorUser.moveToFirst()) {
                party = ChatParty.getFromCursor(cursorUser);
            }
            cursor = contentResolver.query(
                    DbTable.CONVERSATION_MESSAGES.getContentUri(),
                    null,
                    "partyId = ?",
                    new String[] { Long.toString(partyId) },
                    "sentAt ASC"
            );

            if (cursor != null) {
                // The tracker starts at today's date. A conversation whose messages all fall on
                // today gets no marker, while one that starts yesterday gets a marker for
                // yesterday and another for today.
                String currentDateDisplayed = dayFormat.format(new Date(System.currentTimeMillis()));

                while (cursor.moveToNext()) {
                    ChatMessage message = ChatMessage.getFromCursor(cursor);
                    // sentAt is treated as seconds, hence the multiplication by 1000. A sentAt of
                    // 86400 becomes 86,400,000 ms, which is one day after the epoch.
                    String dayString = dayFormat.format(new Date(message.getSentAt() * 1000L));
                    if (!currentDateDisplayed.equals(dayString)) {
                        messages.add(buildDayChatMessage(message.getSentAt()));
                        currentDateDisplayed = dayString;
                    }

                    if (!message.isMine() && party != null) {
                        message.setPartyNickname(party.getNickname());
                        message.setPartyAvatarUrl(party.getAvatarUrl());
                    }

                    messages.add(message);
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load conversation with %d : %s", partyId, e.getMessage());
        } finally {
            if (cursorUser != null) {
                cursorUser.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return messages;
    }

    /**
     * A marker is a bare message that holds only the timestamp of the first message of its day.
     */
    private ChatMessage buildDayChatMessage(long sentAt) {
        final ChatMessage dayMarker = new ChatMessage();
        dayMarker.setSentAt(sentAt);

        return dayMarker;
    }
}
