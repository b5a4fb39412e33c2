/*
 * Removes one photo from a user's place. The server deletes the photo and returns an image array,
 * which is written back into the images column of the local user places row. A not-found reply is
 * recorded before the exception is rethrown. The finished event carries both the photo URL and
 * that flag, so subscribers can tell which photo failed and why.
 */
package com.renvimex.motolife.settings.task;

import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.user.io.UserClient;

public class DeleteMyPlacePhotoTask implements Task, DependantTask {

    private final long placeId;
    private final String photoUrl;

    /**
     * Set only for a not-found MLException and read later by getTaskFinishedEvent.
     */
    private boolean isNotFound;

    public DeleteMyPlacePhotoTask(long placeId, String photoUrl) {
        this.placeId = placeId;
        this.photoUrl = photoUrl;
    }

    @Override
    public void execute(Context context) throws Exception {
        UserClient userClient = MotolifeApplication.getAppComponent().userClient();
        try {
            // The returned array replaces the stored images, so the local row follows the server's
            // list rather than removing the URL locally.
            String[] images = userClient.deletePlacePhoto(placeId, photoUrl);
            ContentValues cv = new ContentValues();
            // Place.getImagesAsString packs the array into the single string value the images
            // column receives.
            cv.put("images", Place.getImagesAsString(images));

            // Only the images column of the row with this _ID is changed; the other place columns
            // stay as they were.
            context.getContentResolver().update(DbTable.USER_PLACES.getContentUri(), cv,
                    BaseColumns._ID + " = ?", new String[] {Long.toString(placeId)});

        } catch (MLException e) {
            // Other MLException kinds leave isNotFound false but are rethrown just the same.
            if (e.isNotFound()) {
                isNotFound = true;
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
        return new FinishedEvent(photoUrl, isNotFound);
    }

    @Override
    public Class[] getDependantTasksClasses() {
        // Only the places list is named here, not the profile load that DeleteMyPlaceTask also
        // lists.
        return new Class[] {
                LoadMyPlacesTask.class
        };
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeleteMyPlacePhotoTask)) return false;

        DeleteMyPlacePhotoTask that = (DeleteMyPlacePhotoTask) o;

        if (placeId != that.placeId) return false;
        // Null-tolerant comparison: two null URLs match, while a null and a non-null URL do not.
        if (photoUrl != null ? !photoUrl.equals(that.photoUrl) : that.photoUrl != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = (int) (placeId ^ (placeId >>> 32));
        // Combines both fields with the usual multiplier of 31; a null URL adds 0, so placeId 2
        // with a null URL gives 62.
        result = 31 * result + (photoUrl != null ? photoUrl.hashCode() : 0);
        return result;
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {

        public final String url;
        /**
         * Mirrors the task's isNotFound flag at the time the event was built.
         */
        public final boolean isNotFund;

        FinishedEvent(String url, boolean isNotFund) {
            this.url = url;
            this.isNotFund = isNotFund;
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
