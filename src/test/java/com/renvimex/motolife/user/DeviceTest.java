/*
 * Checks, against the running app, that a device token update stores the topic subscriptions it
 * gets back, that turning off the events switch in notification settings drops that topic both
 * locally and on the server, and that location fixes are throttled. storedTopics reads the
 * subscriptions table back sorted, so it can be compared with sorted lists. Tasks go to the shared
 * TasksExecutor and finish later, so each check polls with waitUntil.
 */
package com.renvimex.motolife.user;

import android.database.Cursor;
import android.provider.Settings;
import android.widget.Switch;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.settings.ui.activity.NotificationSettingsActivity;
import com.renvimex.motolife.user.task.LoadNotificationSubscriptionsTask;
import com.renvimex.motolife.user.task.SendDeviceLocationTask;
import com.renvimex.motolife.user.task.UpdateDeviceTokenTask;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The device token, the topic subscriptions and the device location reach the server. */
public class DeviceTest extends UserTests {

    /**
     * Reads the topic column of each stored subscription row, ordered ascending;
     * try-with-resources closes the cursor.
     */
    private static List<String> storedTopics() {
        List<String> topics = new ArrayList<>();
        try (Cursor c = app().getContentResolver().query(DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri(),
                null, null, null, "topic ASC")) {
            while (c.moveToNext()) {
                topics.add(c.getString(c.getColumnIndexOrThrow("topic")));
            }
        }
        return topics;
    }

    @Before
    public void deviceId() {
        // Gives ANDROID_ID a fixed value before each test, so any code that reads the device id
        // sees the same one in every run.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-1");
    }

    @Test
    public void tokenAndTopicSubscriptionsFromSettingsReachTheServer() {
        TasksExecutor executor = MotolifeApplication.getAppComponent().tasksExecutor();
        executor.postTask(new UpdateDeviceTokenTask("fcm-token-1"), false);
        waitUntil("topics from the token's answer", () -> storedTopics().size() == 3);

        NotificationSettingsActivity settings = start(NotificationSettingsActivity.class);
        Switch events = settings.findViewById(R.id.notification_settings_events);
        // The switch turns checked only once the subscriptions have loaded, so waiting for it to
        // be checked waits for the screen's load.
        waitUntil("switches loaded", events::isChecked);
        events.performClick();
        // Of the three topics, two are left after the click: catalog and places.
        waitUntil("unsubscribed", () -> storedTopics().equals(Arrays.asList("catalog", "places")));

        // The server kept it: a fresh load brings the same two topics.
        app().getContentResolver().delete(DbTable.NOTIFICATION_SUBSCRIPTIONS.getContentUri(), null, null);
        // The local rows were deleted, so only the server's answer can bring catalog and places
        // back.
        executor.postTask(new LoadNotificationSubscriptionsTask(), true);
        waitUntil("reloaded", () -> storedTopics().equals(Arrays.asList("catalog", "places")));
        assertFalse(events.isChecked());
    }

    @Test
    public void aLocationFixIsSentAtMostOnceInFifteenMinutes() {
        TasksExecutor executor = MotolifeApplication.getAppComponent().tasksExecutor();
        SendDeviceLocationTask fix = new SendDeviceLocationTask(37.7749, -122.4194);
        // A fresh executor has not run this task, so it is not skipped. Once the fix is sent,
        // shouldSkipTaskExecution turning true is how the test learns it went out.
        assertFalse(executor.shouldSkipTaskExecution(fix));
        executor.postTask(fix, false);
        waitUntil("location sent", () -> executor.shouldSkipTaskExecution(fix));

        // After 1.5 s, well inside fifteen minutes, a fix at another position is still skipped, so
        // the throttle does not depend on the coordinates.
        settle(1500);
        assertTrue(executor.shouldSkipTaskExecution(new SendDeviceLocationTask(37.8, -122.5)));
    }
}
