/*
 * Fetches a user's public profile by nickname and writes it into several local tables. The profile
 * row goes to PUBLIC_PROFILE under userId, and the privacy settings get a row with _id = userId.
 * Five embedded lists each replace the user's rows in their own table through saveUserItems. Three
 * of those tables are the same ones LoadAddedEventsTask, LoadAddedMotosTask and
 * LoadAttendingEventsTask fill, so whichever of these tasks ran last decides their contents. Task
 * identity, the ten-minute skip period and the event types follow the same pattern as those tasks.
 */
package com.renvimex.motolife.profile.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.profile.model.AddedEvent;
import com.renvimex.motolife.profile.model.AddedMoto;
import com.renvimex.motolife.profile.model.AttendingEvent;
import com.renvimex.motolife.profile.model.ProfilePrivacy;
import com.renvimex.motolife.profile.model.PublicProfile;
import com.renvimex.motolife.profile.model.RatedMoto;
import com.renvimex.motolife.profile.model.UserMoto;

public class LoadPublicProfileTask implements Task {
    private final long userId;
    private final String nickname;

    public LoadPublicProfileTask(long userId, String nickname) {
        this.userId = userId;
        this.nickname = nickname;
    }

    @Override
    public void execute(Context context) throws Exception {
        // The response is not checked for null. A null profile fails at toContentValues below,
        // before anything is written.
        PublicProfile publicProfile = MotolifeApplication.getAppComponent().profileClient().getProfile(nickname);
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = publicProfile.toContentValues();
        // The profile row's id is the local userId, not any id carried in the response.
        values.put("id", userId);
        contentResolver.insert(DbTable.PUBLIC_PROFILE.getContentUri(), values);
        // Writes follow the order privacy, then the five lists. An exception in one save leaves
        // the earlier tables already updated.
        savePrivacy(contentResolver, publicProfile.getPrivacy());
        saveMotos(contentResolver, publicProfile.getMotos());
        saveAttendingEvents(contentResolver, publicProfile.getNearestAttendingEvents());
        saveRatedMotos(contentResolver, publicProfile.getLastRatedMotos());
        saveAddedMotos(contentResolver, publicProfile.getLastAddedMotos());
        saveAddedEvents(contentResolver, publicProfile.getNearestAddedEvents());
    }

    /**
     * A null privacy object writes nothing and deletes nothing, so any previously stored privacy
     * row stays.
     */
    private void savePrivacy(ContentResolver contentResolver, ProfilePrivacy profilePrivacy) {
        if (profilePrivacy == null) {
            return;
        }
        ContentValues values = profilePrivacy.toContentValues();
        values.put("_id", userId);
        contentResolver.insert(DbTable.PP_PRIVACY.getContentUri(), values);
    }

    private void saveMotos(ContentResolver contentResolver, UserMoto[] userMotos) {
        // Null and empty lists still go through saveUserItems with an empty batch, so stale rows
        // are deleted. For example, if three motorcycles were stored and the server now sends
        // none, the delete removes all three and nothing is inserted.
        if (userMotos == null || userMotos.length == 0) {
            saveUserItems(contentResolver, DbTable.PP_MOTO.getContentUri(), UserMoto.USER_ID,
                    new ContentValues[0]);
            return;
        }

        ContentValues[] contentValues = new ContentValues[userMotos.length];
        for (int i = 0; i < userMotos.length; i++) {
            UserMoto userMoto = userMotos[i];
            contentValues[i] = userMoto.toContentValues();
        }
        saveUserItems(contentResolver, DbTable.PP_MOTO.getContentUri(), UserMoto.USER_ID, contentValues);
    }

    private void saveAttendingEvents(ContentResolver contentResolver, AttendingEvent[] attendingEvents) {
        // Uses the literal "userId" column name here, since no AttendingEvent constant is
        // referenced.
        if (attendingEvents == null || attendingEvents.length == 0) {
            saveUserItems(contentResolver, DbTable.PP_ATTENDING_EVENT.getContentUri(), "userId",
                    new ContentValues[0]);
            return;
        }

        ContentValues[] contentValues = new ContentValues[attendingEvents.length];
        for (int i = 0; i < attendingEvents.length; i++) {
            AttendingEvent attendingEvent = attendingEvents[i];
            contentValues[i] = attendingEvent.toContentValues();
        }
        saveUserItems(contentResolver, DbTable.PP_ATTENDING_EVENT.getContentUri(), "userId", contentValues);
    }

