package com.renvimex.motolife.user.ui.activity;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector
    implements MembersInjector<LoginActivity> {
  private final Provider<TasksExecutor> tasksExecutorProvider;
  private final Provider<EventBusManager> eventBusManagerProvider;
  private final Provider<UserSession> userSessionProvider;

  public LoginActivity_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    return new LoginActivity_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The executor and bus are resolved once here; the session field receives the Provider itself,
    // so the activity's userSessionProvider.get() resolves the session only when it is called.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectUserSessionProvider(instance, userSessionProvider);
  }

  /**
   * These static setters assign the fields directly, which requires them to be visible within this
   * package and not private.
   */
  public static void injectTasksExecutor(LoginActivity instance,
      TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(LoginActivity instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(LoginActivity instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
