/*
 * Sends one user event to the server. It creates the event when the id is zero or negative and
 * updates it otherwise. A caller fills the nested Builder, calls build, then execute makes a
 * single UserClient call. If that call throws an MLException flagged as a bad request, execute
 * records this before rethrowing. getTaskFinishedEvent should be read after execute, because its
 * FinishedEvent carries both the create-or-update choice and that recorded flag.
 */
package com.renvimex.motolife.settings.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.user.io.UserClient;
import com.renvimex.motolife.user.task.LoadUserProfileTask;

public class SaveUserEventTask implements Task, DependantTask {
    private final long id;
    private final String content;
    private final String title;
    private final Event.Type eventType;
    private final String startAt;
    private final String endAt;
    private final double lat;
    private final double lon;
    private final byte[] logo;
    /**
     * Starts false and becomes true only inside execute, when the server call throws a bad-request
     * MLException. A FinishedEvent built before execute therefore reports false.
     */
    private boolean isBadRequest;


    private SaveUserEventTask(long id, String title, String content, Event.Type eventType, String startAt,
                              String endAt, double lat, double lon, byte[] logo) {
        this.id = id;
        this.content = content;
        this.title = title;
        this.eventType = eventType;
        this.startAt = startAt;
        this.endAt = endAt;
        this.lat = lat;
        this.lon = lon;
        this.logo = logo;
    }


    @Override
    public void execute(Context context)
            throws Exception {
        try {
            UserClient userClient = MotolifeApplication.getAppComponent().userClient();
            // Zero is the Builder's default id, so a task built without setId creates a new event.
            // A positive id, e.g. 42, goes to updateEvent with that id.
            if (id <= 0) {
                userClient.createEvent(title, content, eventType, startAt, endAt, lat, lon, logo);
            } else {
                userClient.updateEvent(id, title, content, eventType, startAt, endAt, lat, lon,
                        logo);
            }
        } catch (MLException e) {
            if (e.isBadRequest()) {
                isBadRequest = true;
            }
            // Rethrown so the caller still sees the failure; the flag only adds detail for the
            // finished event.
            throw e;
        }
    }


    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }


    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // id <= 0 marks a first creation, the same test that chose the branch in execute.
        return new FinishedEvent(id  <= 0, isBadRequest);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SaveUserEventTask)) {
            return false;
        }

        SaveUserEventTask that = (SaveUserEventTask) o;

        // Only the id is compared, so two pending creations (both id 0) are equal even when their
        // titles differ.
        if (id != that.id) {
            return false;
        }

        return true;
    }


    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves. For example, id
        // 0x100000002 gives 2 ^ 1 = 3. This matches equals, which uses only the id.
        return (int) (id ^ (id >>> 32));
    }


    @Override
    public Class[] getDependantTasksClasses() {
        // Names the load tasks for the user's events and profile as this task's dependants, in a
        // new array on each call.
        return new Class[]{LoadMyEventsTask.class, LoadUserProfileTask.class};
    }


    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }


    public static class Builder {
        /**
         * Defaults to 0, which selects the create path; lat and lon default to 0.0 when not set.
         */
        private long id = 0;
        private String title;
        private String content;
        private Event.Type eventType;
        private String startAt;
        private String endAt;
        private double lat;
        private byte[] logo;
        private double lon;


        public Builder setId(long id) {
            this.id = id;
            return this;
        }


        public Builder setContent(String content) {
            this.content = content;
            return this;
        }


        public Builder setEndAt(String endAt) {
            this.endAt = endAt;
            return this;
        }


        public Builder setEventType(Event.Type eventType) {
            this.eventType = eventType;
            return this;
        }


        public Builder setLat(double lat) {
            this.lat = lat;
            return this;
        }


        public Builder setLogo(byte[] logo) {
            this.logo = logo;
            return this;
        }


        public Builder setLon(double lon) {
            this.lon = lon;
            return this;
        }


        public Builder setStartAt(String startAt) {
            this.startAt = startAt;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public SaveUserEventTask build() {
            return new SaveUserEventTask(id, title, content, eventType, startAt, endAt, lat, lon,
                    logo);
        }
    }

    public static class StartedEvent extends TaskStartedEvent {}

    public static class FinishedEvent extends TaskFinishedEvent {
        /**
         * True when the saved task had an id of zero or less, so the server was asked to create
         * rather than update.
         */
        public final boolean isFirstCreation;
        public final boolean isBadRequest;


        public FinishedEvent(boolean isFirstCreation, boolean isBadRequest) {
            this.isFirstCreation = isFirstCreation;
            this.isBadRequest = isBadRequest;
        }
    }

    /**
     * Receivers implement one handler for each of the two event types created by the getters
     * above.
     */
    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(SaveUserEventTask.StartedEvent event);
        void onEventMainThread(SaveUserEventTask.FinishedEvent event);
    }
}
