/*
 * Runs a remote search for public group chats matching a text query and passes the resulting array
 * to event-bus subscribers. execute fills the result field through the user client, and
 * getTaskFinishedEvent wraps that field with the query in a FinishedEvent, so the event holds null
 * if execute never assigned it. Two tasks are equal when their query strings are equal, which
 * makes the query the task's only identity.
 */
package com.renvimex.motolife.chat.task;

import android.content.Context;

import com.renvimex.motolife.chat.model.GroupChat;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class SearchPublicChatsTask implements Task {

    /**
     * Null until execute assigns the array returned by searchPublicChats.
     */
    private GroupChat[] result;
    private final String query;

    public SearchPublicChatsTask(String query) {
        this.query = query;
    }

    @Override
    public void execute(Context context) throws Exception {
        result = MotolifeApplication.getAppComponent()
                .userClient()
                .searchPublicChats(query);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(query, result);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchPublicChatsTask)) return false;

        final SearchPublicChatsTask task = (SearchPublicChatsTask) o;

        // A null query throws here and in hashCode, so the query must be non-null.
        return query.equals(task.query);

    }

    @Override
    public int hashCode() {
        return query.hashCode();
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

        /**
         * Lets subscribers match a result array to the search text that produced it.
         */
        public final String query;
        public final GroupChat[] result;

        public FinishedEvent(String query, GroupChat[] result) {
            this.query = query;
            this.result = result;
        }
    }

}
