/*
 * Asks the user client to send a password-reset request for one email address. A false result
 * becomes a plain Exception. A bad-request MLException sets a flag before it is rethrown. The
 * finished event is built from that flag, so it carries a meaningful value only once execute has
 * run. Tasks with the same email are equal, and the skip period is zero.
 */
package com.renvimex.motolife.user.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class ForgotPasswordTask implements Task {

    private final String email;

    /**
     * Set only when forgotPassword throws an MLException whose isBadRequest() is true; stays false
     * on success and on every other failure.
     */
    private boolean isNoSuchEmail;

    public ForgotPasswordTask(String email) {
        this.email = email;
    }

    @Override
    public void execute(Context context) throws Exception {
        try {

            boolean success = MotolifeApplication.getAppComponent().userClient().forgotPassword(email);

            // A false return is turned into a plain Exception, which is not an MLException, so the
            // catch below skips it and isNoSuchEmail stays false.
            if (!success) {
                throw new Exception("Could not send request");
            }

        } catch (MLException e) {

            if (e.isBadRequest()) {
                isNoSuchEmail = true;
            }

            // Rethrown after the flag is recorded, so the caller still sees the failure.
            throw e;
        }
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(isNoSuchEmail);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ForgotPasswordTask)) return false;

        ForgotPasswordTask that = (ForgotPasswordTask) o;

        // Both equals and hashCode dereference email, so a task built with a null email throws
        // NullPointerException here.
        return email.equals(that.email);
    }

    @Override
    public int hashCode() {
        return email.hashCode();
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

    public interface Subscriber extends EventBusSubscriber {

        public void onEventMainThread(StartedEvent event);

        public void onEventMainThread(FinishedEvent event);

    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {

        public final boolean isNoSuchEmail;

        FinishedEvent(boolean isNoSuchEmail) {
            this.isNoSuchEmail = isNoSuchEmail;
        }

    }

}
