/*
 * Assigns MyPlacesFragment's three @Inject fields from providers. injectMembers calls get() once
 * per injection for the task executor and the event bus, but hands over the UserSession provider
 * itself, so the fragment can fetch a session each time it needs one. The static inject methods
 * write the fragment's package-private fields directly, which requires this class to share the
 * fragment's package.
 */
package com.renvimex.motolife.settings.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPlacesFragment_MembersInjector implements MembersInjector<MyPlacesFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  public MyPlacesFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  /**
   * Static factory taking the same three providers in the same order as the constructor.
   */
  public static MembersInjector<MyPlacesFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    return new MyPlacesFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(MyPlacesFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // The provider is passed without calling get(), matching the fragment field's Provider type.
    injectUserSessionProvider(instance, userSessionProvider);
  }

  public static void injectTasksExecutor(MyPlacesFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      MyPlacesFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(
      MyPlacesFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