    private void saveRatedMotos(ContentResolver contentResolver, RatedMoto[] ratedMotos) {
        // RatedMoto.USER_ID has the value "userId", the same column name the literal-string
        // callers use.
        if (ratedMotos == null || ratedMotos.length == 0) {
            saveUserItems(contentResolver, DbTable.PP_RATED_MOTO.getContentUri(), RatedMoto.USER_ID,
                    new ContentValues[0]);
            return;
        }

        ContentValues[] contentValues = new ContentValues[ratedMotos.length];
        for (int i = 0; i < ratedMotos.length; i++) {
            RatedMoto ratedMoto = ratedMotos[i];
            contentValues[i] = ratedMoto.toContentValues();
        }
        saveUserItems(contentResolver, DbTable.PP_RATED_MOTO.getContentUri(), RatedMoto.USER_ID, contentValues);
    }

    private void saveAddedMotos(ContentResolver contentResolver, AddedMoto[] addedMotos) {
        // Same replace-all rule: no added motorcycles in the response clears the user's rows in
        // PP_ADDED_MOTO.
        if (addedMotos == null || addedMotos.length == 0) {
            saveUserItems(contentResolver, DbTable.PP_ADDED_MOTO.getContentUri(), "userId",
                    new ContentValues[0]);
            return;
        }

        ContentValues[] contentValues = new ContentValues[addedMotos.length];
        for (int i = 0; i < addedMotos.length; i++) {
            AddedMoto addedMoto = addedMotos[i];
            contentValues[i] = addedMoto.toContentValues();
        }
        saveUserItems(contentResolver, DbTable.PP_ADDED_MOTO.getContentUri(), "userId", contentValues);
    }

    private void saveAddedEvents(ContentResolver contentResolver, AddedEvent[] addedEvents) {
        // Same replace-all rule for PP_ADDED_EVENT; an absent or empty list clears the user's
        // rows.
        if (addedEvents == null || addedEvents.length == 0) {
            saveUserItems(contentResolver, DbTable.PP_ADDED_EVENT.getContentUri(), "userId",
                    new ContentValues[0]);
            return;
        }

        ContentValues[] contentValues = new ContentValues[addedEvents.length];
        for (int i = 0; i < addedEvents.length; i++) {
            AddedEvent addedEvent = addedEvents[i];
            contentValues[i] = addedEvent.toContentValues();
        }
        saveUserItems(contentResolver, DbTable.PP_ADDED_EVENT.getContentUri(), "userId", contentValues);
    }

    // Replaces all rows of the user in the table with the given items
    private void saveUserItems(ContentResolver contentResolver, Uri tableUri, String userIdColumn, ContentValues[] items) {
        // The delete goes to the table URI with "silent" appended, while the insert uses the plain
        // URI.
        Uri silentUri = Uri.withAppendedPath(tableUri, "silent");
        contentResolver.delete(silentUri, userIdColumn + " = ?", new String[]{Long.toString(userId)});
        for (ContentValues item : items) {
            // put replaces any userId that toContentValues already wrote (UserMoto and RatedMoto
            // write their own). Every inserted row therefore matches the delete key on the next
            // run. The items array is modified in place.
            item.put(userIdColumn, userId);
        }
        contentResolver.bulkInsert(tableUri, items);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent();
    }

    /**
     * nickname must be non-null, since equals and hashCode both dereference it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof LoadPublicProfileTask)) {
            return false;
        }

        LoadPublicProfileTask task = (LoadPublicProfileTask) o;
        if (userId != task.userId) {
            return false;
        }

        return nickname.equals(task.nickname);
    }

    @Override
    public int hashCode() {
        // Same combination as the list tasks: userId folded to 32 bits times 31, plus the nickname
        // hash. userId 3 gives 93 + nickname.hashCode().
        return (int) (userId ^ (userId >>> 32)) * 31 + nickname.hashCode();
    }

    @Override
    public long getSkipExecutionPeriod() {
        // 600,000 ms.
        return 10*DateUtils.MINUTE_IN_MILLIS;
    }

    public static class StartedEvent extends TaskStartedEvent { }

    public static class FinishedEvent extends TaskFinishedEvent { }

    /**
     * The unqualified event names resolve to this class's nested StartedEvent and FinishedEvent,
     * not to the list tasks' classes.
     */
    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent startedEvent);
        void onEventMainThread(FinishedEvent finishedEvent);
    }
}
