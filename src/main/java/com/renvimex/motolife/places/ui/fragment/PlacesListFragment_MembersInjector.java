/*
 * Fills the package-private injected fields of PlacesListFragment. injectMembers calls get() once
 * on the event bus manager and tasks executor providers and stores the results. The UserSession
 * provider itself is handed over unresolved, so the fragment obtains a session each time it calls
 * get(). The static inject methods can set each field on its own.
 */
package com.renvimex.motolife.places.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlacesListFragment_MembersInjector implements MembersInjector<PlacesListFragment> {
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<UserSession> userSessionProvider;

  public PlacesListFragment_MembersInjector(Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider, Provider<UserSession> userSessionProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.userSessionProvider = userSessionProvider;
  }

  /**
   * Static factory that does the same thing as the constructor.
   */
  public static MembersInjector<PlacesListFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider, Provider<UserSession> userSessionProvider) {
    return new PlacesListFragment_MembersInjector(
        eventBusManagerProvider, tasksExecutorProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(PlacesListFragment instance) {
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    // The provider is stored as it is, matching the fragment's Provider<UserSession> field type.
    injectUserSessionProvider(instance, userSessionProvider);
  }

  public static void injectEventBusManager(
      PlacesListFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      PlacesListFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectUserSessionProvider(
      PlacesListFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
