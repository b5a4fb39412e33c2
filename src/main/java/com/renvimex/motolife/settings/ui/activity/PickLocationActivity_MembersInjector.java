/*
 * Sets PickLocationActivity's two injected fields from providers. The constructor or create stores
 * the providers, and injectMembers takes one instance from each and writes it through the static
 * helpers. Those helpers can also be called directly with ready instances. The assignments are
 * plain field writes, so the activity's fields must not be private.
 */
package com.renvimex.motolife.settings.ui.activity;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickLocationActivity_MembersInjector implements MembersInjector<PickLocationActivity> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  public PickLocationActivity_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
  }

  public static MembersInjector<PickLocationActivity> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    return new PickLocationActivity_MembersInjector(tasksExecutorProvider, eventBusManagerProvider);
  }

  @Override
  public void injectMembers(PickLocationActivity instance) {
    // The executor is set before the bus manager; whether get returns a shared or new instance
    // depends on the provider's scope.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
  }

  public static void injectTasksExecutor(PickLocationActivity instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(PickLocationActivity instance, EventBusManager eventBusManager
      ) {
    instance.eventBusManager = eventBusManager;
  }
}
