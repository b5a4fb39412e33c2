/*
 * Assigns AddMotoMainSpecsFragment's three injected fields from providers; the fragment's onCreate
 * triggers this through the application component. injectMembers resolves the task executor and
 * event bus once per call, but passes the UserSession provider through unresolved. The loader then
 * gets that provider and can read the session itself. The static inject methods write the fields
 * directly, which requires those fields to have at least package access.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMotoMainSpecsFragment_MembersInjector implements MembersInjector<AddMotoMainSpecsFragment> {

	private final Provider<TasksExecutor> tasksExecutorProvider;
	private final Provider<EventBusManager> eventBusManagerProvider;
	private final Provider<UserSession> userSessionProvider;

	/**
	 * Stores the providers without resolving them; resolution happens in injectMembers.
	 */
	public AddMotoMainSpecsFragment_MembersInjector(Provider<TasksExecutor> tasksExecutorProvider,
			Provider<EventBusManager> eventBusManagerProvider, Provider<UserSession> userSessionProvider) {
		this.tasksExecutorProvider = tasksExecutorProvider;
		this.eventBusManagerProvider = eventBusManagerProvider;
		this.userSessionProvider = userSessionProvider;
	}

	/**
	 * Static factory equivalent to the constructor.
	 */
	public static MembersInjector<AddMotoMainSpecsFragment> create(Provider<TasksExecutor> tasksExecutorProvider,
			Provider<EventBusManager> eventBusManagerProvider, Provider<UserSession> userSessionProvider) {
		return new AddMotoMainSpecsFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider, userSessionProvider);
	}

	@Override
	public void injectMembers(AddMotoMainSpecsFragment instance) {
		injectTasksExecutor(instance, tasksExecutorProvider.get());
		injectEventBusManager(instance, eventBusManagerProvider.get());
		// The provider itself is stored, so each get() in the fragment or loader asks for the
		// session again.
		injectUserSessionProvider(instance, userSessionProvider);
	}

	public static void injectTasksExecutor(AddMotoMainSpecsFragment instance, TasksExecutor tasksExecutor) {
		instance.tasksExecutor = tasksExecutor;
	}

	public static void injectEventBusManager(AddMotoMainSpecsFragment instance, EventBusManager eventBusManager) {
		instance.eventBusManager = eventBusManager;
	}

	public static void injectUserSessionProvider(AddMotoMainSpecsFragment instance,
			Provider<UserSession> userSessionProvider) {
		instance.userSessionProvider = userSessionProvider;
	}

}
