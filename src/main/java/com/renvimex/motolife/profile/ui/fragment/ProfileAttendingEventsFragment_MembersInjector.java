/*
 * Fills the three @Inject fields of ProfileAttendingEventsFragment from providers held since
 * construction. injectMembers asks each provider for a value with get(), in the order tasks
 * executor, event bus manager, date-time utilities, and hands it to the matching static inject
 * method. Those methods write the fragment's package-private fields directly. create is a static
 * factory that does the same as the constructor.
 */
package com.renvimex.motolife.profile.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileAttendingEventsFragment_MembersInjector implements MembersInjector<ProfileAttendingEventsFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  /**
   * Providers are only stored here; no value is obtained until injectMembers runs.
   */
  public ProfileAttendingEventsFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  public static MembersInjector<ProfileAttendingEventsFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new ProfileAttendingEventsFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, dateTimeUtilsProvider);
  }

  @Override
  public void injectMembers(ProfileAttendingEventsFragment instance) {
    // Each call asks the providers again, so whether two fragments share an instance depends on
    // the providers, not on this class.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  /**
   * Static so a caller holding a value can set one field alone; there is no null check, so a null
   * is stored as is.
   */
  public static void injectTasksExecutor(
      ProfileAttendingEventsFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      ProfileAttendingEventsFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectDateTimeUtils(
      ProfileAttendingEventsFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
