/*
 * Wraps a request to create a motorcycle entry as a Task. The task carries mark, model, year,
 * image bytes, a spec map keyed by spec id, and a unit-system flag. execute passes all of them in
 * one call to the catalog client taken from the application component. The task supplies its own
 * nested started and finished event types, which the Subscriber interface lists as main-thread
 * handlers.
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
 * Task adds new moto into the system
 */
public class AddNewMotoTask implements Task {

    /**
     * getTaskStartedEvent and getTaskFinishedEvent return fresh instances of these nested types,
     * so their class identifies this task kind.
     */
    public static class StartedEvent extends TaskStartedEvent {}
    public static class FinishedEvent extends TaskFinishedEvent {}
    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent taskStartedEvent);
        void onEventMainThread(FinishedEvent taskFinishedEvent);
    }

    private final byte[] image;
    private final String mark;
    private final String model;
    private final int productionYear;
    private final Map<Long, String> specs;
    private final boolean isImperial;

    /**
     * All arguments are stored as given, with no copying of the array or the map.
     */
    public AddNewMotoTask(String mark, String model, int productionYear, byte[] image, Map<Long, String> specs, boolean isImperial) {
        this.mark = mark;
        this.model = model;
        this.productionYear = productionYear;
        this.specs = specs;
        this.image = image;
        this.isImperial = isImperial;
    }

    /**
     * Any exception thrown by the client propagates out of execute to its caller.
     */
    @Override
    public void execute(Context context) throws Exception {
        MotolifeApplication.getAppComponent().catalogClient()
                .requestAddNewMoto(mark, model, productionYear, image, specs, isImperial);
    }

    @Override
    public TaskStartedEvent getTaskStartedEvent() {
        return new StartedEvent();
    }

    @Override
    public TaskFinishedEvent getTaskFinishedEvent() {
        return new FinishedEvent();
    }

    /**
     * Only mark, model and productionYear take part, so two tasks that differ only in image, specs
     * or isImperial compare equal. mark and model must be non-null here.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof AddNewMotoTask)) return false;
        AddNewMotoTask that = (AddNewMotoTask) o;
        return this.productionYear == that.productionYear && this.mark.equals(that.mark) && this.model.equals(that.model);
    }

    /**
     * Uses the same three fields as equals, so equal tasks get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = mark.hashCode();
        result = 31 * result + model.hashCode();
        result = 31 * result + productionYear;
        return result;
    }

    /**
     * Returns zero, unlike LoadMarkModelsTask, which returns AlarmManager.INTERVAL_DAY.
     */
    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }
}
