/*
 * Fills in the two injected fields of SettingsFragment. create builds an injector from two
 * providers, and injectMembers then stores the session provider itself and a single TasksExecutor
 * taken from its provider at that moment.
 */
package com.renvimex.motolife.settings.ui.fragment;

import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Passed through unresolved, so the fragment calls get() on it whenever it needs a session.
   */
  private final Provider<UserSession> userSessionProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  public SettingsFragment_MembersInjector(
      Provider<UserSession> userSessionProvider, Provider<TasksExecutor> tasksExecutorProvider) {
    this.userSessionProvider = userSessionProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<UserSession> userSessionProvider, Provider<TasksExecutor> tasksExecutorProvider) {
    return new SettingsFragment_MembersInjector(userSessionProvider, tasksExecutorProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectUserSessionProvider(instance, userSessionProvider);
    // The executor is resolved once here, so the fragment keeps that instance for its whole life.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
  }

  public static void injectUserSessionProvider(
      SettingsFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectTasksExecutor(
      SettingsFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }
}
