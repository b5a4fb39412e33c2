package com.renvimex.motolife.core.task.event;

/**
 * Posted when a task starts (and again when a running task is pinged).
 */
public class TaskStartedEvent {
}
