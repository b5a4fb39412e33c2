/*
 * Sends a private text message to one party through the remote user client and saves the server's
 * copy in the local conversation table. execute throws when the server returns null, so saving
 * only happens for a message the server accepted, and a failed save is logged and rethrown. The
 * finished event does not carry the server's message: it repeats the party id and the original
 * text the task was built with. Equality and hashing combine party id and text, so sending the
 * same text to the same party twice gives equal tasks.
 */
package com.renvimex.motolife.chat.task;

import android.content.Context;

import com.renvimex.motolife.chat.model.ChatMessage;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class SendMessageTask implements Task {

    private final long partyId;
    private final String message;

    public SendMessageTask(long partyId, String message) {
        this.partyId = partyId;
        this.message = message;
    }

    @Override
    public void execute(Context context) throws Exception {
        ChatMessage chatMessage = MotolifeApplication.getAppComponent()
                .userClient()
                .sendChatMessage(partyId, message);

        // Turns a missing reply into an MLException with code 500 so saveMessageLocally never sees
        // null.
        if (chatMessage == null) {
            throw new MLException(500, "Could not send message");
        }

        saveMessageLocally(context, chatMessage);
    }

    /**
     * Inserts the message into CONVERSATION_MESSAGES; any exception is logged with the message and
     * then rethrown so execute still fails.
     */
    private void saveMessageLocally(Context context, ChatMessage chatMessage) {
        try {
            context.getContentResolver().insert(DbTable.CONVERSATION_MESSAGES.getContentUri(),
                    chatMessage.toContentValues());
        } catch (Exception e) {
            MotolifeLog.e("Failed to save message " + chatMessage + ". Error: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // Reports the constructor's party id and text, not the ChatMessage returned by the server.
        return new FinishedEvent(partyId, message);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SendMessageTask)) return false;

        final SendMessageTask task = (SendMessageTask) o;

        if (partyId != task.partyId) return false;
        return message.equals(task.message);

    }

    @Override
    public int hashCode() {
        // Same long-to-int folding as usual: for partyId 7 the start is 7, then 31 * 7 plus the
        // text's hash.
        int result = (int) (partyId ^ (partyId >>> 32));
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

        public final long partyId;
        public final String message;

        public FinishedEvent(long partyId, String message) {
            this.partyId = partyId;
            this.message = message;
        }
    }

}
