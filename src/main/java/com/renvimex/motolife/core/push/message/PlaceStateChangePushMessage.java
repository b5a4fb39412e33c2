/*
 * Turns a push about a place changing state into a notification. The factory accepts only a
 * positive place id whose state is "approved" or "rejected". It always refreshes the user's own
 * places list, and for approvals it also reloads the map places. The stored state then picks both
 * the text and the screen a tap opens. Bad input is logged and gives null.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.map.task.LoadMapPlacesTask;
import com.renvimex.motolife.places.ui.activity.PlaceActivity;
import com.renvimex.motolife.settings.task.LoadMyPlacesTask;
import com.renvimex.motolife.settings.ui.activity.MyPlacesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlaceStateChangePushMessage implements IPushMessage {

    private final Context context;
    private final long placeId;
    private final String placeState;

    public static PlaceStateChangePushMessage fromRemoteMessageData(Context context, Map<String, String> remoteMessageData) {

        try {
            long placeId = Long.parseLong(remoteMessageData.get("placeId"));
            String placeState = remoteMessageData.get("placeState");

            // The list is rebuilt on each call. Any other state string, including null when the
            // key is missing, fails the contains check below.
            List<String> validStates = new ArrayList<String>() {
                {
                    add("approved");
                    add("rejected");
                }
            };

            // For example, place id "12" with state "pending" returns null, and so does "0" with
            // "approved".
            if (placeId <= 0 || !validStates.contains(placeState)) {
                return null;
            }
            updateLocalData(context);
            // Only approvals reload map places; a rejection leaves the map data as it is.
            if ("approved".equals(placeState)) {
                updateMapData(context);
            }
            return new PlaceStateChangePushMessage(context, placeId, placeState);
        } catch (Exception e) {
            MotolifeLog.e("Could not create PlaceStateChangePushMessage : " + e.getMessage());
        }
        return null;
    }

    /**
     * Errors from starting the load are swallowed so the notification is still built.
     */
    private static void updateLocalData(Context context) {
        try {
            LoadMyPlacesTask task = new LoadMyPlacesTask();
            task.execute(context);
        } catch (Exception e) {
            // refreshing local data is best effort
        }
    }

    private static void updateMapData(Context context) {
        try {
            LoadMapPlacesTask task = new LoadMapPlacesTask();
            task.execute(context);
        } catch (Exception e) {
            // refreshing map data is best effort
        }
    }


    private PlaceStateChangePushMessage(Context context, long placeId, String placeState) {
        this.context = context;
        this.placeId = placeId;
        this.placeState = placeState;
    }

    @Override
    public int getNotificationId() {
        return 19485;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        // Only "approved" and "rejected" pass the factory, so the else branch here and below
        // covers rejections.
        return "approved".equals(placeState) ? context.getString(R.string.push_place_approved) : context.getString(R.string.push_place_rejected);
    }

    @Override
    public Intent getOpenActivityIntent() {
        // An approved place opens its own screen, while a rejected one opens the list of the
        // user's places.
        return "approved".equals(placeState) ? PlaceActivity.getIntent(context, placeId) : MyPlacesActivity.getIntent(context);
    }
}
