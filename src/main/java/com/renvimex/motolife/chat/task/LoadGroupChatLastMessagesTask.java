/*
 * Loads a page of recent messages for one group chat and replaces that chat's stored messages with
 * it. execute first refreshes the chat's participants by running LoadGroupChatBikersTask inline.
 * It then fetches messages with the given limit and offset, tags each row with the chat id and
 * passes the rows to saveGroupChats. loadedItemsCount carries the message count from execute to
 * the finished event.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadGroupChatLastMessagesTask implements Task {

    protected int loadedItemsCount;

    private final long chatId;
    private final int limit;
    /**
     * 0 when the task is built with the two-argument constructor.
     */
    private final int offset;

    public LoadGroupChatLastMessagesTask(long chatId, int limit) {
        this(chatId, limit, 0);
    }

    public LoadGroupChatLastMessagesTask(long chatId, int limit, int offset) {
        this.chatId = chatId;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public void execute(Context context) throws Exception {
        // Runs synchronously before the message request, so participant rows are written first; if
        // it throws, this task stops before any messages are fetched. Only execute is called, so
        // no started or finished event of the nested task is requested here.
        new LoadGroupChatBikersTask(chatId).execute(context);

        GroupChatMessage[] chats = MotolifeApplication.getAppComponent().userClient()
                        .loadGroupChatLastMessages(chatId, limit, offset);

        loadedItemsCount = chats.length;

        ContentValues[] chatsContentValues = new ContentValues[loadedItemsCount];
        for (int i = 0; i < loadedItemsCount; ++i) {
            chatsContentValues[i] = chats[i].toContentValues();
            chatsContentValues[i].put("chatId", chatId);
        }

        saveGroupChats(context, chatsContentValues);
    }

    protected void saveGroupChats(Context context, ContentValues[] chatsContentValues) {
        ContentResolver contentResolver = context.getContentResolver();

        // The delete matches every row of this chat regardless of offset, so a page fetched with a
        // non-zero offset still replaces all stored messages of the chat with that page alone. An
        // empty page leaves the chat with no stored messages.
        if (loadedItemsCount > 0) {
            contentResolver.delete(Uri.withAppendedPath(DbTable.GROUP_CHAT_MESSAGES.getContentUri(),
                            "silent"),
                            "chatId = ?", new String[]{Long.toString(chatId)});
            contentResolver.bulkInsert(DbTable.GROUP_CHAT_MESSAGES.getContentUri(), chatsContentValues);
        } else {
            contentResolver.delete(DbTable.GROUP_CHAT_MESSAGES.getContentUri(),
                            "chatId = ?", new String[]{Long.toString(chatId)});
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent()
                        .setLoadedItemsCount(loadedItemsCount);
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(LoadGroupChatLastMessagesTask.StartedEvent event);

        void onEventMainThread(LoadGroupChatLastMessagesTask.FinishedEvent event);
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
        if (!(object instanceof LoadGroupChatLastMessagesTask)) {
            return false;
        }

        LoadGroupChatLastMessagesTask task = (LoadGroupChatLastMessagesTask) object;

        // All three values count, so two pages of the same chat are different tasks.
        return chatId == task.chatId
                        && limit == task.limit
                        && offset == task.offset;
    }

    @Override
    public int hashCode() {

        // Example: chatId 5, limit 20, offset 0 gives 5, then 31*5+20 = 175, then 31*175+0 = 5425.
        int result = (int) (chatId ^ (chatId >>> 32));
        result = 31 * result + limit;
        result = 31 * result + offset;
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 100000L;
    }
}
