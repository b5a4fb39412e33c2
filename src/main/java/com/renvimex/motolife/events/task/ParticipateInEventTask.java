/*
 * Joins or leaves one event through the events client, then refreshes that event's stored details
 * by running LoadEventInfoTask inline with the same context. The refresh starts only after the
 * join or leave call returns, so a failing call throws before any local write. The task declares
 * LoadMyGroupChatsTask as its dependant task class. A join and a leave for the same event are
 * distinct tasks.
 */
package com.renvimex.motolife.events.task;

import android.content.Context;
import android.text.format.DateUtils;

import com.renvimex.motolife.chat.task.LoadMyGroupChatsTask;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.events.io.EventsClient;

public class ParticipateInEventTask implements Task, DependantTask {

    protected final long eventId;

    protected final boolean join;

    public ParticipateInEventTask(long eventId, boolean join) {
        this.eventId = eventId;
        this.join = join;
    }

    @Override
    public void execute(Context context) throws Exception {
        EventsClient eventsClient = MotolifeApplication.getAppComponent().eventsClient();
        if (join) {
            eventsClient.joinEvent(eventId);
        } else {
            eventsClient.leaveEvent(eventId);
        }
        // Calls execute directly, so this code creates no started or finished events for the inner
        // task; the refresh writes participants, feed and event info as LoadEventInfoTask does.
        new LoadEventInfoTask(eventId).execute(context);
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
    public Class[] getDependantTasksClasses() {
        // The array holds exactly one class.
        return new Class[]{LoadMyGroupChatsTask.class};
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if ((o instanceof ParticipateInEventTask) == false) return false;

        final ParticipateInEventTask that = (ParticipateInEventTask) o;

        if (eventId != that.eventId) return false;
        // Including join keeps a join and a leave for the same event from comparing equal.
        return join == that.join;
    }

    @Override
    public int hashCode() {
        int result = (int) (eventId ^ (eventId >>> 32));
        // The join flag adds 1 or 0 after the event id hash is scaled by 31; for example, eventId
        // 4 with join gives 31 * 4 + 1 = 125.
        result = 31 * result + (join ? 1 : 0);
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 5 * DateUtils.MINUTE_IN_MILLIS;
    }

    public static class StartedEvent extends TaskStartedEvent { }

    public static class FinishedEvent extends LoadListDataTaskFinishedEvent { }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent event);

        void onEventMainThread(FinishedEvent event);
    }
}
