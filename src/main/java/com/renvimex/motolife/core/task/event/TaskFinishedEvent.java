package com.renvimex.motolife.core.task.event;

/**
 * Posted when a task ends, skipped runs included, carrying how it ended.
 */
public class TaskFinishedEvent {

	private TaskExecutionResult taskExecutionResult;

	public TaskExecutionResult getTaskExecutionResult() {
		return taskExecutionResult;
	}

	public TaskFinishedEvent setTaskExecutionResult(TaskExecutionResult taskExecutionResult) {
		this.taskExecutionResult = taskExecutionResult;
		return this;
	}
}
