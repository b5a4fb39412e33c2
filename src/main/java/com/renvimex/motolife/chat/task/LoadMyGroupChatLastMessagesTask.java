/*
 * Loads a page of recent messages for one of the user's own group chats and adds them to the
 * my-messages table. execute fetches the messages and builds their rows, then refreshes the chat's
 * participants inline through LoadGroupChatBikersTask, and only then inserts the messages. No rows
 * are deleted first, so pages accumulate in the table. loadedItemsCount carries the page size to
 * the finished event.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentValues;
import android.content.Context;

import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadMyGroupChatLastMessagesTask implements Task {

    /**
     * Private, unlike the other tasks' counters; written only by execute and read only by
     * getTaskFinishedEvent.
     */
    private int loadedItemsCount;
    private final long chatId;
    private final int limit;
    private final int offset;

    public LoadMyGroupChatLastMessagesTask(long chatId, int limit, int offset) {
        this.chatId = chatId;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public void execute(final Context context) throws Exception {

        GroupChatMessage[] chats = MotolifeApplication.getAppComponent().userClient()
                .loadMyGroupChatLastMessages(chatId, limit, offset);

        loadedItemsCount = chats.length;

        ContentValues[] chatsContentValues = new ContentValues[loadedItemsCount];
        for (int i = 0; i < loadedItemsCount; ++i) {
            chatsContentValues[i] = chats[i].toContentValues();
            chatsContentValues[i].put("chatId", chatId);
        }

        // Runs after the message fetch but before the insert: if the participant refresh throws,
        // the messages already fetched are never written.
        new LoadGroupChatBikersTask(chatId).execute(context);

        // A plain insert with no prior delete, so the rows are added to whatever the table already
        // holds, and an empty page changes nothing.
        context.getContentResolver().bulkInsert(DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(), chatsContentValues);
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

        void onEventMainThread(LoadMyGroupChatLastMessagesTask.StartedEvent event);

        void onEventMainThread(LoadMyGroupChatLastMessagesTask.FinishedEvent event);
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
        if (!(object instanceof LoadMyGroupChatLastMessagesTask)) {
            return false;
        }

        LoadMyGroupChatLastMessagesTask task = (LoadMyGroupChatLastMessagesTask) object;

        // chatId, limit and offset all count, so requests for different pages of the same chat
        // compare unequal. hashCode uses chatId alone, which stays consistent with this.
        return chatId == task.chatId && limit == task.limit && offset == task.offset;

    }

    @Override
    public int hashCode() {

        // Same folding as in LoadGroupChatBikersTask: chatId 5 hashes to 5 whatever the limit and
        // offset.
        return (int) (chatId ^ (chatId >>> 32));
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 30000L;
    }

}
