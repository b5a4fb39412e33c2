/*
 * Deletes the conversation with one party on the server and, only once the server confirms,
 * removes that party's cached messages from CONVERSATION_MESSAGES. A false reply throws
 * MLException with code 500 and leaves the local rows untouched. The task is identified by partyId
 * alone, and its events carry no data.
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

public class DeleteConversationTask implements Task {

    private final long partyId;

    public DeleteConversationTask(long partyId) {
        this.partyId = partyId;
    }

    @Override
    public void execute(Context context) throws Exception {
        if (MotolifeApplication.getAppComponent().userClient().deleteConversation(partyId)) {
            // Matches the partyId column that LoadConversationMessagesTask writes into each cached
            // message, so every stored message for this party is removed.
            context.getContentResolver().delete(DbTable.CONVERSATION_MESSAGES.getContentUri(), "partyId = ?", new String[] {Long.toString(partyId)});
        } else {
            throw new MLException(500, "Could not delete cponversation");
        }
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
        if (!(o instanceof DeleteConversationTask)) return false;

        DeleteConversationTask that = (DeleteConversationTask) o;

        if (partyId != that.partyId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits like Long.hashCode: partyId 7 gives 7, and 1L << 32
        // gives 1, because the high word is XORed onto the low word.
        return (int) (partyId ^ (partyId >>> 32));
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
    }
}
