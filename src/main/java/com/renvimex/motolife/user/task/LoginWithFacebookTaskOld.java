/*
 * Logs in by passing a code to the user client's loginWithFacebookOld. On success it clears garage
 * preferences, saves the returned UserData and reinitialises the UserSession. It then posts
 * AccountStateChangedEvent(true) through EventBusManager.getInstance(), not the app component's
 * event bus manager. It sends no ANDROID_ID, failures propagate uncaught, and the finished event
 * carries no data. Unlike LoginWithFacebookTask, equality and hashing accept a null code.
 */
package com.renvimex.motolife.user.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class LoginWithFacebookTaskOld implements Task {

    private final String code;

    public LoginWithFacebookTaskOld(String code) {
        this.code = code;
    }

    @Override
    public void execute(Context context) throws Exception {

        final UserData userData = MotolifeApplication.getAppComponent().userClient()
                .loginWithFacebookOld(code);

        if (userData == null) {
            // A null result becomes an MLException with code 500 before any local state is
            // touched.
            throw new MLException(500, "Could not login w FB");
        }

        // Runs before the save, so the previous account's garage preferences are gone when the new
        // user data lands.
        MotolifeApplication.getAppComponent().preferencesHelper().clearAllGaragePreferences();

        userData.saveToContext(context, false);

        UserSession.getInstance(context).reinit(); // reset UserSession data to append new user data
        EventBusManager.getInstance().postEvent(new AccountStateChangedEvent(true));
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
        if (!(o instanceof LoginWithFacebookTaskOld)) return false;

        LoginWithFacebookTaskOld that = (LoginWithFacebookTaskOld) o;

        // True when both codes are null, or both are non-null and equal; for example, null against
        // "x" gives false.
        return !(code != null ? !code.equals(that.code) : that.code != null);

    }

    @Override
    public int hashCode() {
        // A null code hashes to 0, so all null-code tasks fall into the same bucket, consistent
        // with equals.
        return code != null ? code.hashCode() : 0;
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
    }

}
