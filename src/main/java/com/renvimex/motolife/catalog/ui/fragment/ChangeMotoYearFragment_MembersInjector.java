/*
 * Sets the two @Inject fields of ChangeMotoYearFragment from providers. The constructor or create
 * stores one provider per dependency. injectMembers calls get() on each provider and passes the
 * result to a static setter. The setters write the fragment's package-private fields directly, so
 * those fields cannot be made private, and the setters can also be called on their own.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeMotoYearFragment_MembersInjector
    implements MembersInjector<ChangeMotoYearFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  public ChangeMotoYearFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
  }

  public static MembersInjector<ChangeMotoYearFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    return new ChangeMotoYearFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider);
  }

  /**
   * The executor is set before the event bus. Each call asks both providers again, so the values
   * are whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(ChangeMotoYearFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
  }

  public static void injectTasksExecutor(
      ChangeMotoYearFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      ChangeMotoYearFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }
}
