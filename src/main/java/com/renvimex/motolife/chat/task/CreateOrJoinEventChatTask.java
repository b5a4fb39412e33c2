/*
 * Asks the server to create or join the chat tied to an event, then caches it locally. It reloads
 * the chat list through LoadMyGroupChatsTask, fetches messages with
 * loadMyGroupChatLastMessages(chatId, 20, 0), bulk-inserts them into GROUP_CHAT_MESSAGES_MY and
 * reads the chat's name from GROUP_CHATS_MY. execute fills the mutable chatId and chatName fields,
 * and getTaskFinishedEvent copies them into FinishedEvent, so that event only holds real values
 * after execute has run. A returned chatId of zero or below is treated as failure and raised as
 * MLException with code 500.
 */
package com.renvimex.motolife.chat.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.core.util.CursorUtil;

public class CreateOrJoinEventChatTask implements Task {

    private final long eventId;
    private final long myId;
    /**
     * Zero until execute runs; it is assigned from the server reply even when that reply is the
     * failure value, before the exception is thrown.
     */
    private long chatId;
    private String chatName;

    public CreateOrJoinEventChatTask(long eventId, long myId) {
        this.eventId = eventId;
        this.myId = myId;
    }

    @Override
    public void execute(Context context) throws Exception {
        chatId = MotolifeApplication.getAppComponent().userClient().createOrJoinEventChat(eventId);
        if (chatId > 0) {
            new LoadMyGroupChatsTask()
                .execute(context);
            GroupChatMessage[] messages = MotolifeApplication.getAppComponent().userClient().loadMyGroupChatLastMessages(chatId, 20, 0);

            int size = messages.length;
            ContentValues[] messagesValues = new ContentValues[size];
            for (int i = 0; i < size; i++) {
                messagesValues[i] = messages[i].toContentValues();
                // Tags each row with its chat; LeaveGroupChatTask later deletes rows of this table
                // by the same chatId column.
                messagesValues[i].put("chatId", chatId);
            }

            context.getContentResolver().bulkInsert(DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(), messagesValues);
            // Runs last, after the chat list reload above has finished, so the name query sees the
            // table as that reload left it.
            initChatName(context);
        } else {
            throw new MLException(500, "Could not join chat");
        }
    }

    private void initChatName(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(DbTable.GROUP_CHATS_MY.getContentUri(), null, "_id = ?", new String[] {Long.toString(chatId)}, null);
            // With no row for this chat, chatName stays null and FinishedEvent carries a null
            // name.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            chatName = CursorUtil.getString(cursor, "name");
        } catch (Exception e) {
            // Lookup failures are ignored; chatName stays unset.
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(chatId, chatName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CreateOrJoinEventChatTask)) return false;

        CreateOrJoinEventChatTask that = (CreateOrJoinEventChatTask) o;

        // Identity is the event id alone; myId is not compared.
        if (eventId != that.eventId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (int) (eventId ^ (eventId >>> 32));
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
        public final String chatName;

        public FinishedEvent(long chatId, String chatName) {
            this.chatId = chatId;
            this.chatName = chatName;
        }
    }
}
