/*
 * Registers a new account with the server and, on success, switches the device to it as the login
 * tasks do. Garage preferences are cleared and the returned UserData is saved with the chosen
 * password. The UserSession is then reinitialised and an AccountStateChangedEvent(true) is posted.
 * Instances come only from the nested Builder, which collects the profile fields, the moto id list
 * and an optional avatar content Uri. Before the request, getPath turns the avatar Uri into a file
 * path by reading its _data column. A failing MLException is sorted into an email-conflict,
 * nickname-conflict or bad-request flag and rethrown, and the finished event carries those flags.
 */
package com.renvimex.motolife.user.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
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

import java.util.ArrayList;

public class RegisterTask implements Task {

    private final String email;
    private final String password;
    private final String fullname;
    private final String nickname;
    private final String gender;
    private final String birthdate;
    /**
     * Passed to register as given; neither motos nor avatarUri takes part in equals or hashCode.
     */
    private final ArrayList<Long> motos;
    private final Uri avatarUri;

    /**
     * At most one of the three flags below is set per run, by the first matching branch of the
     * catch in execute.
     */
    private boolean isEmailDuplicate;

    private boolean isNicknameDuplicate;

    private boolean isBadRequest;

    /**
     * Private, so the Builder is the only way to create a task; nothing is checked here, so fields
     * left unset in the Builder arrive as null.
     */
    private RegisterTask(String email,
                         String password,
                         String fullname,
                         String nickname,
                         String gender,
                         String birthdate,
                         ArrayList<Long> motos,
                         Uri avatarUri) {
        this.email = email;
        this.password = password;
        this.fullname = fullname;
        this.nickname = nickname;
        this.gender = gender;
        this.birthdate = birthdate;
        this.motos = motos;
        this.avatarUri = avatarUri;
    }

    @Override
    public void execute(Context context) throws Exception {

        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        try {
            // getPath runs before the request, so a null or unresolvable avatarUri sends a null
            // path to register.
            final UserData userData = MotolifeApplication.getAppComponent().userClient()
                    .register(email, password, fullname, nickname, gender, birthdate, motos,
                            getPath(context, avatarUri), androidId, null);

            if (userData == null) {
                // A null result is turned into an MLException with code 500, which then goes
                // through the classifying catch below like a server error.
                throw new MLException(500, "Could not register");
            }

            // Cleared before the new user is saved, so no garage preferences from a previous
            // account remain tied to the new one.
            MotolifeApplication.getAppComponent().preferencesHelper().clearAllGaragePreferences();

            // The typed password is attached before saving, as in LoginTask, so it is stored with
            // the new user's data.
            userData.setPassword(password);
            userData.saveToContext(context, false);

            UserSession.getInstance(context).reinit();
            MotolifeApplication.getAppComponent().eventBusManager()
                    .postEvent(new AccountStateChangedEvent(true));

        } catch (MLException e) {

            // Conflicts are told apart by message text; a conflict whose message contains both
            // "email" and "nickname" sets only isEmailDuplicate, because the email check runs
            // first, and a conflict naming neither sets a flag only if it also counts as a bad
            // request.
            if (e.isConflict() && e.getMessage().contains("email")) {

                isEmailDuplicate = true;

            } else if (e.isConflict() && e.getMessage().contains("nickname")) {

                isNicknameDuplicate = true;

            } else if (e.isBadRequest()) {

                isBadRequest = true;

            }

            // Rethrown whatever the classification, so the caller always sees the failure as well
            // as the flags.
            throw e;
        }

    }

    // resolves the file path of a content uri
    private String getPath(Context context, Uri uri) {

        // A null Uri means no avatar was chosen, giving a null path.
        if (uri == null) return null;

        String path = null;
        // getColumnIndex returns -1 when the provider has no "_data" column, and the path then
        // stays null.
        String[] projection = {"_data"};

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A null cursor from query also yields a null path instead of an exception.
        if (cursor == null) return null;
        try {
            // Only the first row is read; an empty cursor leaves the path null.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(projection[0]);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a column throws.
            cursor.close();
        }

        return path;
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // The arguments follow the constructor's order: bad request first, then email duplicate,
        // then nickname duplicate.
        return new FinishedEvent(isBadRequest, isEmailDuplicate, isNicknameDuplicate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegisterTask)) return false;

        RegisterTask that = (RegisterTask) o;

        // Compares only the six string fields, each dereferenced, so a null in any of them makes
        // equals and hashCode throw NullPointerException; two tasks differing only in motos or
        // avatarUri are equal.
        if (!email.equals(that.email)) return false;
        if (!password.equals(that.password)) return false;
        if (!fullname.equals(that.fullname)) return false;
        if (!nickname.equals(that.nickname)) return false;
        if (!gender.equals(that.gender)) return false;
        return birthdate.equals(that.birthdate);
    }

    @Override
    public int hashCode() {
        // Folds the same six fields, in the order that equals checks them, with the usual
        // multiplier 31.
        int result = email.hashCode();
        result = 31 * result + password.hashCode();
        result = 31 * result + fullname.hashCode();
        result = 31 * result + nickname.hashCode();
        result = 31 * result + gender.hashCode();
        result = 31 * result + birthdate.hashCode();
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

        public final boolean isBadRequest;
        public final boolean isEmailDuplicate;
        public final boolean isNicknameDuplicate;

        public FinishedEvent(boolean isBadRequest, boolean isEmailDuplicate, boolean isNicknameDuplicate) {
            this.isBadRequest = isBadRequest;
            this.isEmailDuplicate = isEmailDuplicate;
            this.isNicknameDuplicate = isNicknameDuplicate;
        }
    }

    /**
     * Each setter stores its value and returns this for chaining; unset fields stay null and reach
     * the task unchecked.
     */
    public static class Builder {

        private String email;
        private String password;
        private String fullname;
        private String nickname;
        private String gender;
        private String birthdate;
        private Uri avatarUri;
        private ArrayList<Long> motos;

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setFullname(String fullname) {
            this.fullname = fullname;
            return this;
        }

        public Builder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder setGender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder setBirthdate(String birthdate) {
            this.birthdate = birthdate;
            return this;
        }

        public Builder setAvatarUri(Uri avatarUri) {
            this.avatarUri = avatarUri;
            return this;
        }

        public Builder setMotos(ArrayList<Long> motos) {
            this.motos = motos;
            return this;
        }

        /**
         * Each call creates a new task, but the task holds the Builder's motos list reference
         * itself, so later changes to that list show in the built task.
         */
        public RegisterTask build() {
            return new RegisterTask(email, password, fullname, nickname, gender, birthdate, motos,
                    avatarUri);
        }

    }

}
