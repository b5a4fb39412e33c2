package com.renvimex.motolife.core.task.event;

import com.renvimex.motolife.core.bus.EventBusSubscriber;

/**
 * Posted when the user logs in or the session is lost.
 */
public class AccountStateChangedEvent {

	private final boolean authenticated;

	public AccountStateChangedEvent(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public interface Subscriber extends EventBusSubscriber {

		void onEventMainThread(AccountStateChangedEvent e);
	}
}
