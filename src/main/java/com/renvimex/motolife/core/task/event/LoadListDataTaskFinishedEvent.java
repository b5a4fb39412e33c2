package com.renvimex.motolife.core.task.event;

/**
 * Finished event of a task that loads a list, with how many items it loaded.
 */
public class LoadListDataTaskFinishedEvent extends TaskFinishedEvent {

	private int loadedItemsCount;

	public int getLoadedItemsCount() {
		return loadedItemsCount;
	}

	public LoadListDataTaskFinishedEvent setLoadedItemsCount(int loadedItemsCount) {
		this.loadedItemsCount = loadedItemsCount;
		return this;
	}
}
