/*
 * Sends one rating and an optional review for a moto through the catalog client and writes nothing
 * to local tables. Equality covers motoId, rate and review, so resubmitting the same values gives
 * an equal task. Through DependantTask it names LoadMotoWithDataTask and LoadMotoRatesTask as its
 * dependant task classes. Its skip period is zero.
 */
package com.renvimex.motolife.catalog.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class RateMotoTask implements Task, DependantTask {

    private final long motoId;

    private final int rate;

    /**
     * May be null; equals and hashCode both handle the null case.
     */
    private final String review;

    public RateMotoTask(long motoId, int rate, String review) {
        this.motoId = motoId;
        this.rate = rate;
        this.review = review;
    }

    @Override
    public void execute(Context context) throws Exception {
        MotolifeApplication.getAppComponent()
                .catalogClient()
                .rateMoto(motoId, rate, review);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        // Carries no item count, unlike the load tasks' finished events.
        return new FinishedEvent();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof RateMotoTask))
            return false;

        final RateMotoTask t = (RateMotoTask) o;

        if (motoId != t.motoId)
            return false;

        if (rate != t.rate)
            return false;

        // A null review equals only another null review.
        return review != null ? review.equals(t.review) : t.review == null;
    }

    @Override
    public int hashCode() {
        int result = (int) (motoId ^ (motoId >>> 32));
        result = 31 * result + rate;
        // A null review adds 0, so the hash is 31 * (31 * folded motoId + rate).
        result = 31 * result + (review != null ? review.hashCode() : 0);
        return result;
    }

    @Override
    public Class[] getDependantTasksClasses() {
        // Classes rather than instances are returned, so no motoId, limit or offset is attached to
        // them.
        return new Class[] {
                LoadMotoWithDataTask.class,
                LoadMotoRatesTask.class,
        };
    }

    @Override
    public long getSkipExecutionPeriod() {
        // Zero, unlike the ten minutes or one day of the load tasks.
        return 0;
    }

    public interface Subscriber extends EventBusSubscriber {

        void onEventMainThread(StartedEvent e);

        void onEventMainThread(FinishedEvent e);
    }

    public static class StartedEvent extends TaskStartedEvent {

    }

    public static class FinishedEvent extends TaskFinishedEvent {

    }
}
