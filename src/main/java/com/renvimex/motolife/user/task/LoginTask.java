/*
 * Logs in with email and password, sending the device's ANDROID_ID. On success it clears every
 * garage preference and saves the returned UserData with the password attached. It then
 * reinitialises the UserSession and posts an AccountStateChangedEvent(true). The session is reset
 * only after the new data is saved, and the account event goes out last. Any MLException is
 * rethrown after it sets isNoSuchUser when the exception reports that case, and the finished event
 * carries that flag. Tasks compare and hash by email and password; the skip period is zero.
 */
package com.renvimex.motolife.user.task;

import android.content.Context;
import android.provider.Settings;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoginTask implements Task {

    private final String email;
    private final String password;
    /**
     * Set only from an MLException whose isNoSuchUser() is true; stays false on success and on any
     * other failure.
     */
    private boolean isNoSuchUser;

    public LoginTask(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public void execute(Context context) throws Exception {

        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        try {

            final UserData userData = MotolifeApplication.getAppComponent().userClient()
                    .login(email, password, androidId, null);

            // A null result becomes an MLException with code 500, which passes through the same
            // catch block as a server error.
            if (userData == null) {
                throw new MLException(500, "Could not login w email");
            }

            // Cleared before the new user is saved, so garage preferences from a previous account
            // do not carry over.
            MotolifeApplication.getAppComponent().preferencesHelper().clearAllGaragePreferences();

            // The password the user typed is attached before saving, so it is stored along with
            // the returned user data.
            userData.setPassword(password);
            userData.saveToContext(context, false);

            UserSession.getInstance(context).reinit(); // reset UserSession data to append new user
            // data
            MotolifeApplication.getAppComponent().eventBusManager()
                    .postEvent(new AccountStateChangedEvent(true));
        } catch (MLException e) {

            if (e.isNoSuchUser()) {
                isNoSuchUser = true;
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
        return new FinishedEvent(isNoSuchUser);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoginTask)) return false;

        LoginTask loginTask = (LoginTask) o;

        // Both fields are dereferenced, so a null email or password makes equals and hashCode
        // throw NullPointerException.
        if (!email.equals(loginTask.email)) return false;
        return password.equals(loginTask.password);
    }

    @Override
    public int hashCode() {
        // Combines the two fields as email.hashCode() * 31 + password.hashCode(), matching the
        // fields that equals compares.
        int result = email.hashCode();
        result = 31 * result + password.hashCode();
        return result;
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

        public final boolean isNoSuchUser;

        public FinishedEvent(boolean isNoSuchUser) {
            this.isNoSuchUser = isNoSuchUser;
        }
    }
}
