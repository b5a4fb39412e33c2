/*
 * Fills the three injected fields of MotoAllSpecsFragment from providers given to the constructor
 * or to create.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MotoAllSpecsFragment_MembersInjector implements MembersInjector<MotoAllSpecsFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  public MotoAllSpecsFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<MotoAllSpecsFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    return new MotoAllSpecsFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, userSessionProvider);
  }

  /**
   * The executor and bus are resolved once here, while the user session provider itself is stored
   * so the fragment's loader can read the session later.
   */
  @Override
  public void injectMembers(MotoAllSpecsFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectUserSessionProvider(instance, userSessionProvider);
  }

  /**
   * The static setters write the package-visible fields directly and can be called without an
   * injector instance.
   */
  public static void injectTasksExecutor(MotoAllSpecsFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(MotoAllSpecsFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(MotoAllSpecsFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
