/*
 * Fills an EditMyPlaceFragment's dependency fields from seven providers supplied at construction.
 * injectMembers assigns the user data and user session providers themselves, so the fragment calls
 * get() whenever it needs a value. The task executor, event bus manager, image loader, date/time
 * utilities and bitmap utilities are each resolved once with get() and stored as instances. The
 * fragment must exist before injectMembers runs, and its fields must be reachable from this
 * package; the static inject methods let each field be set on its own.
 */
package com.renvimex.motolife.settings.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditMyPlaceFragment_MembersInjector implements MembersInjector<EditMyPlaceFragment> {
  /**
   * Each provider is held, not resolved, at construction, and resolution happens on each
   * injectMembers call, so one injector can fill several fragments.
   */
  private final Provider<UserData> userDataProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<BitmapUtils> bitmapUtilsProvider;

  public EditMyPlaceFragment_MembersInjector(
      Provider<UserData> userDataProvider, 
      Provider<UserSession> userSessionProvider, 
      Provider<TasksExecutor> tasksExecutorProvider, 
      Provider<EventBusManager> eventBusManagerProvider, 
      Provider<IImageLoader> imageLoaderProvider, 
      Provider<DateTimeUtils> dateTimeUtilsProvider, 
      Provider<BitmapUtils> bitmapUtilsProvider) {
    this.userDataProvider = userDataProvider;
    this.userSessionProvider = userSessionProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
  }

  /**
   * Static factory taking the same parameters as the constructor; it does nothing but call it.
   */
  public static MembersInjector<EditMyPlaceFragment> create(
      Provider<UserData> userDataProvider, 
      Provider<UserSession> userSessionProvider, 
      Provider<TasksExecutor> tasksExecutorProvider, 
      Provider<EventBusManager> eventBusManagerProvider, 
      Provider<IImageLoader> imageLoaderProvider, 
      Provider<DateTimeUtils> dateTimeUtilsProvider, 
      Provider<BitmapUtils> bitmapUtilsProvider) {  
      return new EditMyPlaceFragment_MembersInjector(
          userDataProvider, 
          userSessionProvider, 
          tasksExecutorProvider, 
          eventBusManagerProvider, 
          imageLoaderProvider, 
          dateTimeUtilsProvider, 
          bitmapUtilsProvider);
  }

  @Override
  public void injectMembers(EditMyPlaceFragment instance) {
    // Passed through unresolved, so each later get() by the fragment goes back to the provider
    // instead of using a value fixed at injection time.
    injectUserDataProvider(instance, userDataProvider);
    injectUserSessionProvider(instance, userSessionProvider);
    // Resolved now, so whatever get() returns at this moment is what the fragment keeps unless it
    // is injected again.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
  }

  /**
   * Each static inject method is a plain field assignment with no null check, so a null argument
   * leaves the field null.
   */
  public static void injectUserDataProvider(
      EditMyPlaceFragment instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectUserSessionProvider(
      EditMyPlaceFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectTasksExecutor(
      EditMyPlaceFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      EditMyPlaceFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectImageLoader(
      EditMyPlaceFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(
      EditMyPlaceFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectBitmapUtils(
      EditMyPlaceFragment instance, BitmapUtils bitmapUtils) {
    instance.bitmapUtils = bitmapUtils;
  }
}
