/*
 * Sends a text message to a group chat through the remote user client and records the server's
 * copy of that message in the local content provider. execute first makes the remote call, treats
 * a null reply as failure by throwing, and only then inserts the returned message, so nothing is
 * stored locally for a failed send. getTaskFinishedEvent reports the chat id with the message
 * object kept from execute. Tasks are equal when both chat id and text match.
 */
package com.renvimex.motolife.chat.task;

import android.content.Context;

import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class SendGroupMessageTask implements Task {

    private final long chatId;
    private final String message;
    /**
     * Holds the server's reply; it is null before execute runs and also when the server returned
     * nothing.
     */
    private GroupChatMessage resultMessage;

    public SendGroupMessageTask(long chatId, String message) {
        this.chatId = chatId;
        this.message = message;
    }

    @Override
    public void execute(Context context) throws Exception {
        resultMessage = MotolifeApplication.getAppComponent()
                .userClient()
                .sendGroupChatMessage(chatId, message);

        // A null reply becomes an MLException with code 500 so that the insert below is skipped
        // and the failure reaches the task runner.
        if (resultMessage == null) {
            throw new MLException(500, "Could not send message");
        }

        // Stores the returned message, not the local text, in the GROUP_CHAT_MESSAGES_MY table,
        // using the values the model itself produces.
        context.getContentResolver().insert(DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(),
                resultMessage.toContentValues());
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(chatId, resultMessage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SendGroupMessageTask)) return false;

        final SendGroupMessageTask task = (SendGroupMessageTask) o;

        if (chatId != task.chatId) return false;
        return message.equals(task.message);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves, then mixes in the text; for
        // chatId 5 the start is 5, giving 155 plus the message hash.
        int result = (int) (chatId ^ (chatId >>> 32));
        result = 31 * result + message.hashCode();
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0L;
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);

    }

    public static class StartedEvent extends TaskStartedEvent {

    }

    public static class FinishedEvent extends TaskFinishedEvent {

        public final long chatId;
        public final GroupChatMessage resultMessage;

        public FinishedEvent(long chatId, GroupChatMessage resultMessage) {
            this.chatId = chatId;
            this.resultMessage = resultMessage;
        }
    }

}
