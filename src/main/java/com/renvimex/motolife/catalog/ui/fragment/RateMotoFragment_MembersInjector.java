/*
 * Sets the tasksExecutor and eventBusManager fields of a RateMotoFragment from two providers.
 * injectMembers takes one value from each provider and hands it to a static setter, which writes
 * the field directly, so the fields must be reachable from this package. Each setter can also be
 * called alone to set one field with a value obtained elsewhere.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateMotoFragment_MembersInjector implements MembersInjector<RateMotoFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  public RateMotoFragment_MembersInjector(Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
  }

  public static MembersInjector<RateMotoFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    return new RateMotoFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider);
  }

  @Override
  public void injectMembers(RateMotoFragment instance) {
    // The executor is set before the event bus manager. Each call asks the providers again, so
    // whether fragments share instances depends on the providers.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
  }

  public static void injectTasksExecutor(RateMotoFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(RateMotoFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }
}
