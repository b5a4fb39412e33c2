/*
 * Saves a user's place to the server. It first turns the logo and photo URIs into encoded byte
 * arrays, then creates the place when the id is zero or negative and updates it otherwise. execute
 * calls prepareLogo and preparePhotos before any network call, so image decoding happens even if
 * the request later fails. A server reply that signals no success, such as a non-positive new id
 * or false from the update, becomes an MLException with code 500. Any MLException marked as a bad
 * request sets a flag before being rethrown, and getTaskFinishedEvent reports that flag together
 * with whether this was a creation.
 */
package com.renvimex.motolife.settings.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.user.io.UserClient;
import com.renvimex.motolife.user.task.LoadUserProfileTask;

import java.util.ArrayList;
import java.util.List;

public class SaveUserPlaceTask implements Task, DependantTask {
    /**
     * Logo edge length in pixels; the logo is scaled to an exact square of this size.
     */
    private static final int LOGO_SIZE = 500;
    /**
     * Photos are scaled to fit within these width and height limits before upload.
     */
    private static final int PHOTO_MAX_WIDTH = 1200;
    private static final int PHOTO_MAX_HEIGHT = 900;

    private final long id;
    private final String descr;
    private final String phone;
    private final String name;
    private final String category;
    private final String address;
    private final double lat;
    private final double lon;
    private final Uri logoUri;
    private final String site;
    private final String youtube;
    private final List<Uri> imagesUris;
    private final String openingHours;

    private boolean isBadRequest;

    private SaveUserPlaceTask(long id, String name, String descr, String category,
                              double lat,
                              double lon, Uri logoUri, String address, String openingHours,
                              String phone, String site, String youtube, List<Uri> imagesUris) {
        this.id = id;
        this.descr = descr;
        this.name = name;
        this.category = category;
        this.address = address;
        this.openingHours = openingHours;
        this.phone = phone;
        this.lat = lat;
        this.lon = lon;
        this.logoUri = logoUri;
        this.site = site;
        this.youtube = youtube;
        this.imagesUris = imagesUris;
    }

    @Override
    public void execute(Context context) throws Exception {
        try {
            UserClient userClient = MotolifeApplication.getAppComponent().userClient();
            // With no logo or no photos the helpers return null or an empty list instead of
            // failing, so a place can be saved without images.
            byte[] logo = prepareLogo();
            List<byte[]> images = preparePhotos();
            if (id <= 0) {
                long newPlaceId =
                        userClient.createPlace(name, descr, category, lat, lon, logo, address,
                                openingHours,
                                phone, site, youtube, images);
                // The server returns the new place id, and zero or less counts as failure. The
                // MLException thrown here falls into the catch below, which rethrows it.
                if (newPlaceId <= 0) {
                    throw new MLException(500,
                            "Could not crate place");
                }
            } else {
                // updatePlace reports success as a boolean, so false becomes the same kind of 500
                // error as a failed create.
                if (!userClient.updatePlace(id, name, descr, category, lat, lon, logo, address,
                        openingHours,
                        phone, site, youtube, images)) {
                    throw new MLException(500,
                            "Could not update place");
                }
            }
        } catch (MLException e) {
            if (e.isBadRequest()) {
                isBadRequest = true;
            }
            throw e;
        }
    }

    /**
     * Returns null both when no logo URI was set and when scaling yields no bitmap. In either case
     * the server call receives null as the logo.
     */
    private byte[] prepareLogo() {
        if (logoUri == null) {
            return null;
        }
        Bitmap bitmap = MotolifeApplication.getAppComponent().bitmapUtils().scaleToExactSquare
                (logoUri, LOGO_SIZE);
        if (bitmap == null) {
            return null;
        } else {
            return MotolifeApplication.getAppComponent().bitmapUtils().getImageByteArray(bitmap);
        }
    }

    /**
     * Always returns a non-null list. Null URIs, images that fail to scale and images that fail to
     * encode are dropped without error. For example, three URIs with one unreadable image give a
     * two-element list.
     */
    private List<byte[]> preparePhotos() {
        List<byte[]> photos = new ArrayList<>();
        if (imagesUris == null || imagesUris.size() == 0) {
            return photos;
        }
        for (Uri uri : imagesUris) {
            if (uri == null) {
                continue;
            }
            Bitmap bitmap = MotolifeApplication.getAppComponent().bitmapUtils().scaleToMaxSize(uri
                    , PHOTO_MAX_WIDTH, PHOTO_MAX_HEIGHT);
            if (bitmap != null) {
                byte[] photoBytes = MotolifeApplication.getAppComponent().bitmapUtils()
                        .getImageByteArray(bitmap);
                if (photoBytes != null) {
                    photos.add(photoBytes);
                }
            }
        }
        return photos;
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // Same create-or-update test as execute; isBadRequest is whatever execute left it as.
        return new FinishedEvent(id <= 0, isBadRequest);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SaveUserPlaceTask)) {
            return false;
        }

        SaveUserPlaceTask that = (SaveUserPlaceTask) o;

        // Identity is the place id alone, so every unsaved place built with the default id 0
        // equals every other.
        if (id != that.id) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // XOR of the id's high and low 32-bit halves, consistent with equals using only the id.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public Class[] getDependantTasksClasses() {
        // Declares the load tasks for the user's places and profile as dependants of this save.
        return new Class[]{LoadMyPlacesTask.class, LoadUserProfileTask.class};
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

    public static class Builder {
        /**
         * Defaults to 0, which selects the create path in execute; lat and lon default to 0.0 when
         * not set.
         */
        private long id = 0;
        private String descr;
        private String phone;
        private String name;
        private String category;
        private String address;
        private double lat;
        private double lon;
        private Uri logoUri;
        private String site;
        private String youtube;
        /**
         * Stored as passed; null or empty yields no photos in preparePhotos.
         */
        private List<Uri> imagesUris;
        private String openingHours;

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setDescr(String descr) {
            this.descr = descr;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setLat(double lat) {
            this.lat = lat;
            return this;
        }

        public Builder setLogoUri(Uri logoUri) {
            this.logoUri = logoUri;
            return this;
        }

        public Builder setLon(double lon) {
            this.lon = lon;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setSite(String site) {
            this.site = site;
            return this;
        }

        public Builder setYoutube(String youtube) {
            this.youtube = youtube;
            return this;
        }

        public Builder setImagesUris(List<Uri> imagesUris) {
            this.imagesUris = imagesUris;
            return this;
        }

        public Builder setOpeningHours(String openingHours) {
            this.openingHours = openingHours;
            return this;
        }

        public SaveUserPlaceTask build() {
            return new SaveUserPlaceTask(id, name, descr, category, lat, lon, logoUri, address, openingHours,
                    phone, site, youtube, imagesUris);
        }
    }

    public static class StartedEvent extends TaskStartedEvent {}

    public static class FinishedEvent extends TaskFinishedEvent {
        /**
         * True when the task's id was zero or less, meaning the create branch ran.
         */
        public final boolean isFirstCreation;
        public final boolean isBadRequest;

        public FinishedEvent(boolean isFirstCreation, boolean isBadRequest) {
            this.isFirstCreation = isFirstCreation;
            this.isBadRequest = isBadRequest;
        }
    }

    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(SaveUserPlaceTask.StartedEvent event);
        void onEventMainThread(SaveUserPlaceTask.FinishedEvent event);
    }
}
