/*
 * Fills PickMotoFragment's three injected fields from Dagger providers. injectMembers asks each
 * provider for a value once per call, in a fixed order, and assigns it straight to the fragment's
 * package-visible fields through the static inject methods. Those static methods also let each
 * field be set on its own.
 */
package com.renvimex.motolife.user.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickMotoFragment_MembersInjector implements MembersInjector<PickMotoFragment> {
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  public PickMotoFragment_MembersInjector(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Factory that gives the same result as the constructor, exposed as the MembersInjector
   * interface.
   */
  public static MembersInjector<PickMotoFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    return new PickMotoFragment_MembersInjector(
        eventBusManagerProvider, tasksExecutorProvider, imageLoaderProvider);
  }

  /**
   * Each call fetches new values from the providers, so what an injection receives depends on each
   * provider's scope.
   */
  @Override
  public void injectMembers(PickMotoFragment instance) {
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's injected fields must not be private.
   */
  public static void injectEventBusManager(PickMotoFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(PickMotoFragment instance,
      TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectImageLoader(PickMotoFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
