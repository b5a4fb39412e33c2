/*
 * Shows a nearby-deal notification only when the user is subscribed to the places topic. The
 * device's last known location must also lie within the push's distance of the deal's coordinates.
 * Tapping opens the deals list.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.util.LocationUtils;
import com.renvimex.motolife.core.util.NotificationUtils;
import com.renvimex.motolife.deals.ui.activity.DealsListActivity;

import java.util.Map;

public class NewDealPushMessage implements IPushMessage {

    /**
     * The radius in meters used when the push has no distance field.
     */
    private static final int DEFAULT_DISTANCE_M = 10000;

    private final Context context;
    private final long dealId;
    private final String title;

    public static NewDealPushMessage fromRemoteMessageData(Context context, Map<String, String> data) {
        if (!NotificationUtils.isSubscribedToTopic(context, "places")) {
            return null;
        }
        try {
            final double lat = Double.parseDouble(data.get("lat"));
            final double lon = Double.parseDouble(data.get("lon"));

            final Location myLocation = LocationUtils.getLastKnownLocation(context);
            // With no last known location the distance cannot be checked, so nothing is shown.
            if (myLocation == null) return null;

            final int distance;
            // A distance field that is present but not numeric throws and gives null; the default
            // applies only when the key is missing.
            if (data.containsKey("distance")) {
                distance = Integer.parseInt(data.get("distance"));
            } else {
                distance = DEFAULT_DISTANCE_M; //10 km by default
            }

            final float[] results = new float[3];
            // results[0] receives the distance in meters. A deal 12,000 m away under the default
            // 10,000 m limit is dropped, and one 9,500 m away is kept.
            Location.distanceBetween(lat, lon, myLocation.getLatitude(), myLocation.getLongitude(), results);
            if (results[0] > distance) return null;

            // Parsed only after the distance check, so a malformed dealId matters only for deals
            // in range.
            final long dealId = Long.parseLong(data.get("dealId"));
            final String title = data.get("title");

            return new NewDealPushMessage(context, dealId, title);
        } catch (Exception e) {
            MotolifeLog.e("Could not create NewDealPushMessage : " + e.getMessage());
            return null;
        }
    }

    private NewDealPushMessage(Context context, long dealId, String title) {
        this.context = context;
        this.dealId = dealId;
        this.title = title;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        return context.getString(R.string.push_deal_nearby);
    }

    @Override
    public Intent getOpenActivityIntent() {
        return DealsListActivity.getIntent(context);
    }

    @Override
    public int getNotificationId() {
        return 987236;
    }

}
