/*
 * Sets the four dependency fields of a ModelLineFragment from providers given to the constructor
 * or to create. injectMembers calls get() on three providers and stores the values they return at
 * that moment. It hands the UserSession provider itself to the fragment, so the fragment can ask
 * for a session each time it needs one. The static inject methods each write one field and can
 * also be called on their own.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the four injected fields of ModelLineFragment.
 */
public final class ModelLineFragment_MembersInjector
    implements MembersInjector<ModelLineFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<UserSession> userSessionProvider;

  public ModelLineFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserSession> userSessionProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ModelLineFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserSession> userSessionProvider) {
    return new ModelLineFragment_MembersInjector(
        tasksExecutorProvider,
        eventBusManagerProvider,
        imageLoaderProvider,
        userSessionProvider);
  }

  @Override
  public void injectMembers(ModelLineFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    // Unlike the three lines above, this passes the provider itself, so no UserSession is fetched
    // during injection.
    injectUserSessionProvider(instance, userSessionProvider);
  }

  public static void injectTasksExecutor(
      ModelLineFragment instance, TasksExecutor tasksExecutor) {
    // Writes the fragment's field directly, so that field must stay visible from this package; no
    // null check is made on either argument.
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      ModelLineFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectImageLoader(ModelLineFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectUserSessionProvider(
      ModelLineFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
