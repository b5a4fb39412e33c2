/*
 * Fills ViewProfileFragment's @Inject fields from five providers passed in at construction.
 * injectMembers stores the UserData provider itself, so the fragment calls get() each time it
 * needs user data. The other four providers are resolved once, at injection time, and their
 * instances are stored directly. Each static inject method assigns one package-visible field,
 * which works because this class is in the fragment's package.
 */
package com.renvimex.motolife.user.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewProfileFragment_MembersInjector implements MembersInjector<ViewProfileFragment> {
  private final Provider<UserData> userDataProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public ViewProfileFragment_MembersInjector(
      Provider<UserData> userDataProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.userDataProvider = userDataProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  public static MembersInjector<ViewProfileFragment> create(
      Provider<UserData> userDataProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    // Only forwards to the constructor; nothing is resolved until injectMembers runs.
    return new ViewProfileFragment_MembersInjector(userDataProvider, eventBusManagerProvider, tasksExecutorProvider, imageLoaderProvider, dateTimeUtilsProvider);
  }

  @Override
  public void injectMembers(ViewProfileFragment instance) {
    // The provider is stored, not its value, so later get() calls in the fragment can return fresh
    // user data.
    injectUserDataProvider(instance, userDataProvider);
    // These four are fetched once here and stay fixed for this fragment instance unless injection
    // runs again.
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  /**
   * Writes the field directly; this works only while the field is not private and both classes
   * share a package.
   */
  public static void injectUserDataProvider(ViewProfileFragment instance,
      Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectEventBusManager(ViewProfileFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(ViewProfileFragment instance,
      TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectImageLoader(ViewProfileFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(ViewProfileFragment instance,
      DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
