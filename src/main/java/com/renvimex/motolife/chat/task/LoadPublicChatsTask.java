/*
 * Fetches one page of public group chats and replaces the stored public chats table with it.
 * execute converts the chats to rows, keeps the count in loadedItemsCount and calls
 * saveGroupChats, and getTaskFinishedEvent reports that count. Tasks are told apart by limit and
 * offset alone.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.renvimex.motolife.chat.model.GroupChat;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadPublicChatsTask implements Task {

    protected int loadedItemsCount;

    private final int limit;
    /**
     * 0 when the task is built with the one-argument constructor.
     */
    private final int offset;

    public LoadPublicChatsTask(int limit) {
        this(limit, 0);
    }

    public LoadPublicChatsTask(int limit, int offset) {
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public void execute(Context context) throws Exception {

        GroupChat[] chats = MotolifeApplication.getAppComponent().userClient().loadPublicChats(limit, offset);

        loadedItemsCount = chats.length;

        ContentValues[] chatsContentValues = new ContentValues[loadedItemsCount];
        for (int i = 0; i < loadedItemsCount; ++i) {
            // No chat id column is added; each row holds only what GroupChat.toContentValues
            // produces.
            chatsContentValues[i] = chats[i].toContentValues();
        }

        saveGroupChats(context, chatsContentValues);
    }

    protected void saveGroupChats(Context context, ContentValues[] chatsContentValues) {

        ContentResolver contentResolver = context.getContentResolver();

        // The delete has no selection, so any fetched page, including one with a non-zero offset,
        // replaces every stored public chat. An empty page clears the table through the plain URI.
        if (loadedItemsCount > 0) {
            contentResolver.delete(Uri.withAppendedPath(DbTable.GROUP_CHATS.getContentUri(), "silent"), null, null);
            contentResolver.bulkInsert(DbTable.GROUP_CHATS.getContentUri(), chatsContentValues);
        } else {
            contentResolver.delete(DbTable.GROUP_CHATS.getContentUri(), null, null);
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

        void onEventMainThread(LoadPublicChatsTask.StartedEvent event);

        void onEventMainThread(LoadPublicChatsTask.FinishedEvent event);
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
        if (!(object instanceof LoadPublicChatsTask)) {
            return false;
        }

        LoadPublicChatsTask task = (LoadPublicChatsTask) object;

        if (limit != task.limit) {
            return false;
        }
        return offset == task.offset;

    }

    @Override
    public int hashCode() {

        // Example: limit 20 and offset 40 give 31*20+40 = 660; equal limit and offset always give
        // equal hashes.
        int result = limit;
        result = 31 * result + offset;
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 100000L;
    }
}
