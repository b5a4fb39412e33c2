/*
 * Fills the two @Inject fields of ForgotPasswordFragment, the task executor and the event bus
 * manager, from providers given at construction. injectMembers asks each provider for a value at
 * the moment it is called and writes it straight into the package-private field. The static inject
 * methods do the same single assignment, so a field can also be set on its own.
 */
package com.renvimex.motolife.user.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector
    implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  public ForgotPasswordFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    return new ForgotPasswordFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    // The executor is assigned before the bus manager; neither assignment reads the other field.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
  }

  /**
   * This is a plain field write with no null check, so whatever value is passed is stored.
   */
  public static void injectTasksExecutor(
      ForgotPasswordFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      ForgotPasswordFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }
}
