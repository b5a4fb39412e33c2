/*
 * Fetches the participants of one group chat from the user client and replaces that chat's rows in
 * the chat parties table. execute converts each party to ContentValues tagged with the chat id,
 * stores the count in loadedItemsCount and passes the rows to saveGroupChatBikers.
 * getTaskFinishedEvent reports that count, so it holds the real value only after execute has run.
 * Equality and hashing use the chat id alone, and two message tasks below run this task inline.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadGroupChatBikersTask implements Task {

    /**
     * Written by execute and read by saveGroupChatBikers and the finished event; it stays 0 until
     * execute has fetched a result.
     */
    protected int loadedItemsCount;
    private final long chatId;

    public LoadGroupChatBikersTask(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public void execute(Context context) throws Exception {

        ChatParty[] chatBikers = MotolifeApplication.getAppComponent().userClient().loadGroupUsers(chatId);

        loadedItemsCount = chatBikers.length;

        ContentValues[] chatBikersContentValues = new ContentValues[loadedItemsCount];
        for (int i = 0; i < loadedItemsCount; ++i) {
            chatBikersContentValues[i] = chatBikers[i].toContentValues();
            // Tagging each row with the chat id lets the chatId = ? delete in saveGroupChatBikers
            // find these rows on the next refresh.
            chatBikersContentValues[i].put("chatId", chatId);
        }

        saveGroupChatBikers(context, chatBikersContentValues);
    }

    protected void saveGroupChatBikers(Context context, ContentValues[] chatsContentValues) {

        ContentResolver contentResolver = context.getContentResolver();

        // A non-empty result first clears this chat's rows through the table URI with a silent
        // segment appended and then bulk-inserts. An empty result only deletes, through the plain
        // URI, so the chat ends with no participants. Other chats' rows are untouched in both
        // branches because the selection is chatId = ?.
        if (loadedItemsCount > 0) {
            contentResolver.delete(Uri.withAppendedPath(DbTable.CHAT_PARTIES.getContentUri(), "silent"),
                            "chatId = ?", new String[]{Long.toString(chatId)});
            contentResolver.bulkInsert(DbTable.CHAT_PARTIES.getContentUri(), chatsContentValues);
        } else {
            contentResolver.delete(DbTable.CHAT_PARTIES.getContentUri(), "chatId = ?",
                            new String[]{Long.toString(chatId)});
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent().setLoadedItemsCount(loadedItemsCount);
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(LoadGroupChatBikersTask.StartedEvent event);

        void onEventMainThread(LoadGroupChatBikersTask.FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }
        if (!(object instanceof LoadGroupChatBikersTask)) {
            return false;
        }

        LoadGroupChatBikersTask task = (LoadGroupChatBikersTask) object;

        return chatId == task.chatId;
    }

    @Override
    public int hashCode() {

        // Folds the 64-bit id into an int by xoring the high half into the low half: chatId 5
        // gives 5, while 4294967296 (1 shifted left 32) gives 1.
        return (int) (chatId ^ (chatId >>> 32));
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 600000L;
    }
}
