/*
 * Loads every party row that belongs to one group chat as ChatParty objects, in the provider's
 * default order.
 */
package com.renvimex.motolife.chat.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractSupportLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupChatBikersLoader extends AbstractSupportLoader<List<ChatParty>> {

    private final long chatId;

    public GroupChatBikersLoader(Context context, long chatId) {
        super(context, DbTable.CHAT_PARTIES.getContentUri());
        this.chatId = chatId;
    }

    @Override
    public List<ChatParty> loadInBackground() {
        // Filled while reading, so an exception part-way returns the parties read so far; a null
        // cursor gives an empty list.
        List<ChatParty> parties = new ArrayList<>();

        Cursor cursor = null;
        try {
            final ContentResolver contentResolver = getContext().getContentResolver();
            // The chat id is bound as a selection argument, so it is passed to the provider as
            // text.
            cursor = contentResolver.query(
                    DbTable.CHAT_PARTIES.getContentUri(),
                    null,
                    "chatId = ? ",
                    new String[] { Long.toString(chatId) },
                    null
            );

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    parties.add(ChatParty.getFromCursor(cursor));
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load group chat bikers list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return parties;
    }
}
