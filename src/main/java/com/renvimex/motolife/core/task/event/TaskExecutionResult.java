package com.renvimex.motolife.core.task.event;

/**
 * How a task run ended, as TasksExecutor reports it in the task's finished event.
 */
public enum TaskExecutionResult {
	SUCCESS,
	NETWORK_ERROR,
	GENERAL_ERROR,
	AUTH_ERROR
}
