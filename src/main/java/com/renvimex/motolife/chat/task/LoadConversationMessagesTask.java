/*
 * Loads one page of messages with a party, chosen by limit and offset, and caches them in
 * CONVERSATION_MESSAGES with partyId added to each row. execute records how many messages came
 * back in loadedItemsCount. getTaskFinishedEvent passes that count on through a
 * LoadListDataTaskFinishedEvent, so the event must be built after execute to carry the real
 * number. The task is identified by party, limit and offset together.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentValues;
import android.content.Context;

import com.renvimex.motolife.chat.model.ChatMessage;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadConversationMessagesTask implements Task {

    private final long partyId;
    private final int limit;
    private final int offset;
    /**
     * Zero until execute runs; protected, so subclasses can read or set it.
     */
    protected int loadedItemsCount;

    public LoadConversationMessagesTask(long partyId, int limit, int offset) {
        this.partyId = partyId;
        this.limit = limit;
        this.offset = offset;
    }

    @Override
    public void execute(Context context) throws Exception {
        ChatMessage[] data = MotolifeApplication.getAppComponent().userClient().loadConversationMessages(partyId, limit, offset);
        // The assignment inside the array size stores the count and sizes the array in one step;
        // an empty page gives 0 and an empty insert.
        ContentValues[] partyValues = new ContentValues[loadedItemsCount = data.length];

        for (int i = 0; i < loadedItemsCount; i++) {
            partyValues[i] = data[i].toContentValues();
            // Rows are matched by this column later, as DeleteConversationTask does when it
            // deletes a party's messages.
            partyValues[i].put("partyId", partyId);
        }

        context.getContentResolver().bulkInsert(DbTable.CONVERSATION_MESSAGES.getContentUri(), partyValues);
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadConversationMessagesTask)) return false;

        LoadConversationMessagesTask that = (LoadConversationMessagesTask) o;

        if (partyId != that.partyId) return false;
        if (limit != that.limit) return false;
        if (offset != that.offset) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = (int) (partyId ^ (partyId >>> 32));
        // Mixes all three fields that equals compares: partyId 1, limit 20, offset 0 gives (31 * 1
        // + 20) * 31 + 0 = 1581.
        result = 31 * result + limit;
        result = 31 * result + offset;
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        // 30000 is thirty seconds if read as milliseconds, shorter than the 600000 of
        // LoadChatPartiesTask.
        return 30000;
    }

    public static interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);
        void onEventMainThread(FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent {
    }
}
