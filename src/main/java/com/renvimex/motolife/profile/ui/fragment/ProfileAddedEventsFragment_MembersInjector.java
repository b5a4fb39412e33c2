/*
 * Injects the three dependencies of ProfileAddedEventsFragment by taking one instance from each
 * stored provider and writing it to the fragment's package-private field. The constructor and
 * create only keep the providers, and nothing is fetched until injectMembers runs.
 */
package com.renvimex.motolife.profile.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileAddedEventsFragment_MembersInjector implements MembersInjector<ProfileAddedEventsFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public ProfileAddedEventsFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  public static MembersInjector<ProfileAddedEventsFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new ProfileAddedEventsFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, dateTimeUtilsProvider);
  }

  @Override
  public void injectMembers(ProfileAddedEventsFragment instance) {
    // Every injectMembers call asks each provider again, so whether fragments share an instance
    // depends on how each provider is scoped.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  /**
   * Static setters allow a single field to be set without a full injector; each one just
   * overwrites the field.
   */
  public static void injectTasksExecutor(
      ProfileAddedEventsFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      ProfileAddedEventsFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectDateTimeUtils(
      ProfileAddedEventsFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
