/*
 * Fills an EditUserProfileFragment's injected fields from six providers. The constructor, or
 * create, stores the providers, and injectMembers then calls one static setter per field. Five
 * fields get one instance taken from their provider at injection time. userDataProvider gets the
 * provider itself, so the fragment reads the current UserData on each get().
 */
package com.renvimex.motolife.user.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps the providers for later use, so one instance can inject many fragments; each injectMembers
 * call runs get() again on the five providers.
 */
public final class EditUserProfileFragment_MembersInjector
    implements MembersInjector<EditUserProfileFragment> {
  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<UserData> userDataProvider;

  private final Provider<BitmapUtils> bitmapUtilsProvider;

  public EditUserProfileFragment_MembersInjector(
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserData> userDataProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.userDataProvider = userDataProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
  }

  /**
   * Does the same as the constructor, but returns the result as the MembersInjector interface.
   */
  public static MembersInjector<EditUserProfileFragment> create(
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserData> userDataProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    return new EditUserProfileFragment_MembersInjector(
        dateTimeUtilsProvider,
        eventBusManagerProvider,
        tasksExecutorProvider,
        imageLoaderProvider,
        userDataProvider,
        bitmapUtilsProvider);
  }

  /**
   * The calls follow the field order; each setter is a plain assignment, so none depends on
   * another running first.
   */
  @Override
  public void injectMembers(EditUserProfileFragment instance) {
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    // The provider is passed without calling get(), to match the fragment's Provider<UserData>
    // field.
    injectUserDataProvider(instance, userDataProvider);
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
  }

  /**
   * These static setters write the fragment's package-visible fields directly, so those fields
   * cannot be private.
   */
  public static void injectDateTimeUtils(
      EditUserProfileFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectEventBusManager(
      EditUserProfileFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      EditUserProfileFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectImageLoader(
      EditUserProfileFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectUserDataProvider(
      EditUserProfileFragment instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectBitmapUtils(
      EditUserProfileFragment instance, BitmapUtils bitmapUtils) {
    instance.bitmapUtils = bitmapUtils;
  }
}
