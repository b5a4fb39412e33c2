/*
 * Supplies ProfileRatedMotosFragment with its tasks executor, event bus manager and image loader.
 * The three providers are kept from construction. injectMembers pulls one value from each with
 * get() and writes it into the fragment's package-private field through the matching static
 * method. create only wraps the constructor.
 */
package com.renvimex.motolife.profile.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileRatedMotosFragment_MembersInjector implements MembersInjector<ProfileRatedMotosFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  /**
   * Only stores providers; values are requested later, once per injectMembers call.
   */
  public ProfileRatedMotosFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ProfileRatedMotosFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    return new ProfileRatedMotosFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(ProfileRatedMotosFragment instance) {
    // Order is executor, bus, image loader; instance sharing between fragments is decided by the
    // providers.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectTasksExecutor(
      ProfileRatedMotosFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      ProfileRatedMotosFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  /**
   * Assigns the field directly without checking for null.
   */
  public static void injectImageLoader(
      ProfileRatedMotosFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
