/*
 * Wraps a request to set a new production year on one motorcycle entry, as a Task. execute
 * forwards motoId and the year to the catalog client from the application component. Equality and
 * hashing use both fields, and the task's own nested events let subscribers tell its start and
 * finish apart from other tasks.
 */
package com.renvimex.motolife.catalog.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

/**
 * Task updates moto year for particular moto entry
 */
public class ChangeMotoYearTask implements Task {

    public static class StartedEvent extends TaskStartedEvent {}
    public static class FinishedEvent extends TaskFinishedEvent {}
    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent taskStartedEvent);
        void onEventMainThread(FinishedEvent taskFinishedEvent);
    }

    private final long motoId;
    private final int newProdYear;

    /**
     * The year is stored as given, with no range check.
     */
    public ChangeMotoYearTask(long motoId, int newProdYear) {
        this.motoId = motoId;
        this.newProdYear = newProdYear;
    }

    @Override
    public void execute(Context context) throws Exception {
        MotolifeApplication.getAppComponent().catalogClient().requestChangeMotoYear(motoId, newProdYear);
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
        if(!(o instanceof ChangeMotoYearTask)) return false;
        ChangeMotoYearTask that = (ChangeMotoYearTask) o;
        return this.motoId == that.motoId && this.newProdYear == that.newProdYear;
    }

    /**
     * For example, motoId 7 and year 2015 give 31*7 + 2015 = 2232.
     */
    @Override
    public int hashCode() {
        int result = (int) (motoId ^ (motoId >>> 32));
        result = 31 * result + newProdYear;
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }
}
