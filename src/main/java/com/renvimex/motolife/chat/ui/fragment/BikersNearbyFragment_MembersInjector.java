/*
 * Fills the fragment's @Inject fields. One Provider is held per field. injectMembers calls get()
 * for four plain fields, but stores the two UserSession and UserData providers themselves, so the
 * fragment obtains those objects each time it calls get(). The static inject methods write the
 * fields directly, which is why those fields cannot be private.
 */
package com.renvimex.motolife.chat.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BikersNearbyFragment_MembersInjector implements MembersInjector<BikersNearbyFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  /**
   * Named like the fragment's field of the same name, and handed over as is rather than resolved.
   */
  private final Provider<UserSession> userSessionProvider;

  private final Provider<UserData> userDataProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public BikersNearbyFragment_MembersInjector(Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider, Provider<UserData> userDataProvider,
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
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<BikersNearbyFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider, Provider<UserData> userDataProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new BikersNearbyFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider, userSessionProvider, userDataProvider, imageLoaderProvider, dateTimeUtilsProvider);
  }

  /**
   * Fields are set one by one in declaration order, each resolved at this moment, except the two
   * Provider fields.
   */
  @Override
  public void injectMembers(BikersNearbyFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // The Provider itself is stored, so each later get() in the fragment asks the provider again.
    injectUserSessionProvider(instance, userSessionProvider);
    injectUserDataProvider(instance, userDataProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  /**
   * Each setter assigns exactly one field and can be called alone, for example to set a single
   * dependency in a test.
   */
  public static void injectTasksExecutor(BikersNearbyFragment instance,
      TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(BikersNearbyFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(BikersNearbyFragment instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectUserDataProvider(BikersNearbyFragment instance,
      Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectImageLoader(BikersNearbyFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(BikersNearbyFragment instance,
      DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
