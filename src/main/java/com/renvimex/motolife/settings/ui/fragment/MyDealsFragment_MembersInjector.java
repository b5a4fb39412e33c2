/*
 * Fills the four injected fields of MyDealsFragment from providers. create builds an injector that
 * holds the providers, and injectMembers then calls get() once each for TasksExecutor and
 * EventBusManager. The UserSession and UserData providers themselves are stored, matching the
 * fragment's Provider field types. The static inject methods each set a single field and can
 * replace injectMembers when only one field needs assigning.
 */
package com.renvimex.motolife.settings.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDealsFragment_MembersInjector implements MembersInjector<MyDealsFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<UserData> userDataProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public MyDealsFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.userDataProvider = userDataProvider;
  }

  public static MembersInjector<MyDealsFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider) {
    return new MyDealsFragment_MembersInjector(
        tasksExecutorProvider,
        eventBusManagerProvider,
        userSessionProvider,
        userDataProvider);
  }

  @Override
  public void injectMembers(MyDealsFragment instance) {
    // get() runs on each injectMembers call, so each fragment receives what the provider yields at
    // that moment.
    instance.tasksExecutor = tasksExecutorProvider.get();
    instance.eventBusManager = eventBusManagerProvider.get();
    // Passed on unresolved; the fragment calls get() itself when it needs a session.
    instance.userSessionProvider = userSessionProvider;
    instance.userDataProvider = userDataProvider;
  }

  /**
   * Each static setter writes exactly one field and does no null check.
   */
  public static void injectTasksExecutor(
      MyDealsFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      MyDealsFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(
      MyDealsFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectUserDataProvider(
      MyDealsFragment instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
