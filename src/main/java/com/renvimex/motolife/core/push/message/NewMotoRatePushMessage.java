/*
 * Builds a notification that the user's motorcycle was rated, reviewed or both, gated on the
 * "catalog" topic. The factory parses the id, rate and review flag, and drops pushes with neither
 * a positive rate nor a review. It then starts a refresh of that motorcycle's data and returns the
 * instance. getContentText chooses among three strings based on the stored rate and flag.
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

public class NewMotoRatePushMessage implements IPushMessage {

    private final Context context;
    private final long motoId;
    private final int rate;
    private final boolean hasReview;

    public static NewMotoRatePushMessage fromRemoteMessageData(Context context, Map<String, String> remoteMessageData) {

        if (!NotificationUtils.isSubscribedToTopic(context, "catalog")) {
            return null;
        }

        try {
            long motoId = Long.parseLong(remoteMessageData.get("motoId"));
            int rate = Integer.parseInt(remoteMessageData.get("rate"));
            boolean hasReview = Boolean.parseBoolean(remoteMessageData.get("hasReview"));
            // A push needs a positive rate or a true review flag; parseBoolean reads a missing
            // flag as false.
            if (rate <= 0 && !hasReview) {
                return null;
            }
            updateLocalData(context, motoId);
            return new NewMotoRatePushMessage(context, motoId, rate, hasReview);
        } catch (Exception e) {
            MotolifeLog.e("Could not create NewEventParticipantPushMessage : " + e.getMessage());
        }
        return null;
    }

    /**
     * Refresh failures are swallowed so they never block the notification.
     */
    private static void updateLocalData(Context context, long motoId) {
        try {
            LoadMotoWithDataTask task = new LoadMotoWithDataTask(motoId);
            task.execute(context);
        } catch (Exception e) {
            // refreshing local data is best effort
        }
    }


    private NewMotoRatePushMessage(Context context, long motoId, int rate, boolean hasReview) {
        this.context = context;
        this.motoId = motoId;
        this.rate = rate;
        this.hasReview = hasReview;
    }

    @Override
    public int getNotificationId() {
        return 777465;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        // Rate 4 with a review gives the rated-and-reviewed text with 4 as its argument, and rate
        // 4 without one gives the rated text. A rate of 0 can only get this far with a review, so
        // it falls through to the reviewed-only text.
        if (rate > 0) {
            return hasReview ? context.getString(R.string.push_my_moto_rated_and_reviewed, rate) : context.getString(R.string.push_my_moto_rated, rate);
        }
        return context.getString(R.string.push_my_moto_reviewed);
    }

    @Override
    public Intent getOpenActivityIntent() {
        return MotoActivity.getIntent(context, motoId);
    }
}
