/*
 * Fills the three injected fields of EditMyEventFeedFragment from providers. The constructor and
 * create only store the providers. Each injectMembers call asks every provider for a value, in the
 * order event bus, task executor, date-time utilities, and assigns the results directly to the
 * package-visible fields. The static inject methods set a single field without needing an injector
 * instance.
 */
package com.renvimex.motolife.settings.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditMyEventFeedFragment_MembersInjector
    implements MembersInjector<EditMyEventFeedFragment> {
  /**
   * Providers are stored instead of values, so each injectMembers call gets whatever the provider
   * supplies at that moment.
   */
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public EditMyEventFeedFragment_MembersInjector(Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  public static MembersInjector<EditMyEventFeedFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new EditMyEventFeedFragment_MembersInjector(
        eventBusManagerProvider, tasksExecutorProvider, dateTimeUtilsProvider);
  }

  /**
   * The injector performs no null checks: a provider returning null leaves that field null.
   */
  @Override
  public void injectMembers(EditMyEventFeedFragment instance) {
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  public static void injectEventBusManager(
      EditMyEventFeedFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      EditMyEventFeedFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectDateTimeUtils(
      EditMyEventFeedFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
