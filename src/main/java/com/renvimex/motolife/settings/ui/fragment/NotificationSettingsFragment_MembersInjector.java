/*
 * Assigns NotificationSettingsFragment's three @Inject fields from providers. The event bus and
 * task executor are resolved with get() once per injection, while the UserSession provider is
 * stored as is for the fragment to query later. The fields are independent, so the order of the
 * three assignments has no effect, and the static methods write the fragment's package-private
 * fields directly.
 */
package com.renvimex.motolife.settings.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSettingsFragment_MembersInjector implements MembersInjector<NotificationSettingsFragment> {
  private final Provider<UserSession> userSessionProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  public NotificationSettingsFragment_MembersInjector(
      Provider<UserSession> userSessionProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider) {
    this.userSessionProvider = userSessionProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
  }

  /**
   * Static factory taking the providers in the same order as the constructor: session, event bus,
   * executor.
   */
  public static MembersInjector<NotificationSettingsFragment> create(
      Provider<UserSession> userSessionProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider) {
    return new NotificationSettingsFragment_MembersInjector(
        userSessionProvider, eventBusManagerProvider, tasksExecutorProvider);
  }

  @Override
  public void injectMembers(NotificationSettingsFragment instance) {
    // Stores the provider itself, matching the fragment's Provider-typed field.
    injectUserSessionProvider(instance, userSessionProvider);
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
  }

  public static void injectUserSessionProvider(
      NotificationSettingsFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectEventBusManager(
      NotificationSettingsFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      NotificationSettingsFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }
}
