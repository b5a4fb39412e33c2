/*
 * Adds a list of users to an existing group chat on the server. On success it refreshes that
 * chat's member list by running LoadGroupChatBikersTask inline, with the same Context. A false
 * reply from addUsersToGroup becomes an MLException with code 500, so the refresh never runs after
 * a failed add. Identity covers both the chat id and the user array, and neither event carries
 * data.
 */
package com.renvimex.motolife.chat.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

import java.util.Arrays;

public class AddUsersToChatTask implements Task {

    private final long chatId;
    /**
     * Kept by reference, not copied; equals and hashCode read its current contents, so changing
     * the array after construction changes this task's identity.
     */
    private final long[] users;

    public AddUsersToChatTask(long chatId, long[] users) {
        this.chatId = chatId;
        this.users = users;
    }

    @Override
    public void execute(Context context) throws Exception {
        if (MotolifeApplication.getAppComponent().userClient().addUsersToGroup(chatId, users)) {
            new LoadGroupChatBikersTask(chatId)
                .execute(context);
        } else {
            throw new MLException(500, "Could not add users to chat");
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
        if (!(o instanceof AddUsersToChatTask)) return false;

        AddUsersToChatTask that = (AddUsersToChatTask) o;

        if (chatId != that.chatId) return false;
        // Arrays.equals compares element by element in order: {1, 2} and {2, 1} are different
        // tasks, while two separate arrays with the same contents are equal.
        if (!Arrays.equals(users, that.users)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (int) (chatId ^ (chatId >>> 32));
        result = 31 * result + Arrays.hashCode(users);
        return result;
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
