/*
 * Fills EventFeedFragment's @Inject fields from four providers. injectMembers resolves three
 * providers to instances at injection time but hands over the UserSession provider itself, so the
 * fragment calls get() each time it needs the session. The static inject methods assign the fields
 * directly, which requires those fields to be non-private and in the same package.
 */
package com.renvimex.motolife.events.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventFeedFragment_MembersInjector implements MembersInjector<EventFeedFragment> {
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<UserSession> userSessionProvider;

  public EventFeedFragment_MembersInjector(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<UserSession> userSessionProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.userSessionProvider = userSessionProvider;
  }

  /**
   * Static factory with the same argument order as the constructor.
   */
  public static MembersInjector<EventFeedFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<UserSession> userSessionProvider) {
    return new EventFeedFragment_MembersInjector(
        eventBusManagerProvider,
        tasksExecutorProvider,
        dateTimeUtilsProvider,
        userSessionProvider);
  }

  @Override
  public void injectMembers(EventFeedFragment instance) {
    // Each call to get() happens here, once per injected fragment, so these three fields are fixed
    // for the fragment's lifetime.
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    // The provider is stored unresolved, so each later get() in the fragment is resolved then
    // rather than at injection.
    injectUserSessionProvider(instance, userSessionProvider);
  }

  /**
   * The static setters can also be used to set a single field without the others.
   */
  public static void injectEventBusManager(
      EventFeedFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      EventFeedFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectDateTimeUtils(
      EventFeedFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectUserSessionProvider(
      EventFeedFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
