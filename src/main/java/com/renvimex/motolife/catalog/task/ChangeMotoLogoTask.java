/*
 * Wraps a request to replace one motorcycle entry's image with new bytes, as a Task. execute sends
 * motoId and the image to the catalog client from the application component. Equality and hashing
 * compare the image by content, so two tasks carrying copies of the same bytes for the same id are
 * equal.
 */
package com.renvimex.motolife.catalog.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

import java.util.Arrays;

/**
 * Task updates moto logo for particular moto entry
 */
public class ChangeMotoLogoTask implements Task {

    public static class StartedEvent extends TaskStartedEvent {}
    public static class FinishedEvent extends TaskFinishedEvent {}
    public interface Subscriber extends EventBusSubscriber {
        void onEventMainThread(StartedEvent taskStartedEvent);
        void onEventMainThread(FinishedEvent taskFinishedEvent);
    }

    private final long motoId;
    /**
     * The array is stored by reference, so later writes by the caller change what execute sends.
     */
    private final byte[] newImage;

    public ChangeMotoLogoTask(long motoId, byte[] newImage) {
        this.motoId = motoId;
        this.newImage = newImage;
    }

    @Override
    public void execute(Context context) throws Exception {
        MotolifeApplication.getAppComponent().catalogClient().requestChangeMotoLogo(motoId, newImage);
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
     * Arrays.equals compares element by element and treats two null arrays as equal.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof ChangeMotoLogoTask)) return false;
        ChangeMotoLogoTask that = (ChangeMotoLogoTask) o;
        return this.motoId == that.motoId && Arrays.equals(this.newImage, that.newImage);
    }

    /**
     * The long id is folded into an int by xoring its high and low halves. For example, motoId
     * 0x100000001 gives 0x100000000, which casts to 0. Arrays.hashCode returns 0 for a null array.
     */
    @Override
    public int hashCode() {
        int result = (int) (motoId ^ (motoId >>> 32));
        result = 31 * result + Arrays.hashCode(newImage);
        return result;
    }

    @Override
    public long getSkipExecutionPeriod() {
        return 0;
    }
}
