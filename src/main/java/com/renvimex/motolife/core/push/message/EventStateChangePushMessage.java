/*
 * Turns a push about an event's approval or rejection into a notification. On valid input it also
 * reloads the user's own events and clears the last execution time recorded for LoadEventsTask. An
 * approved event opens EventActivity for that event, and a rejected one opens the MyEventsActivity
 * list.
 */
package com.renvimex.motolife.core.push.message;

import android.content.Context;
import android.content.Intent;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.events.task.LoadEventsTask;
import com.renvimex.motolife.events.ui.activity.EventActivity;
import com.renvimex.motolife.settings.task.LoadMyEventsTask;
import com.renvimex.motolife.settings.ui.activity.MyEventsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventStateChangePushMessage implements IPushMessage {

    private final Context context;
    private final long eventId;
    private final boolean isApproved;

    public static EventStateChangePushMessage fromRemoteMessageData(Context context, Map<String, String> data) {
        try {
            final long eventId = Long.parseLong(data.get("eventId"));
            final String eventState = data.get("eventState");

            // Only these two exact strings pass; any other value, including null, gives null.
            final List<String> states = new ArrayList<String>() {{
                add("approved");
                add("rejected");
            }};

            if (eventId > 0 && states.contains(eventState)) {
                updateLocalData(context);
                // Only "approved" and "rejected" get this far, so anything that is not "approved"
                // is treated as rejected.
                return new EventStateChangePushMessage(context, eventId, "approved".equals(eventState));
            } else return null;
        } catch (Exception e) {
            MotolifeLog.e("Could not create EventStateChangePushMessage : " + e.getMessage());
        }
        return null;
    }

    private static void updateLocalData(Context context) {
        try {
            new LoadMyEventsTask().execute(context);
            // Both steps share one try, so if starting LoadMyEventsTask throws, the execution time
            // is not cleared.
            MotolifeApplication.getAppComponent().tasksExecutor().clearTaskLastExecutionTime(LoadEventsTask.class);
        } catch (Exception e) {
            // nothing to do here
        }
    }

    private EventStateChangePushMessage(Context context, long eventId, boolean isApproved) {
        this.context = context;
        this.eventId = eventId;
        this.isApproved = isApproved;
    }

    @Override
    public String getContentTitle() {
        // A null title makes the service show the app name instead.
        return null;
    }

    @Override
    public String getContentText() {
        return isApproved ? context.getString(R.string.push_event_approved) : context.getString(R.string.push_event_rejected);
    }

    @Override
    public Intent getOpenActivityIntent() {
        return isApproved ? EventActivity.getIntent(context, eventId) : MyEventsActivity.getIntent(context);
    }

    @Override
    public int getNotificationId() {
        return 555666;
    }

}
