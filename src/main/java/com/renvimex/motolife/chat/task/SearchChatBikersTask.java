/*
 * Asks the remote user client for bikers near a given location whose data matches a text query,
 * and hands the returned array to event-bus subscribers. The task framework calls execute, which
 * stores the array in a field, and getTaskFinishedEvent then packs that field together with the
 * query into a FinishedEvent. Until execute has assigned the field, the event carries a null
 * result. Equality and hashing look only at the query, so two searches with the same text from
 * different locations count as the same task.
 */
package com.renvimex.motolife.chat.task;

import android.content.Context;
import android.location.Location;

import com.renvimex.motolife.chat.model.BikerNearby;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class SearchChatBikersTask implements Task {

    /**
     * Stays null until the remote search in execute returns; getTaskFinishedEvent reads it as is.
     */
    private BikerNearby[] result;
    private final Location location;
    private final String query;

    public SearchChatBikersTask(Location location, String query) {
        this.location = location;
        this.query = query;
    }

    @Override
    public void execute(Context context) throws Exception {
        // Latitude and longitude are read at run time from the Location given to the constructor,
        // so a null location fails here rather than at construction.
        result = MotolifeApplication.getAppComponent()
                .userClient()
                .searchChatBikers(location.getLatitude(), location.getLongitude(), query);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent(query, result);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchChatBikersTask)) return false;

        final SearchChatBikersTask task = (SearchChatBikersTask) o;

        // The location is ignored on purpose of equality as coded, and a null query throws here
        // and in hashCode, so callers must pass a non-null query.
        return query.equals(task.query);

    }

    @Override
    public int hashCode() {
        return query.hashCode();
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0L;
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);

    }

    public static class StartedEvent extends TaskStartedEvent {

    }

    public static class FinishedEvent extends TaskFinishedEvent {

        /**
         * Carrying the query lets a subscriber tell which search text this result answers.
         */
        public final String query;
        public final BikerNearby[] result;

        public FinishedEvent(String query, BikerNearby[] result) {
            this.query = query;
            this.result = result;
        }
    }

}
