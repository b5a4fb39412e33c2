/*
 * Sets the two injected fields of a ChangeMotoNameFragment from providers held by the injector.
 * create and the constructor store a TasksExecutor provider and an EventBusManager provider.
 * injectMembers fetches one instance from each and assigns it through the static helpers, which
 * can also be called on their own to set a single field.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeMotoNameFragment_MembersInjector implements MembersInjector<ChangeMotoNameFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  public ChangeMotoNameFragment_MembersInjector(Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
  }

  public static MembersInjector<ChangeMotoNameFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    return new ChangeMotoNameFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider);
  }

  @Override
  public void injectMembers(ChangeMotoNameFragment instance) {
    // Each injectMembers call asks the providers again, so whether two fragments share an instance
    // depends on the providers' scope.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
  }

  public static void injectTasksExecutor(ChangeMotoNameFragment instance,
      TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(ChangeMotoNameFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }
}
