/*
 * Fills the three injected fields of MyEventsFragment from providers. create builds an injector
 * that holds them, and injectMembers resolves TasksExecutor and EventBusManager with get() while
 * storing the UserSession provider itself. The static inject methods each set one field for
 * callers that need only that one.
 */
package com.renvimex.motolife.settings.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyEventsFragment_MembersInjector implements MembersInjector<MyEventsFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers.
   */
  public MyEventsFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<MyEventsFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    return new MyEventsFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(MyEventsFragment instance) {
    // get() runs on each injectMembers call, so each fragment receives what the provider yields at
    // that moment.
    instance.tasksExecutor = tasksExecutorProvider.get();
    instance.eventBusManager = eventBusManagerProvider.get();
    // Passed on unresolved; the fragment calls get() when it checks the session.
    instance.userSessionProvider = userSessionProvider;
  }

  /**
   * Each static setter writes exactly one field with no null check.
   */
  public static void injectTasksExecutor(
      MyEventsFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      MyEventsFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(
      MyEventsFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
