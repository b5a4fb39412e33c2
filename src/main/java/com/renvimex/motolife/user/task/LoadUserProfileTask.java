/*
 * Fetches the signed-in user's profile from the user client, saves it into the context and
 * reinitialises the UserSession. The session is checked twice. It is checked before the request
 * only when skipIfNotAuthenticated is set. It is always checked after the request, so a profile
 * that arrives after logout is dropped. The finished event reports through hasTaskReallyExecuted
 * whether the profile was actually saved. All instances are equal whatever the flag, and the skip
 * period is 10 * 60 * 1000.
 */
package com.renvimex.motolife.user.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoadUserProfileTask implements Task {

    /**
     * When true, execute returns before any network call if the session is not authenticated; the
     * no-argument constructor sets it to false.
     */
    private final boolean skipIfNotAuthenticated;
    /**
     * True only after the profile has been saved and the session reinitialised; stays false after
     * an early return, a discarded result or an exception.
     */
    private boolean hasTaskReallyExecuted;

    public LoadUserProfileTask() {
        this(false);
    }

    public LoadUserProfileTask(boolean skipIfNotAuthenticated) {
        this.skipIfNotAuthenticated = skipIfNotAuthenticated;
    }

    @Override
    public void execute(Context context) throws Exception {

        if (skipIfNotAuthenticated) {

            final UserSession session = MotolifeApplication.getAppComponent()
                    .userSessionProvider().get();
            // This early return counts as a normal finish, and the finished event reports false.
            if (!session.isAuthenticated()) return;

        }

        final UserData userProfile = MotolifeApplication.getAppComponent().userClient()
                .getUserProfile();

        // if user logged-out in the meanwhile, then just discard the result
        if (MotolifeApplication.getAppComponent().userSessionProvider().get().isAuthenticated()) {

            userProfile.saveToContext(context, true);
            // Runs after the save, so the reinitialised session follows the profile just written.
            UserSession.getInstance(context).reinit();

            hasTaskReallyExecuted = true;
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(hasTaskReallyExecuted);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoadUserProfileTask)) return false;

        // equals ignores skipIfNotAuthenticated, so a task built with true equals one built with
        // false, and every instance hashes to 31.
        return true;
    }

    @Override
    public int hashCode() {
        return 31;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 10 * 60 * 1000;
    }

    public interface Subscriber extends EventBusSubscriber {

        public void onEventMainThread(StartedEvent event);

        public void onEventMainThread(FinishedEvent event);

    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {

        public final boolean hasTaskReallyExecuted;

        public FinishedEvent(boolean hasTaskReallyExecuted) {
            this.hasTaskReallyExecuted = hasTaskReallyExecuted;
        }

    }
}
