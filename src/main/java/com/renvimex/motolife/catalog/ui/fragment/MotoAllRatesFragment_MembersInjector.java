/*
 * Fills the injected fields of MotoAllRatesFragment from five providers handed in through the
 * constructor or create. injectMembers calls one static setter per field. The executor, event bus
 * and image loader are taken from their providers once, at injection time, while the user session
 * and user data providers are stored themselves.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MotoAllRatesFragment_MembersInjector implements MembersInjector<MotoAllRatesFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<UserData> userDataProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  public MotoAllRatesFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.userDataProvider = userDataProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<MotoAllRatesFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    return new MotoAllRatesFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, userSessionProvider, userDataProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(MotoAllRatesFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // Storing the providers rather than their values lets the fragment call get() later, as
    // onResume does to read the current user id.
    injectUserSessionProvider(instance, userSessionProvider);
    injectUserDataProvider(instance, userDataProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Each setter writes the package-visible field directly, so the fragment's injected fields must
   * not be private.
   */
  public static void injectTasksExecutor(MotoAllRatesFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(MotoAllRatesFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(MotoAllRatesFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectUserDataProvider(MotoAllRatesFragment instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectImageLoader(MotoAllRatesFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
