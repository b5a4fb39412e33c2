package com.renvimex.motolife.core.task;

/**
 * The interface define the method for getting classes of task related to certain class of task
 */
public interface RelatedTask {

	/**
	 * @return list of classes that are related to certain task
	 * The related types can be used to get general last task execution time for certain class of tasks
	 */
	Class[] getRelatedTasksClasses();

}
