/*
 * Wraps a request to send a spec map for one motorcycle entry, as a Task. The map is keyed by spec
 * id, the same ids SpecTranslation uses. execute forwards motoId and the map to the catalog client
 * in one call. Equality relies on Map.equals, so two tasks with the same id and the same key-value
 * pairs are equal whatever the map implementation.
 */
package com.renvimex.motolife.catalog.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

import java.util.Map;

/**
 * Task replaces spec collection
 */
public class ChangeMotoSpecsTask implements Task {

    private final long motoId;
    /**
     * Stored by reference, so changes the caller makes after construction show up in execute,
     * equals and hashCode.
     */
    private final Map<Long, String> updatedSpecs;

    public ChangeMotoSpecsTask(long motoId, Map<Long, String> updatedSpecs) {
        this.motoId = motoId;
        this.updatedSpecs = updatedSpecs;
    }

    @Override
    public void execute(Context context) throws Exception {
        MotolifeApplication.getAppComponent().catalogClient().requestChangeMotoSpecs(motoId, updatedSpecs);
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
        if(!(o instanceof ChangeMotoSpecsTask)) return false;
        ChangeMotoSpecsTask that = (ChangeMotoSpecsTask) o;
        // updatedSpecs must be non-null, because its equals is called directly.
        return this.motoId == that.motoId && this.updatedSpecs.equals(that.updatedSpecs);
    }

    @Override
    public int hashCode() {
        int result = (int) (motoId ^ (motoId >>> 32));
        // Map.hashCode sums its entries' hashes, so insertion order does not matter.
        result = 31 * result + updatedSpecs.hashCode();
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }

    public static class StartedEvent extends TaskStartedEvent {}
    public static class FinishedEvent extends TaskFinishedEvent {}
    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent taskStartedEvent);
        void onEventMainThread(FinishedEvent taskFinishedEvent);
    }
}
