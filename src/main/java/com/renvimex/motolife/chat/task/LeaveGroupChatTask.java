/*
 * Leaves a group chat on the server. Once the server confirms, it deletes the cached messages for
 * that chat from GROUP_CHAT_MESSAGES_MY and reloads the chat list with LoadMyGroupChatsTask. A
 * false reply throws MLException with code 500, and local data stays as it was.
 */
package com.renvimex.motolife.chat.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LeaveGroupChatTask implements Task {

    private final long chatId;

    public LeaveGroupChatTask(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public void execute(Context context) throws Exception {
        if (MotolifeApplication.getAppComponent().userClient().leaveGroupChat(chatId)) {
            // Deletes before reloading, so if the reload throws, the messages are already gone;
            // the rows removed are those the create-or-join tasks tagged with this chatId.
            context.getContentResolver().delete(DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(), "chatId = ?", new String[] {Long.toString(chatId)});
            new LoadMyGroupChatsTask()
                .execute(context);
        } else {
            throw new MLException(500, "Could not leave chat");
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(chatId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LeaveGroupChatTask)) return false;

        LeaveGroupChatTask that = (LeaveGroupChatTask) o;

        if (chatId != that.chatId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Same 64-bit fold as Long.hashCode, consistent with equals, which compares chatId only.
        return (int) (chatId ^ (chatId >>> 32));
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0L;
    }

    public static interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);
        void onEventMainThread(FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {
        public final long chatId;

        public FinishedEvent(long chatId) {
            this.chatId = chatId;
        }
    }
}
