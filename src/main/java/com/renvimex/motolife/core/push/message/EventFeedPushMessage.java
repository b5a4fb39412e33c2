/*
 * Builds an event-feed notification from the FCM data map, but only when the user is subscribed to
 * the events topic. Valid input also starts a feed reload for that event. The private constructor
 * is reached only through the static factory, and the resulting object supplies the event title,
 * feed text and an EventActivity intent for the event.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.util.NotificationUtils;
import com.renvimex.motolife.events.task.LoadEventFeedTask;
import com.renvimex.motolife.events.ui.activity.EventActivity;

import java.util.Map;

public class EventFeedPushMessage implements IPushMessage {

    private final Context context;
    private final long eventId;
    private final String eventTitle;
    private final String feedMessage;
    private final long feedTime;

    public static EventFeedPushMessage fromRemoteMessageData(Context context, Map<String, String> data) {
        // Unsubscribed users get null before any parsing happens.
        if (!NotificationUtils.isSubscribedToTopic(context, "events")) {
            return null;
        }
        try {
            // A missing or non-numeric eventId or feedTime throws NumberFormatException, which the
            // catch below turns into null.
            final long eventId = Long.parseLong(data.get("eventId"));
            final String eventTitle = data.get("eventTitle");
            final String feedMessage = data.get("feedMessage");
            final long feedTime = Long.parseLong(data.get("feedTime"));

            // The title may be empty, and the service then uses the app name. A zero or negative
            // id, or an empty message, gives null.
            if (eventId > 0 && !TextUtils.isEmpty(feedMessage)) {
                // The reload starts before the message object is created, so it runs whatever
                // happens to the notification afterwards.
                loadData(context, eventId);
                return new EventFeedPushMessage(context, eventId, eventTitle, feedMessage, feedTime);
            } else return null;
        } catch (Exception e) {
            MotolifeLog.e("Could not create NewEventPushMessage : " + e.getMessage());
            return null;
        }
    }

    private static void loadData(Context context, long eventId) {
        try {
            // Any failure while starting the task is swallowed so it cannot block the
            // notification.
            new LoadEventFeedTask(eventId).execute(context);
        } catch (Exception e) {
            // nothing to do here
        }
    }

    private EventFeedPushMessage(Context context, long eventId, String eventTitle, String feedMessage, long feedTime) {
        this.context = context;
        this.eventId = eventId;
        this.eventTitle = eventTitle;
        this.feedMessage = feedMessage;
        this.feedTime = feedTime;
    }

    @Override
    public String getContentTitle() {
        return eventTitle;
    }

    @Override
    public String getContentText() {
        return feedMessage;
    }

    @Override
    public Intent getOpenActivityIntent() {
        return EventActivity.getIntent(context, eventId);
    }

    @Override
    public int getNotificationId() {
        return 102211;
    }

}
