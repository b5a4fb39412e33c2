/*
 * Turns a data push about a new event into a notification, but only when the user follows the
 * "events" topic and the event lies within a radius of the device's last known position. The
 * static factory parses the coordinates, radius, id and title from the string map. It returns null
 * on any filter miss or parse failure. Only the private constructor builds an instance, and the
 * getters then supply the text and tap intent to the notification code.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.util.LocationUtils;
import com.renvimex.motolife.core.util.NotificationUtils;
import com.renvimex.motolife.events.ui.activity.EventActivity;

import java.util.Map;

public class NewEventPushMessage implements IPushMessage {

    /**
     * Radius in meters, used when the push carries no "distance" key.
     */
    private static final int DEFAULT_DISTANCE_M = 50000;

    private final Context context;
    private final long eventId;
    private final String title;

    public static NewEventPushMessage fromRemoteMessageData(Context context, Map<String, String> remoteMessageData) {

        if (!NotificationUtils.isSubscribedToTopic(context, "events")) {
            return null;
        }

        try {
            double latitude = Double.parseDouble(remoteMessageData.get("lat"));
            double longitude = Double.parseDouble(remoteMessageData.get("lon"));

            Location myLocation = LocationUtils.getLastKnownLocation(context);
            // Without a known device position the distance can't be judged, so no notification is
            // made.
            if (myLocation == null) {
                return null;
            }

            int distance = DEFAULT_DISTANCE_M;
            if (remoteMessageData.containsKey("distance")) {
                distance = Integer.parseInt(remoteMessageData.get("distance"));
            }

            // distanceBetween writes the distance in meters into index 0. With the default 50000 m
            // radius, an event 60000 m away returns null while one 40000 m away passes.
            float[] metersToDest = new float[3];
            Location.distanceBetween(latitude, longitude, myLocation.getLatitude(), myLocation.getLongitude(), metersToDest);

            if (metersToDest[0] > distance) {
                return null;
            }

            long eventId = Long.parseLong(remoteMessageData.get("eventId"));
            String title = remoteMessageData.get("title");
            return new NewEventPushMessage(context, eventId, title);
        } catch (Exception e) {
            MotolifeLog.e("Could not create NewEventPushMessage : " + e.getMessage());
        }
        return null;
    }

    private NewEventPushMessage(Context context, long eventId, String title) {
        this.context = context;
        this.eventId = eventId;
        this.title = title;
    }

    @Override
    public int getNotificationId() {
        return 101011;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        return context.getString(R.string.push_new_event_nearby);
    }

    @Override
    public Intent getOpenActivityIntent() {
        return EventActivity.getIntent(context, eventId);
    }
}
