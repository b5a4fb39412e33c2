/*
 * Creates a private group chat on the server from a name and a list of user ids, then reloads the
 * chat list via LoadMyGroupChatsTask. The server returns the new chat id, and a value of zero or
 * below raises MLException with code 500 and skips the reload. FinishedEvent reports that id
 * together with the constructor's name, not a name read back from storage.
 */
package com.renvimex.motolife.chat.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class CreatePrivateGroupTask implements Task {

    private final String name;
    private final long[] users;
    /**
     * Set by execute; a FinishedEvent built before execute reports 0.
     */
    private long chatId;

    public CreatePrivateGroupTask(String name, long[] users) {
        this.name = name;
        this.users = users;
    }

    @Override
    public void execute(Context context) throws Exception {
        chatId = MotolifeApplication.getAppComponent().userClient().createPrivateGroup(name, users);
        if (chatId > 0) {
            new LoadMyGroupChatsTask()
                .execute(context);
        } else {
            throw new MLException(500, "Could not create private chat");
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(chatId, name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CreatePrivateGroupTask)) return false;

        CreatePrivateGroupTask that = (CreatePrivateGroupTask) o;

        // Only the name decides equality, so two tasks with the same name and different user
        // arrays compare equal and hash alike.
        if (!name.equals(that.name)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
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
