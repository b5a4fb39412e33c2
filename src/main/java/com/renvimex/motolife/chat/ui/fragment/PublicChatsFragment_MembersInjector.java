/*
 * Fills the injectable fields of a PublicChatsFragment from four providers. A caller builds the
 * injector with create or the constructor, then calls injectMembers with a fragment. That call
 * resolves three providers at that moment and assigns their values, but hands over the
 * user-session provider itself so the fragment can fetch the session whenever it needs one. Each
 * static inject method sets one field and can be used on its own.
 */
package com.renvimex.motolife.chat.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicChatsFragment_MembersInjector implements MembersInjector<PublicChatsFragment> {
  /**
   * Only providers are stored, so each injectMembers call asks them again and one injector can
   * serve many fragment instances.
   */
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public PublicChatsFragment_MembersInjector(Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider, Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  public static MembersInjector<PublicChatsFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider, Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new PublicChatsFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, userSessionProvider, dateTimeUtilsProvider);
  }

  @Override
  public void injectMembers(final PublicChatsFragment instance) {
    // The order only decides the order of assignments; no injected field depends on another.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // Passes the Provider rather than calling get, so the fragment sees the session that is
    // current when it later calls get.
    injectUserSessionProvider(instance, userSessionProvider);
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  public static void injectTasksExecutor(
      PublicChatsFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      PublicChatsFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  /**
   * Assigns straight to the field, so the fragment's field must be visible from this package.
   */
  public static void injectUserSessionProvider(
      PublicChatsFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectDateTimeUtils(
      PublicChatsFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
