/*
 * Asks the user client to delete the account with the given password and reports the run through
 * started and finished events. execute records a bad-request reply as a wrong password before
 * rethrowing it. getTaskFinishedEvent reads that flag, so it reflects the outcome only after
 * execute has run.
 */
package com.renvimex.motolife.settings.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class DeleteAccountTask implements Task {

    private final String password;

    /**
     * Set only when the server answers with a bad request; it stays false on success and on every
     * other failure.
     */
    private boolean isWrondPassword;

    public DeleteAccountTask(String password) {
        this.password = password;
    }

    @Override
    public void execute(Context context) throws Exception {
        try {
            boolean isSuccess = MotolifeApplication.getAppComponent().userClient().deleteAccount(password);
            // A false return with no MLException is turned into a generic exception so the task
            // still ends as failed.
            if (!isSuccess) {
                throw new Exception("Could not send request");
            }
        } catch (MLException e) {
            // A bad request is read as a wrong password; the exception is rethrown either way, so
            // the run still fails.
            if (e.isBadRequest()) {
                isWrondPassword = true;
            }
            throw e;
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(isWrondPassword);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteAccountTask)) return false;
        DeleteAccountTask that = (DeleteAccountTask) o;
        // Tasks with the same password are equal; password must not be null, or equals and
        // hashCode throw.
        return password.equals(that.password);
    }

    @Override
    public int hashCode() {
        return password.hashCode();
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {

        public final boolean isWrongPassword;

        FinishedEvent(boolean isWrongPassword) {
            this.isWrongPassword = isWrongPassword;
        }
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);

    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }
}
