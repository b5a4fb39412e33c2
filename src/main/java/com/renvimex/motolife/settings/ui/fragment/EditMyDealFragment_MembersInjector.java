/*
 * Copies six dependencies from Dagger providers into EditMyDealFragment's @Inject fields. The
 * providers are fixed when the injector is built, through create or the constructor, and
 * injectMembers then assigns each field. The user session is stored as the provider itself, so
 * each get call on it resolves again. The other five are resolved once for each injectMembers
 * call.
 */
package com.renvimex.motolife.settings.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditMyDealFragment_MembersInjector implements MembersInjector<EditMyDealFragment> {
  private final Provider<UserSession> userSessionProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<BitmapUtils> bitmapUtilsProvider;

  public EditMyDealFragment_MembersInjector(Provider<UserSession> userSessionProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    this.userSessionProvider = userSessionProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
  }

  /**
   * Does the same as the constructor, but returns the object typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<EditMyDealFragment> create(
      Provider<UserSession> userSessionProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    return new EditMyDealFragment_MembersInjector(
        userSessionProvider,
        tasksExecutorProvider,
        eventBusManagerProvider,
        imageLoaderProvider,
        dateTimeUtilsProvider,
        bitmapUtilsProvider);
  }

  @Override
  public void injectMembers(EditMyDealFragment instance) {
    // The session provider is passed on without being resolved, unlike the five lines below, which
    // call get now.
    injectUserSessionProvider(instance, userSessionProvider);
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
  }

  /**
   * Each static setter writes one non-private field directly, so these fields must stay reachable
   * from this package.
   */
  public static void injectUserSessionProvider(
      EditMyDealFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectTasksExecutor(EditMyDealFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      EditMyDealFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectImageLoader(EditMyDealFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(
      EditMyDealFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectBitmapUtils(EditMyDealFragment instance, BitmapUtils bitmapUtils) {
    instance.bitmapUtils = bitmapUtils;
  }
}
