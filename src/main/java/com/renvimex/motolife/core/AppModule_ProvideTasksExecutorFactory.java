/*
 * Wraps AppModule.provideTasksExecutor as a Dagger Factory for TasksExecutor. Both get() and the
 * static provideTasksExecutor call the module on each request, and this class keeps no instance. A
 * null returned by the module becomes a NullPointerException with the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTasksExecutorFactory implements Factory<TasksExecutor> {
  private final AppModule module;

  public AppModule_ProvideTasksExecutorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TasksExecutor get() {
    return provideTasksExecutor(module);
  }

  public static AppModule_ProvideTasksExecutorFactory create(AppModule module) {
    return new AppModule_ProvideTasksExecutorFactory(module);
  }

  public static TasksExecutor provideTasksExecutor(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTasksExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
