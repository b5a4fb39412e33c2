/*
 * Turns a push about a new participant in the user's event into a notification that opens that
 * event, provided the user is subscribed to the events topic. Only eventId is read; a missing or
 * non-numeric value is logged and gives null.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.util.NotificationUtils;
import com.renvimex.motolife.events.ui.activity.EventActivity;

import java.util.Map;

public class NewEventParticipantPushMessage implements IPushMessage {

    private final Context context;
    private final long eventId;

    public static NewEventParticipantPushMessage fromRemoteMessageData(Context context, Map<String, String> data) {
        if (!NotificationUtils.isSubscribedToTopic(context, "events")) {
            return null;
        }
        try {
            final long eventId = Long.parseLong(data.get("eventId"));
            // Any parsed eventId is accepted, including zero or negative values.
            return new NewEventParticipantPushMessage(context, eventId);
        } catch (Exception e) {
            MotolifeLog.e("Could not create NewEventParticipantPushMessage : " + e.getMessage());
            return null;
        }
    }

    private NewEventParticipantPushMessage(Context context, long eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    @Override
    public String getContentTitle() {
        return null;
    }

    @Override
    public String getContentText() {
        return context.getString(R.string.push_going_on_my_event);
    }

    @Override
    public Intent getOpenActivityIntent() {
        return EventActivity.getIntent(context, eventId);
    }

    @Override
    public int getNotificationId() {
        return 121212;
    }

}
