/*
 * Signs in or registers with a Facebook token, sending the device's ANDROID_ID. On success it
 * switches the local account as the email login does. Garage preferences are cleared, the returned
 * UserData is saved and the UserSession is reinitialised. An AccountStateChangedEvent(true) is
 * then posted through the app component's event bus manager. No exception is caught, so the
 * finished event carries no failure details. Tasks are equal when their tokens are equal, and the
 * skip period is zero.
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

public class LoginWithFacebookTask implements Task {

    private final String facebookToken;

    public LoginWithFacebookTask(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    @Override
    public void execute(Context context) throws Exception {

        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        final UserData userData = MotolifeApplication.getAppComponent().userClient()
                .loginWithFacebook(facebookToken, androidId, null);

        if (userData == null) {
            // A null result becomes an MLException with code 500, so the caller sees a failure
            // instead of a NullPointerException from saveToContext.
            throw new MLException(500, "Could not register/login with facebook");
        }

        // Cleared before saving, so garage preferences from the previous account do not survive
        // the switch.
        MotolifeApplication.getAppComponent().preferencesHelper().clearAllGaragePreferences();

        // Unlike the email login, no password is set on the UserData before saving.
        userData.saveToContext(context, false);

        // Reinit follows the save, and the account event is posted only after the session has been
        // rebuilt.
        UserSession.getInstance(context).reinit();
        MotolifeApplication.getAppComponent().eventBusManager()
                .postEvent(new AccountStateChangedEvent(true));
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
        if (!(o instanceof LoginWithFacebookTask)) return false;

        LoginWithFacebookTask that = (LoginWithFacebookTask) o;

        // facebookToken is dereferenced here and in hashCode, so it must be non-null.
        return facebookToken.equals(that.facebookToken);
    }

    @Override
    public int hashCode() {
        return facebookToken.hashCode();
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
