/*
 * Sends the device's Android ID together with a latitude and longitude through the app's user
 * client, and supplies a new started and finished event each time one is asked for. Every instance
 * equals every other, whatever its coordinates, and the task reports a 15-minute skip period.
 */
package com.renvimex.motolife.user.task;

import android.content.Context;
import android.provider.Settings;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class SendDeviceLocationTask implements Task {

    private final double lat;
    private final double lon;

    public SendDeviceLocationTask(
            double lat,
            double lon
    ) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void execute(Context context) throws Exception {
        // The Android ID from secure settings is sent as the device key, alongside the coordinates
        // exactly as they were passed to the constructor.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        MotolifeApplication.getAppComponent().userClient().sendDeviceLocation(
                androidId,
                lat,
                lon
        );
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the type is compared, so tasks with different coordinates count as equal. The
        // constant hash code keeps hashCode consistent with that.
        if (!(o instanceof SendDeviceLocationTask)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return 20;
    }

    @Override
    public long getSkipExecutionPeriod() {
        // 15 minutes, in milliseconds.
        return 15 * 60 * 1000;
    }

    /** Events */

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {
    }
}
