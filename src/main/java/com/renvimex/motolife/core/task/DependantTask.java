package com.renvimex.motolife.core.task;

/**
 * Succeeding clears these classes' skip records, so their next post runs.
 */
public interface DependantTask {

	/**
	 * @return classes of the tasks whose last execution time is cleared after this task succeeds
	 */
	Class[] getDependantTasksClasses();

}
