/*
 * Registers the user in the chat for a country and then reloads the user's profile. execute turns
 * a false answer from the user client into an MLException with code 500, so the profile reload
 * runs only after a successful registration. The events carry no data, and tasks are told apart by
 * country alone.
 */
package com.renvimex.motolife.chat.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.user.task.LoadUserProfileTask;

public class RegisterInChatTask implements Task {

    private final String country;

    public RegisterInChatTask(String country) {
        this.country = country;
    }

    @Override
    public void execute(Context context) throws Exception {

        if (!MotolifeApplication.getAppComponent().userClient().registerInChat(country)) {
            throw new MLException(500, "Could not register in chat");
        }

        // Runs inline after registration, so the profile is fetched only once the server has
        // accepted it; an exception from it propagates out of this task.
        new LoadUserProfileTask().execute(context);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent();
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(RegisterInChatTask.StartedEvent event);

        void onEventMainThread(RegisterInChatTask.FinishedEvent event);
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    /**
     * A plain TaskFinishedEvent rather than a list-data event, since nothing is counted.
     */
    public static class FinishedEvent extends TaskFinishedEvent {
    }

    @Override
    public boolean equals(Object object) {

        if (this == object) {
            return true;
        }
        if (!(object instanceof RegisterInChatTask)) {
            return false;
        }

        RegisterInChatTask task = (RegisterInChatTask) object;

        // A null country equals only a null country; otherwise String.equals compares the two
        // values.
        return !(country != null ? !country.equals(task.country) : task.country != null);
    }

    @Override
    public int hashCode() {

        // A null country hashes to 0, matching equals.
        return country != null ? country.hashCode() : 0;
    }

    @Override
    public long getSkipExecutionPeriod() {
        // A period of 0, the same as LoadMoreNearbyBikersTask.
        return 0L;
    }
}
