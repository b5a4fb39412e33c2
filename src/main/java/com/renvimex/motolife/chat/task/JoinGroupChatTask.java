/*
 * Joins an existing group chat on the server, then refreshes local data by running three tasks
 * inline, in order. First the chat list, then the members via LoadGroupChatBikersTask, then
 * messages via LoadMyGroupChatLastMessagesTask(chatId, 30, 0). If one of them throws, the ones
 * after it are skipped, even though the join has already succeeded. A false reply from
 * joinGroupChat raises MLException with code 500 before any refresh.
 */
package com.renvimex.motolife.chat.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class JoinGroupChatTask implements Task {

    private final long chatId;
    private final long myId;

    public JoinGroupChatTask(long chatId, long myId) {
        this.chatId = chatId;
        this.myId = myId;
    }

    @Override
    public void execute(Context context) throws Exception {
        if (MotolifeApplication.getAppComponent().userClient().joinGroupChat(chatId)) {
            new LoadMyGroupChatsTask()
                .execute(context);
            new LoadGroupChatBikersTask(chatId)
                .execute(context);
            new LoadMyGroupChatLastMessagesTask(chatId, 30, 0)
                .execute(context);
        } else {
            throw new MLException(500, "Could not join chat");
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // chatId is final and comes from the constructor, so this event holds the right id whether
        // or not execute succeeded.
        return new FinishedEvent(chatId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof JoinGroupChatTask)) return false;

        JoinGroupChatTask that = (JoinGroupChatTask) o;

        // Identity is the chat id; myId is not compared.
        if (chatId != that.chatId) return false;

        return true;
    }

    @Override
    public int hashCode() {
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
