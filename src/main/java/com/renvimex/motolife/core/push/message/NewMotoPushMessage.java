/*
 * Builds a notification about a newly added motorcycle when the user follows the "catalog" topic.
 * The factory parses the id and model, kicks off a background refresh of that motorcycle's local
 * data, and returns the instance. A missing or malformed "motoId" is caught and gives null. The
 * text names the model, and a tap opens the motorcycle screen.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.task.LoadMotoWithDataTask;
import com.renvimex.motolife.catalog.ui.activity.MotoActivity;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.util.NotificationUtils;

import java.util.Map;

public class NewMotoPushMessage implements IPushMessage {

    private final Context context;
    private final long motoId;
    private final String model;

    public static NewMotoPushMessage fromRemoteMessageData(Context context, Map<String, String> remoteMessageData) {

        if (!NotificationUtils.isSubscribedToTopic(context, "catalog")) {
            return null;
        }

        try {
            long motoId = Long.parseLong(remoteMessageData.get("motoId"));
            String model = remoteMessageData.get("model");
            // The refresh starts before the instance exists, so it runs even if the notification
            // is never shown.
            updateLocalData(context, motoId);
            return new NewMotoPushMessage(context, motoId, model);
        } catch (Exception e) {
            MotolifeLog.e("Could not create NewEventParticipantPushMessage : " + e.getMessage());
        }
        return null;
    }

    /**
     * Errors from creating or starting the load task are swallowed, so the notification is
     * returned even when the refresh could not start.
     */
    private static void updateLocalData(Context context, long motoId) {
        try {
            LoadMotoWithDataTask task = new LoadMotoWithDataTask(motoId);
            task.execute(context);
        } catch (Exception e) {
            // refreshing local data is best effort
        }
    }


    private NewMotoPushMessage(Context context, long motoId, String model) {
        this.context = context;
        this.motoId = motoId;
        this.model = model;
    }

    @Override
    public int getNotificationId() {
        return 448555;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        return context.getString(R.string.push_new_moto, model);
    }

    @Override
    public Intent getOpenActivityIntent() {
        return MotoActivity.getIntent(context, motoId);
    }
}
