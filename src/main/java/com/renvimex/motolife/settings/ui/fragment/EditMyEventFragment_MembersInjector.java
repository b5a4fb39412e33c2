/*
 * Fills the @Inject fields of EditMyEventFragment from seven providers. The constructor and create
 * only store the providers; the work happens in injectMembers, which the fragment triggers from
 * onCreate. The UserData and UserSession providers are assigned as Provider objects, while the
 * other five are resolved with get() once per injection, so the fragment holds instances of those.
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

public final class EditMyEventFragment_MembersInjector implements MembersInjector<EditMyEventFragment> {
  /**
   * One provider per injected fragment field, fixed at construction.
   */
  private final Provider<UserData> userDataProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<BitmapUtils> bitmapUtilsProvider;

  public EditMyEventFragment_MembersInjector(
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

  public static MembersInjector<EditMyEventFragment> create(
      Provider<UserData> userDataProvider,
      Provider<UserSession> userSessionProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {  
      return new EditMyEventFragment_MembersInjector(userDataProvider, userSessionProvider, tasksExecutorProvider, eventBusManagerProvider, imageLoaderProvider, dateTimeUtilsProvider, bitmapUtilsProvider);
  }

  /**
   * Called once per fragment instance; each get() runs at that moment, so the instances come from
   * whatever scope the bindings define.
   */
  @Override
  public void injectMembers(EditMyEventFragment instance) {
    injectUserDataProvider(instance, userDataProvider);
    injectUserSessionProvider(instance, userSessionProvider);
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
  }

  /**
   * The static helpers write the fragment's package-private fields directly, so those fields
   * cannot be made private without breaking these assignments.
   */
  public static void injectUserDataProvider(EditMyEventFragment instance,
      Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectUserSessionProvider(EditMyEventFragment instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectTasksExecutor(EditMyEventFragment instance,
      TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(EditMyEventFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectImageLoader(EditMyEventFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(EditMyEventFragment instance,
      DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectBitmapUtils(EditMyEventFragment instance, BitmapUtils bitmapUtils) {
    instance.bitmapUtils = bitmapUtils;
  }
}
