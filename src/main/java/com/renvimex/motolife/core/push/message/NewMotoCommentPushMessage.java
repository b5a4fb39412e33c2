/*
 * Builds a notification that a motorcycle got a rating or review, gated on the "catalog" topic
 * subscription. The factory parses the id, model, rate and review flag, and drops pushes that
 * carry neither a positive rate nor a review. It then starts a background refresh of that
 * motorcycle's data and only afterwards returns the instance. The instance's text names the model,
 * and a tap opens the motorcycle screen.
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

public class NewMotoCommentPushMessage implements IPushMessage {

    private final Context context;
    private final long motoId;
    private final String model;
    private final int rate;
    private final boolean hasReview;

    public static NewMotoCommentPushMessage fromRemoteMessageData(Context context, Map<String, String> remoteMessageData) {

        if (!NotificationUtils.isSubscribedToTopic(context, "catalog")) {
            return null;
        }

        try {
            long motoId = Long.parseLong(remoteMessageData.get("motoId"));
            String model = remoteMessageData.get("model");
            int rate = Integer.parseInt(remoteMessageData.get("rate"));
            // parseBoolean gives false for a missing value or any value other than "true", so an
            // absent "hasReview" counts as no review.
            boolean hasReview = Boolean.parseBoolean(remoteMessageData.get("hasReview"));
            // For example, rate "0" with hasReview "false" is dropped, while rate "0" with "true"
            // or rate "3" with "false" is kept.
            if (rate <= 0 && !hasReview) {
                return null;
            }
            updateLocalData(context, motoId);
            return new NewMotoCommentPushMessage(context, motoId, model, rate, hasReview);
        } catch (Exception e) {
            MotolifeLog.e("Could not create NewEventParticipantPushMessage : " + e.getMessage());
        }
        return null;
    }

    /**
     * A failure to create or start the load task is swallowed, so it never stops the notification
     * from being built.
     */
    private static void updateLocalData(Context context, long motoId) {
        try {
            LoadMotoWithDataTask task = new LoadMotoWithDataTask(motoId);
            task.execute(context);
        } catch (Exception e) {
            // refreshing local data is best effort
        }
    }


    private NewMotoCommentPushMessage(Context context, long motoId, String model, int rate, boolean hasReview) {
        this.context = context;
        this.motoId = motoId;
        this.model = model;
        this.rate = rate;
        this.hasReview = hasReview;
    }

    @Override
    public int getNotificationId() {
        return 448465;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        return context.getString(R.string.push_moto_of_interest_reviewed, model);
    }

    @Override
    public Intent getOpenActivityIntent() {
        return MotoActivity.getIntent(context, motoId);
    }
}
