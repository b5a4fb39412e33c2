/*
 * Updates the user's profile on the server, then re-reads it, stores it locally and re-initialises
 * the UserSession. The Builder gathers the fields and passes them, in the private constructor's
 * order, into an immutable request that execute sends. If the server answers with an MLException,
 * execute records which failure it was in flags, then rethrows. getTaskFinishedEvent later copies
 * those flags into the finished event. The task also names LoadUserProfileTask through
 * DependantTask.
 */
package com.renvimex.motolife.user.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.user.io.UserClient;

import java.util.ArrayList;
import java.util.Arrays;

public class UpdateUserProfileTask implements Task, DependantTask {

    private final String email;
    private final String oldPassword;
    private final String newPassword;
    private final String confirmPassword;

    private final String fullname;
    private final String nickname;
    private final String gender;
    private final String birthdate;
    private final byte[] avatar;
    private final ArrayList<Long> motos;

    /**
     * These failure flags are written only by the catch block in execute and stay false on
     * success. getTaskFinishedEvent reads them, so its event reflects the outcome only once
     * execute has run.
     */
    private boolean isBadRequest;
    private boolean isEmailDuplicate;
    private boolean isNicknameDuplicate;
    private boolean isWrongOldPassword;

    /**
     * The parameter order differs from the field order: the passwords come last, with oldPassword
     * after confirmPassword. build must keep to this order.
     */
    private UpdateUserProfileTask(
            String email,
            String fullname,
            String nickname,
            String gender,
            String birthdate,
            byte[] avatar,
            ArrayList<Long> motos,
            String newPassword,
            String confirmPassword,
            String oldPassword
    ) {
        this.email = email;
        this.fullname = fullname;
        this.nickname = nickname;
        this.gender = gender;
        this.birthdate = birthdate;
        this.motos = motos;
        this.avatar = avatar;
        this.newPassword = newPassword;
        this.confirmPassword = confirmPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    public void execute(Context context) throws Exception {
        try {
            UserClient userClient = MotolifeApplication.getAppComponent().userClient();
            // The server update comes first; if it throws, nothing is re-read or saved locally.
            userClient.updateUserProfile(email, fullname, nickname, gender, birthdate, avatar, motos, newPassword, confirmPassword, oldPassword);

            // The profile is fetched again rather than built from the request, so the stored copy
            // holds what the server returns after the update.
            UserData userProfile = userClient.getUserProfile();

            boolean passwordUnchanged = true;
            // Only a non-empty newPassword replaces the stored password. Otherwise saveToContext
            // is told the password is unchanged. The re-read profile carries no session id, so the
            // current one is kept with the new password.
            if (!TextUtils.isEmpty(newPassword)) {
                passwordUnchanged = false;
                userProfile.setPassword(newPassword);
                userProfile.setSessionId(UserSession.getInstance(context).getSessionId());
            }

            userProfile.saveToContext(context, passwordUnchanged);
            // reinit comes after saveToContext, so it runs with the newly saved profile already in
            // place.
            UserSession.getInstance(context).reinit();

        } catch (MLException e) {

            // Conflicts are told apart by message text, with email checked first: a conflict
            // message naming both email and nickname sets only isEmailDuplicate. A no-such-user
            // error is read as a wrong old password, and other MLExceptions set no flag.
            if (e.isConflict() && e.getMessage().contains("email")) {
                isEmailDuplicate = true;
            } else if (e.isConflict() && e.getMessage().contains("nickname")) {
                isNicknameDuplicate = true;
            } else if (e.isNoSuchUser()) {
                isWrongOldPassword = true;
            } else if (e.isBadRequest()) {
                isBadRequest = true;
            }

            // Rethrowing keeps the task failed for its caller while the flags carry the detail.
            throw e;
        }
    }

    /**
     * Returns the "_data" column of the first row the resolver yields for uri, or null when uri is
     * null.
     */
    private String getPath(Context c, Uri uri) {
        if(uri == null)
            return null;

        String[] projection = { "_data" };
        Cursor cursor = c.getContentResolver().query(uri, projection, null, null, null);
        cursor.moveToFirst();
        String picturePath = cursor.getString(cursor.getColumnIndex(projection[0]));
        cursor.close();
        return picturePath;
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(isBadRequest, isEmailDuplicate, isNicknameDuplicate, isWrongOldPassword);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UpdateUserProfileTask)) return false;

        UpdateUserProfileTask that = (UpdateUserProfileTask) o;

        // Passwords and motos are left out of equality and hashing. The five strings must be
        // non-null because their methods are called directly, and avatar bytes are compared by
        // content.
        if (!email.equals(that.email)) return false;
        if (!fullname.equals(that.fullname)) return false;
        if (!nickname.equals(that.nickname)) return false;
        if (!gender.equals(that.gender)) return false;
        if (!birthdate.equals(that.birthdate)) return false;
        return Arrays.equals(avatar, that.avatar);

    }

    @Override
    public int hashCode() {
        int result = email.hashCode();
        result = 31 * result + fullname.hashCode();
        result = 31 * result + nickname.hashCode();
        result = 31 * result + gender.hashCode();
        result = 31 * result + birthdate.hashCode();
        result = 31 * result + Arrays.hashCode(avatar);
        return result;
    }

    @Override
    public Class[] getDependantTasksClasses() {
        return new Class[] {LoadUserProfileTask.class};
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

    /** Events */

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {
        /**
         * Each flag is true only for the failure kind caught in execute. All false means success,
         * an MLException of another kind, or a failure that was not an MLException.
         */
        public final boolean isBadRequest;
        public final boolean isEmailDuplicate;
        public final boolean isNicknameDuplicate;
        public final boolean isWrongOldPassword;

        public FinishedEvent(boolean isBadRequest, boolean isEmailDuplicate, boolean isNicknameDuplicate, boolean isWrongOldPassword) {
            this.isBadRequest = isBadRequest;
            this.isEmailDuplicate = isEmailDuplicate;
            this.isNicknameDuplicate = isNicknameDuplicate;
            this.isWrongOldPassword = isWrongOldPassword;
        }
    }

    /** Subscriber */

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent event);
        void onEventMainThread(FinishedEvent event);
    }

    /** Builder */

    public static class Builder {

        private String email;
        private String oldPassword;
        private String newPassword;
        private String confirmPassword;

        private String fullname;
        private String nickname;
        private String gender;
        private byte[] avatar;
        private String birthdate;
        private ArrayList<Long> motos;

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setNewPassword(String newPassword) {
            this.newPassword = newPassword;
            return this;
        }

        public Builder setConfirmPasswordPassword(String confirmPassword) {
            this.confirmPassword = confirmPassword;
            return this;
        }

        public Builder setOldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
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

        public Builder setAvatar(byte[] avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder setMotos(ArrayList<Long> motos) {
            this.motos = motos;
            return this;
        }

        public UpdateUserProfileTask build() {
            // Unset fields stay null and are passed on as null. Email, fullname, nickname, gender
            // and birthdate must be set before the task is compared or hashed.
            return new UpdateUserProfileTask(email, fullname, nickname, gender, birthdate, avatar, motos, newPassword, confirmPassword, oldPassword);
        }
    }
}
