package com.renvimex.motolife.core.analytics;

/**
 * Lets callers record screens, events and dimensions without depending on one analytics library.
 */
public interface IAnalyticsTracker {

	/**
	 * Track screen view
	 * @param name Name of the screen
	 */
	void screen(String name);

	/**
	 * Track custom event
	 * @param category Event category
	 * @param action Event action
	 * @param label Event label
	 */
	void event(String category, String action, String label);

	/**
	 * Track custom dimension
	 * @param name Name of the dimension
	 * @param value Value of the dimension
	 */
	void customDimension(String name, String value);

}
