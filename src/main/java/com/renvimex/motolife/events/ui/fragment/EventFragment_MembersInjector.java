/*
 * Fills EventFragment's @Inject fields from Dagger providers, given once to the constructor or the
 * static create factory. injectMembers resolves four dependencies to plain values with get() at
 * injection time. The UserSession and UserData providers are handed over as providers themselves,
 * so the fragment gets a current object on each later get() instead of one fixed at injection. The
 * static inject methods assign the fragment's fields directly, which requires those fields to be
 * non-private and in this package.
 */
package com.renvimex.motolife.events.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventFragment_MembersInjector implements MembersInjector<EventFragment> {
  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<UserData> userDataProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public EventFragment_MembersInjector(
      Provider<IImageLoader> imageLoaderProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.userDataProvider = userDataProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  public static MembersInjector<EventFragment> create(
      Provider<IImageLoader> imageLoaderProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new EventFragment_MembersInjector(
        imageLoaderProvider,
        tasksExecutorProvider,
        eventBusManagerProvider,
        userSessionProvider,
        userDataProvider,
        dateTimeUtilsProvider);
  }

  @Override
  public void injectMembers(EventFragment instance) {
    // Resolved once here; later changes in the provider's bindings are not seen by this field.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // The provider itself is stored, not its value, so the session is looked up afresh whenever
    // the fragment calls get().
    injectUserSessionProvider(instance, userSessionProvider);
    injectUserDataProvider(instance, userDataProvider);
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  public static void injectImageLoader(EventFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectTasksExecutor(EventFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      EventFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(
      EventFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectUserDataProvider(
      EventFragment instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectDateTimeUtils(
      EventFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
