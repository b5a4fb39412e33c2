/*
 * Fills the fragment's six injected fields from providers given at construction. injectMembers
 * resolves four providers to instances at that moment: executor, event bus, image loader and date
 * utils. The user-session and user-data fields get the providers themselves, so the fragment calls
 * get() at each use and sees what the provider returns then. Each static inject method sets one
 * field and can be called on its own.
 */
package com.renvimex.motolife.deals.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DealsListFragment_MembersInjector implements MembersInjector<DealsListFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<UserData> userDataProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  /**
   * Only stores the providers; none of them is resolved until injectMembers runs.
   */
  public DealsListFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.userDataProvider = userDataProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  /**
   * Passes its arguments straight to the constructor, in the same order.
   */
  public static MembersInjector<DealsListFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new DealsListFragment_MembersInjector(
    		tasksExecutorProvider,
    		eventBusManagerProvider,
        userSessionProvider,
        userDataProvider,
        imageLoaderProvider,
        dateTimeUtilsProvider);
  }

  /**
   * Each call asks the four instance-typed providers again, so whether the fragment gets shared or
   * new objects depends on how each provider is scoped.
   */
  @Override
  public void injectMembers(DealsListFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // The provider itself is stored, not its value, to match the Provider<UserSession> field type.
    injectUserSessionProvider(instance, userSessionProvider);
    injectUserDataProvider(instance, userDataProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  public static void injectTasksExecutor(
		DealsListFragment instance, TasksExecutor tasksExecutor) {
	  instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      DealsListFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(
      DealsListFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectUserDataProvider(
      DealsListFragment instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectImageLoader(DealsListFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(DealsListFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
