/*
 * Looks up an address for a latitude and longitude through the profile client, passing a key read
 * from string resources. It keeps the parsed GeocoderResult for the finished event. execute must
 * run before getTaskFinishedEvent, or the event carries null. Equal coordinates make equal tasks,
 * and the task returns a ten-minute skip period.
 */
package com.renvimex.motolife.settings.task;

import android.content.Context;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.settings.model.GeocoderResult;

public class GetAddressByLocationTask implements Task {

    private final Double lat;
    private final Double lon;

    /**
     * Null until execute succeeds, and still null if the call throws.
     */
    private GeocoderResult addressResult;

    public GetAddressByLocationTask(Double lat, Double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void execute(Context context) throws Exception {
        addressResult = MotolifeApplication.getAppComponent().profileClient().googleGetAddressByLocation(
                context.getString(R.string.google_geo_key), lat, lon);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(addressResult);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetAddressByLocationTask)) return false;

        GetAddressByLocationTask that = (GetAddressByLocationTask) o;

        // The boxed Doubles are compared with equals, and two null values count as equal.
        if (lat != null ? !lat.equals(that.lat) : that.lat != null) return false;
        return lon != null ? lon.equals(that.lon) : that.lon == null;
    }

    @Override
    public int hashCode() {
        // Hashes the text of both values joined by a comma, so 1.5 and 2.0 hash like "1.5,2.0" and
        // null shows as "null". Equal Doubles print the same, so this agrees with equals.
        return (lat + "," + lon).hashCode();
    }

    public static class StartedEvent extends TaskStartedEvent {
    }

    public static class FinishedEvent extends TaskFinishedEvent {

        public final GeocoderResult addressResult;

        public FinishedEvent(GeocoderResult addressResult) {
            this.addressResult = addressResult;
        }
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);

    }

    @Override
    public long getSkipExecutionPeriod() {
        // 10 * 60 * 1000 = 600000 ms, which is ten minutes; every other task here returns 0.
        return 10 * 60 * 1000;
    }
}
