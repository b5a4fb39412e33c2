/*
 * Assigns AddMotoFragment's three injected fields from providers. injectMembers resolves the
 * executor and the event bus once per call but hands over the UserSession provider itself, so the
 * fragment calls get() at each use and sees the session current at that moment. The static inject
 * methods write the fields directly, which requires those fields to have at least package access.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMotoFragment_MembersInjector implements MembersInjector<AddMotoFragment> {

	private final Provider<TasksExecutor> tasksExecutorProvider;
	private final Provider<EventBusManager> eventBusManagerProvider;
	private final Provider<UserSession> userSessionProvider;

	/**
	 * Keeps the providers only; nothing is resolved until injectMembers runs.
	 */
	public AddMotoFragment_MembersInjector(Provider<TasksExecutor> tasksExecutorProvider,
			Provider<EventBusManager> eventBusManagerProvider, Provider<UserSession> userSessionProvider) {
		this.tasksExecutorProvider = tasksExecutorProvider;
		this.eventBusManagerProvider = eventBusManagerProvider;
		this.userSessionProvider = userSessionProvider;
	}

	public static MembersInjector<AddMotoFragment> create(Provider<TasksExecutor> tasksExecutorProvider,
			Provider<EventBusManager> eventBusManagerProvider, Provider<UserSession> userSessionProvider) {
		return new AddMotoFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider, userSessionProvider);
	}

	@Override
	public void injectMembers(AddMotoFragment instance) {
		injectTasksExecutor(instance, tasksExecutorProvider.get());
		injectEventBusManager(instance, eventBusManagerProvider.get());
		// The provider is stored rather than a resolved session, unlike the two fields above.
		injectUserSessionProvider(instance, userSessionProvider);
	}

	public static void injectTasksExecutor(AddMotoFragment instance, TasksExecutor tasksExecutor) {
		instance.tasksExecutor = tasksExecutor;
	}

	public static void injectEventBusManager(AddMotoFragment instance, EventBusManager eventBusManager) {
		instance.eventBusManager = eventBusManager;
	}

	public static void injectUserSessionProvider(AddMotoFragment instance,
			Provider<UserSession> userSessionProvider) {
		instance.userSessionProvider = userSessionProvider;
	}
}
