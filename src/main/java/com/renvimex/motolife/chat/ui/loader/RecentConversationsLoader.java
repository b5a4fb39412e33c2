/*
 * Builds, off the main thread, a short list of chat conversations for display. getParties first
 * reads the chat parties rows whose chatId is "0" into a map keyed by party id. loadInBackground
 * then queries the "conversations" path under the conversation-messages URI and turns each row
 * into a ChatConversation. Where the conversation's chat id matches a party id, it copies that
 * party's nickname and avatar. The list is sorted with AgeComparator and cut to LIMIT entries.
 */
package com.renvimex.motolife.chat.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renvimex.motolife.chat.model.ChatConversation;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.core.comparator.AgeComparator;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractSupportLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RecentConversationsLoader extends AbstractSupportLoader<List<ChatConversation>> {
    /**
     * Maximum number of conversations returned; with 8 rows, only the first 5 after sorting are
     * kept, while 3 rows are all kept.
     */
    private static final int LIMIT = 5;

    private final long myId;

    public RecentConversationsLoader(Context context, long myId) {
        super(context, DbTable.CONVERSATION_MESSAGES.getContentUri());
        this.myId = myId;
    }

    @Override
    public List<ChatConversation> loadInBackground() {
        Cursor cursor = null;
        // Stays an empty list unless the query and sort both finish, so a failure returns an empty
        // list, never null.
        List<ChatConversation> chats = new ArrayList<ChatConversation>();
        // Called outside the try because getParties catches its own exceptions and returns a
        // possibly partial map.
        HashMap<Long, ChatParty> parties = getParties();
        try {

            List<ChatConversation> allL = new ArrayList<ChatConversation>();

            cursor = getContext().getContentResolver().query(
                    Uri.withAppendedPath(DbTable.CONVERSATION_MESSAGES.getContentUri(), "conversations"),
                    null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatConversation c = ChatConversation.fromChatMessageCursor(cursor);
                    // Conversations without a matching party keep the name and avatar read from
                    // the cursor.
                    if (parties.containsKey(c.getChatId())) {
                        c.setName(parties.get(c.getChatId()).getNickname());
                        c.setPartyAvatarUrl(parties.get(c.getChatId()).getAvatarUrl());
                    }

                    allL.add(c);
                }
            }

            Collections.sort(allL, new AgeComparator());
            if (allL.size() > LIMIT) {
                // The subList view is copied into a new list, so the result does not stay backed
                // by allL.
                chats = new ArrayList<ChatConversation>(allL.subList(0, LIMIT));
            } else {
                chats = new ArrayList<ChatConversation>(allL);
            }


        } catch (Exception e) {
            MotolifeLog.e("Could not load recent conversations list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chats;
    }


    private HashMap<Long, ChatParty> getParties() {
        Cursor cursor = null;
        HashMap<Long, ChatParty> partiesMap = new HashMap<Long, ChatParty>();
        try {
            cursor = getContext().getContentResolver().query(
                    DbTable.CHAT_PARTIES.getContentUri(), null, "chatId = ?", new String[]{"0"}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatParty p = ChatParty.getFromCursor(cursor);
                    // A later row with the same id replaces the earlier entry.
                    partiesMap.put(p.getId(), p);
                }
            }
        } catch (Exception e) {
            // on failure, return whatever parties were read so far
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return partiesMap;
    }
}
