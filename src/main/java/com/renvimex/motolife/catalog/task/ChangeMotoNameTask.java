/*
 * Wraps a request to rename one motorcycle entry, as a Task. execute hands motoId and the new name
 * to the catalog client from the application component. Equality and hashing use both fields, and
 * the task supplies its own nested started and finished events for subscribers.
 */
package com.renvimex.motolife.catalog.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

/**
 * Task updates moto name for particular moto entry
 */
public class ChangeMotoNameTask implements Task {

    private final long motoId;
    private final String newName;

    /**
     * newName must be non-null, because equals and hashCode call methods on it.
     */
    public ChangeMotoNameTask(long motoId, String newName) {
        this.motoId = motoId;
        this.newName = newName;
    }

    @Override
    public void execute(Context context) throws Exception {
        MotolifeApplication.getAppComponent().catalogClient().requestChangeMotoName(motoId, newName);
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
        if(this == o) return true;
        if(!(o instanceof ChangeMotoNameTask)) return false;
        ChangeMotoNameTask that = (ChangeMotoNameTask) o;
        // Equal only when both the id and the name text match.
        return this.motoId == that.motoId && this.newName.equals(that.newName);
    }

    @Override
    public int hashCode() {
        int result = (int) (motoId ^ (motoId >>> 32));
        result = 31 * result + newName.hashCode();
        return result;
    }

    /**
     * Returns zero, unlike the day-long period of LoadMarkModelsTask.
     */
    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

    /**
     * These are declared after the methods here but work the same way as in the other catalog
     * tasks.
     */
    public static class StartedEvent extends TaskStartedEvent {}
    public static class FinishedEvent extends TaskFinishedEvent {}
    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent taskStartedEvent);
        void onEventMainThread(FinishedEvent taskFinishedEvent);
    }
}
