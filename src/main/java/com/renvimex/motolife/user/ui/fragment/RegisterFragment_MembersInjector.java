/*
 * Sets the five injected fields of a RegisterFragment from Dagger providers captured at
 * construction. injectMembers resolves the event bus, task executor, date utilities and bitmap
 * utilities once per call and assigns them. The session is stored as a provider instead, so the
 * fragment reads it anew each time onResume runs. create returns the same injector as the
 * constructor, and the static inject methods each assign one field and can be called on their own.
 */
package com.renvimex.motolife.user.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<BitmapUtils> bitmapUtilsProvider;

  public RegisterFragment_MembersInjector(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<UserSession> userSessionProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.userSessionProvider = userSessionProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
  }

  public static MembersInjector<RegisterFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<UserSession> userSessionProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    return new RegisterFragment_MembersInjector(
        eventBusManagerProvider,
        tasksExecutorProvider,
        dateTimeUtilsProvider,
        userSessionProvider,
        bitmapUtilsProvider);
  }

  /**
   * Each call fetches values from the providers again; whether the same instances come back
   * depends on how the providers are scoped.
   */
  @Override
  public void injectMembers(RegisterFragment instance) {
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    // Passing the provider instead of its get() result defers the session lookup, so a sign-in
    // after injection is still seen by the check in onResume.
    injectUserSessionProvider(instance, userSessionProvider);
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
  }

  /**
   * Each setter assigns without any check and writes the fragment's field directly, which needs
   * those fields to be visible within this package.
   */
  public static void injectEventBusManager(
      RegisterFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      RegisterFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectDateTimeUtils(
      RegisterFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectUserSessionProvider(
      RegisterFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectBitmapUtils(RegisterFragment instance, BitmapUtils bitmapUtils) {
    instance.bitmapUtils = bitmapUtils;
  }
}
