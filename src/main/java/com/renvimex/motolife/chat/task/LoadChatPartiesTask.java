/*
 * Fetches user records for a set of ids through loadUsersByIds and bulk-inserts them into
 * CHAT_PARTIES. Each returned ChatParty becomes one row via toContentValues, with no columns
 * added. The task is identified by the contents of the id array, and unlike the chat-changing
 * tasks it reports a nonzero skip execution period.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentValues;
import android.content.Context;

import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

import java.util.Arrays;

public class LoadChatPartiesTask implements Task {

    /**
     * Kept by reference; equality and hashing use its contents in order, so {3, 4} and {4, 3} are
     * different tasks.
     */
    private final long[] ids;

    public LoadChatPartiesTask(long[] ids) {
        this.ids = ids;
    }

    @Override
    public void execute(Context context) throws Exception {
        ChatParty[] data = MotolifeApplication.getAppComponent().userClient().loadUsersByIds(ids);
        // Sized from the server result, not from ids: asking for 3 ids and getting 2 parties
        // writes 2 rows.
        ContentValues[] partyValues = new ContentValues[data.length];
        for (int i = 0; i < data.length; i++) {
            partyValues[i] = data[i].toContentValues();
        }
        context.getContentResolver().bulkInsert(DbTable.CHAT_PARTIES.getContentUri(), partyValues);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadChatPartiesTask)) return false;

        LoadChatPartiesTask that = (LoadChatPartiesTask) o;

        if (!Arrays.equals(ids, that.ids)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(ids);
    }

    @Override
    public long getSkipExecutionPeriod() {
        // 10 * 60 * 1000 evaluates to 600000, which is ten minutes if counted in milliseconds.
        return 10 * 60 * 1000;
    }

    public static interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);
        void onEventMainThread(FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {
    }
}
