/*
 * Unit of work the executor runs: its action, a period within which a repeat run is skipped, and
 * its start and finish events.
 */
package com.renvimex.motolife.core.task;

import android.content.Context;

import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public interface Task {

	void execute(Context context) throws Exception;

	long getSkipExecutionPeriod();

	TaskStartedEvent getTaskStartedEvent();

	TaskFinishedEvent getTaskFinishedEvent();

}
