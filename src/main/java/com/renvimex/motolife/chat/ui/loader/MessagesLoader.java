/*
 * Builds the conversation overview: one entry per one-to-one chat and one per group chat,
 * optionally filtered by search text, merged and sorted with AgeComparator. getParties first loads
 * the parties whose chatId is 0. Their nicknames and avatars are copied onto single-chat entries
 * whose chat id matches a party id. Both lists are queried from a conversations sub-path of their
 * content URIs. The search text is read from the CriteriaProvider on every load.
 */
package com.renvimex.motolife.chat.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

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

public class MessagesLoader extends AbstractSupportLoader<List<ChatConversation>> {
    private final long myId;
    private final CriteriaProvider criteriaProvider;

    public MessagesLoader(Context context, long myId, CriteriaProvider criteriaProvider) {
        super(context,
                DbTable.CONVERSATION_MESSAGES.getContentUri(),
                DbTable.GROUP_CHATS_MY.getContentUri(),
                DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(),
                DbTable.CHAT_PARTIES.getContentUri());
        this.myId = myId;
        this.criteriaProvider = criteriaProvider;
    }

    @Override
    public List<ChatConversation> loadInBackground() {
        // Replaced only after both cursors are read and sorted, so any exception returns an empty
        // list.
        List<ChatConversation> conversations = new ArrayList<>();

        final HashMap<Long, ChatParty> parties = getParties();

        Cursor singleChatCursor = null;
        Cursor groupChatCursor = null;
        try {
            final List<ChatConversation> conversationsToBeSorted = new ArrayList<>();
            String singleSearchQuery = null;
            String groupSearchQuery = null;
            String searchQuery = criteriaProvider.getSearchQuery();
            // With no search text, both selections stay null and every conversation is returned.
            // With the text o'neil, the single filter becomes t1.partyId LIKE '%o''neil%' and the
            // group filter becomes t1.name LIKE '%o''neil%'.
            if (!TextUtils.isEmpty(searchQuery)) {
                // quotes are doubled so the text stays inside the SQL string literal
                String escapedQuery = searchQuery.replace("'", "''");
                singleSearchQuery = "t1.partyId LIKE '%" + escapedQuery + "%'";
                groupSearchQuery = "t1.name LIKE '%" + escapedQuery + "%'";
            }

            final ContentResolver contentResolver = getContext().getContentResolver();
            // single chats
            singleChatCursor = contentResolver.query(
                    Uri.withAppendedPath(DbTable.CONVERSATION_MESSAGES.getContentUri(), "conversations"),
                    null,
                    singleSearchQuery,
                    null,
                    null
            );
            if (singleChatCursor != null) {
                // Only the first row seen for each chat id is kept; later rows with the same id
                // are skipped.
                List<Long> ids = new ArrayList<>();
                while (singleChatCursor.moveToNext()) {
                    ChatConversation conversation = ChatConversation.fromChatMessageCursor(singleChatCursor);
                    if (ids.contains(conversation.getChatId())) {
                        continue;
                    }

                    // A single-chat entry with no matching party keeps whatever name and avatar
                    // its cursor row gave it.
                    if (parties.containsKey(conversation.getChatId())) {
                        conversation.setName(parties.get(conversation.getChatId()).getNickname());
                        conversation.setPartyAvatarUrl(parties.get(conversation.getChatId()).getAvatarUrl());
                    }
                    conversationsToBeSorted.add(conversation);
                    ids.add(conversation.getChatId());
                }
            }

            // group chats
            final List<Long> ids = new ArrayList<>();
            // Uses its own id list, separate from the single-chat one, so a group chat whose id
            // equals a single chat's id is still listed.
            groupChatCursor = contentResolver.query(
                    Uri.withAppendedPath(DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(), "conversations"),
                    null,
                    groupSearchQuery,
                    null,
                    null
            );

            if (groupChatCursor != null) {
                while (groupChatCursor.moveToNext()) {
                    ChatConversation conversation = ChatConversation.fromGroupChatMessageCursor(groupChatCursor);
                    if (ids.contains(conversation.getChatId())) {
                        continue;
                    }
                    conversationsToBeSorted.add(conversation);
                    ids.add(conversation.getChatId());
                }
            }

            // Both kinds share one list, so AgeComparator orders single and group conversations
            // together.
            Collections.sort(conversationsToBeSorted, new AgeComparator());
            conversations = new ArrayList<ChatConversation>(conversationsToBeSorted);
        } catch (Exception e) {
            MotolifeLog.e("Could not load conversations list : %s", e.getMessage());
        } finally {
            if (singleChatCursor != null) {
                singleChatCursor.close();
            }
            if (groupChatCursor != null) {
                groupChatCursor.close();
            }
        }

        return conversations;
    }

    /**
     * Loads only parties stored with chatId 0, keyed by party id. Errors are swallowed and leave
     * an empty or partial map.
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
                    new String[] { Long.toString(0) },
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

    /**
     * Queried once per load; null or empty text means no filter is applied.
     */
    public interface CriteriaProvider {
        String getSearchQuery();
    }
}
