/*
 * Dagger MembersInjector for MotoFragment: it holds one Provider for each injected field and, in
 * injectMembers, writes them into the fragment's package-visible fields. Three fields receive an
 * instance resolved once at injection time. The two provider fields receive the Provider itself,
 * so the fragment calls get() later and sees the session and user data current at that moment.
 * Each static inject method sets a single field and can be called on its own.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The fragment's injected fields are package-private, which lets this class in the same package
 * assign them directly.
 */
public final class MotoFragment_MembersInjector implements MembersInjector<MotoFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;
  private final Provider<EventBusManager> eventBusManagerProvider;
  private final Provider<IImageLoader> imageLoaderProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<UserData> userDataProvider;

  public MotoFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.userSessionProvider = userSessionProvider;
    this.userDataProvider = userDataProvider;
  }

  /**
   * Static factory; it takes its arguments in the same order as the constructor and simply
   * delegates to it.
   */
  public static MembersInjector<MotoFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserSession> userSessionProvider,
      Provider<UserData> userDataProvider) {
    return new MotoFragment_MembersInjector(
        tasksExecutorProvider,
        eventBusManagerProvider,
        imageLoaderProvider,
        userSessionProvider,
        userDataProvider);
  }

  @Override
  public void injectMembers(MotoFragment instance) {
    // Each call to injectMembers resolves the three plain dependencies anew from their providers.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    // The Provider object is stored rather than its value, so MotoFragment's isAuthenticated and
    // getUserId checks read fresh data on each get().
    injectUserSessionProvider(instance, userSessionProvider);
    injectUserDataProvider(instance, userDataProvider);
  }

  public static void injectTasksExecutor(MotoFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(MotoFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectImageLoader(MotoFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectUserSessionProvider(
      MotoFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectUserDataProvider(
      MotoFragment instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
