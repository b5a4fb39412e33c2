/*
 * Fills the three injected fields of ProfileAddedMotosFragment, one instance from each stored
 * provider, by writing directly to its package-private fields. The constructor and create only
 * keep the providers, and the providers are called only when injectMembers runs.
 */
package com.renvimex.motolife.profile.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileAddedMotosFragment_MembersInjector implements MembersInjector<ProfileAddedMotosFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  public ProfileAddedMotosFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ProfileAddedMotosFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    return new ProfileAddedMotosFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(ProfileAddedMotosFragment instance) {
    // Each provider is queried on every call, so instance sharing between fragments follows the
    // provider's scope.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * These static helpers set one field each and can be called without an injector instance.
   */
  public static void injectTasksExecutor(
      ProfileAddedMotosFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      ProfileAddedMotosFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectImageLoader(
      ProfileAddedMotosFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
