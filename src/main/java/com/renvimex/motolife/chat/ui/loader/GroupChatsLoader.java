/*
 * Loads every group chat row as GroupChat objects, ordered by lastMsgTime from largest to
 * smallest.
 */
package com.renvimex.motolife.chat.ui.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.chat.model.GroupChat;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractSupportLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupChatsLoader extends AbstractSupportLoader<List<GroupChat>> {

    public GroupChatsLoader(Context context) {
        super(context, DbTable.GROUP_CHATS.getContentUri());
    }

    @Override
    public List<GroupChat> loadInBackground() {
        // A null cursor yields an empty list; an exception mid-read is logged and the chats read
        // so far are returned.
        List<GroupChat> groupChats = new ArrayList<>();

        Cursor cursor = null;
        try {
            final ContentResolver contentResolver = getContext().getContentResolver();
            cursor = contentResolver.query(
                    DbTable.GROUP_CHATS.getContentUri(),
                    null,
                    null,
                    null,
                    "lastMsgTime DESC"
            );

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows are converted in cursor order, so the list keeps the descending
                    // lastMsgTime order from the query.
                    groupChats.add(GroupChat.getFromCursor(cursor));
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not load group chats list : %s", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return groupChats;
    }
}
