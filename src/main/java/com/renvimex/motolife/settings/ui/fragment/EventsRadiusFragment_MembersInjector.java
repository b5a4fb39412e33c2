/*
 * Fills EventsRadiusFragment's three injected fields. The user session provider is stored as is,
 * so the fragment calls get() each time it reads the unit system. The preferences helper and the
 * task executor are resolved once, here. injectMembers must run before the fragment reads these
 * fields.
 */
package com.renvimex.motolife.settings.ui.fragment;

import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventsRadiusFragment_MembersInjector implements MembersInjector<EventsRadiusFragment> {
  private final Provider<UserSession> userSessionProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  public EventsRadiusFragment_MembersInjector(
      Provider<UserSession> userSessionProvider, 
      Provider<PreferencesHelper> preferencesHelperProvider, 
      Provider<TasksExecutor> tasksExecutorProvider) {
    this.userSessionProvider = userSessionProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
  }

  /**
   * Same as calling the constructor with these providers.
   */
  public static MembersInjector<EventsRadiusFragment> create(
      Provider<UserSession> userSessionProvider, 
      Provider<PreferencesHelper> preferencesHelperProvider, 
      Provider<TasksExecutor> tasksExecutorProvider) {  
      return new EventsRadiusFragment_MembersInjector(
          userSessionProvider, 
          preferencesHelperProvider, 
          tasksExecutorProvider);
  }

  @Override
  public void injectMembers(EventsRadiusFragment instance) {
    // Passed unresolved; onActivityCreated and initView both call get() on it.
    injectUserSessionProvider(instance, userSessionProvider);
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
  }

  /**
   * Plain assignments with no checks; a null argument leaves the fragment's field null.
   */
  public static void injectUserSessionProvider(
      EventsRadiusFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectPreferencesHelper(
      EventsRadiusFragment instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectTasksExecutor(
      EventsRadiusFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }
}
