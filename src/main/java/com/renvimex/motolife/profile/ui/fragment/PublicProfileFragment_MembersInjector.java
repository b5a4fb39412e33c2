/*
 * Fills PublicProfileFragment's injected fields from six Providers supplied to the constructor or
 * to create. injectMembers writes each field through a static setter. Four fields receive an
 * instance obtained from its provider at injection time. userDataProvider and userSessionProvider
 * receive the Provider itself, so the fragment resolves UserData and UserSession on each later
 * get(). The fields are package-visible, which lets these setters in the same package assign them
 * directly.
 */
package com.renvimex.motolife.profile.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Declared final, and it keeps only the providers, so one injector can fill any number of fragment
 * instances.
 */
@SuppressWarnings("all")
public final class PublicProfileFragment_MembersInjector implements MembersInjector<PublicProfileFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<UserData> userDataProvider;

  private final Provider<UserSession> userSessionProvider;

  public PublicProfileFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<UserData> userDataProvider,
      Provider<UserSession> userSessionProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.userDataProvider = userDataProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<PublicProfileFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<UserData> userDataProvider,
      Provider<UserSession> userSessionProvider) {
    // Provider order must match the constructor's parameter order, because all six are positional.
    return new PublicProfileFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider, imageLoaderProvider, dateTimeUtilsProvider, userDataProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(PublicProfileFragment instance) {
    // get() runs here, so these four objects are fixed for the fragment's lifetime once injected.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    // The Providers themselves are stored, not instances, so user and session lookups stay
    // deferred until the fragment calls get().
    injectUserDataProvider(instance, userDataProvider);
    injectUserSessionProvider(instance, userSessionProvider);
  }

  /**
   * Static setters let each field be assigned on its own without building an injector.
   */
  public static void injectTasksExecutor(PublicProfileFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(PublicProfileFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectImageLoader(PublicProfileFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(PublicProfileFragment instance,
      DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectUserDataProvider(PublicProfileFragment instance,
      Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectUserSessionProvider(PublicProfileFragment instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
