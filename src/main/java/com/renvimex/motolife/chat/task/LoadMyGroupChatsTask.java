/*
 * Downloads the list of the user's own group chats and replaces the whole my-chats table with it.
 * execute converts each chat to ContentValues, stores the count in loadedItemsCount and calls
 * saveGroupChats, and the finished event reports that count. The task takes no arguments, so every
 * instance is equal to every other.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.renvimex.motolife.chat.model.MyGroupChat;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadMyGroupChatsTask implements Task {

    protected int loadedItemsCount;

    public LoadMyGroupChatsTask() {}

    @Override
    public void execute(Context context) throws Exception {

        MyGroupChat[] chats = MotolifeApplication.getAppComponent().userClient().loadMyGroupChats();

        loadedItemsCount = chats.length;

        ContentValues[] chatsContentValues = new ContentValues[loadedItemsCount];
        for (int i = 0; i < loadedItemsCount; ++i) {
            // No chat id is added here, unlike in the per-chat tasks; each row holds only what
            // MyGroupChat.toContentValues puts in it.
            chatsContentValues[i] = chats[i].toContentValues();
        }

        saveGroupChats(context, chatsContentValues);
    }

    protected void saveGroupChats(Context context, ContentValues[] chatsContentValues) {

        ContentResolver contentResolver = context.getContentResolver();

        if (loadedItemsCount > 0) {
            // Both branches clear the whole table with a null selection. A non-empty list deletes
            // through the silent-suffixed URI and then bulk-inserts through the plain URI, while
            // an empty list leaves the table empty.
            contentResolver.delete(Uri.withAppendedPath(DbTable.GROUP_CHATS_MY.getContentUri(), "silent"), null, null);
            contentResolver.bulkInsert(DbTable.GROUP_CHATS_MY.getContentUri(), chatsContentValues);
        } else {
            contentResolver.delete(DbTable.GROUP_CHATS_MY.getContentUri(), null, null);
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

        void onEventMainThread(LoadMyGroupChatsTask.StartedEvent event);

        void onEventMainThread(LoadMyGroupChatsTask.FinishedEvent event);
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

        // Any LoadMyGroupChatsTask equals any other, since there is no argument to compare.
        return object instanceof LoadMyGroupChatsTask;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 100000L;
    }

    @Override
    public int hashCode() {

        // A constant hash matches the field-free equals, because all instances must share one hash
        // value.
        return 222;
    }
}
