/*
 * Wraps the default greenrobot EventBus in a lazily created singleton, so every caller registers,
 * unregisters and posts through the same bus.
 */
package com.renvimex.motolife.core.bus;

import de.greenrobot.event.EventBus;

public class EventBusManager {

	private final EventBus eventBus;
	/**
	 * Marked volatile so the unlocked null check in getInstance sees a fully built instance.
	 */
	private static volatile EventBusManager instance;


	public static EventBusManager getInstance() {
		if(instance == null){
			synchronized (EventBusManager.class) {
				// This second check, inside the lock, stops two threads that both passed the first
				// check from each creating an instance.
				if (instance == null) {
					instance = new EventBusManager();
				}
			}
		}
		return instance;
	}

	private EventBusManager() {
		this.eventBus = EventBus.getDefault();
	}

	public void registerSubscriber(Object subscriber) {
		// Checking first means that calling this twice for the same subscriber does no harm.
		if (!eventBus.isRegistered(subscriber)) {
			eventBus.register(subscriber);
		}
	}

	public void unregisterSubscriber(Object subscriber) {
		if (eventBus.isRegistered(subscriber)) {
			eventBus.unregister(subscriber);
		}
	}

	public void postEvent(Object event) {
		eventBus.post(event);
	}

	public void postStickyEvent(Object event) {
		eventBus.postSticky(event);
	}

}
