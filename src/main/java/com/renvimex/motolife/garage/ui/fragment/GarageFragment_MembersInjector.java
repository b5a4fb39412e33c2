/*
 * Sets GarageFragment's five injected fields. User data and session stay as providers, so the
 * fragment resolves them at each get(), while the preferences helper, task executor and event bus
 * manager are each fetched once from their providers inside injectMembers. The constructor and
 * create only store the five providers, and each static setter assigns one field, in the order
 * injectMembers calls them.
 */
package com.renvimex.motolife.garage.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarageFragment_MembersInjector implements MembersInjector<GarageFragment> {
  /**
   * Handed over unresolved; GarageFragment calls get() itself and also passes the provider to the
   * VehiclesLoader it builds.
   */
  private final Provider<UserData> userDataProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  public GarageFragment_MembersInjector(Provider<UserData> userDataProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    this.userDataProvider = userDataProvider;
    this.userSessionProvider = userSessionProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
  }

  public static MembersInjector<GarageFragment> create(Provider<UserData> userDataProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider) {
    return new GarageFragment_MembersInjector(userDataProvider, userSessionProvider, preferencesHelperProvider, tasksExecutorProvider, eventBusManagerProvider);
  }

  @Override
  public void injectMembers(GarageFragment instance) {
    // The two providers go in as they are, so each session or user lookup in the fragment asks
    // them again.
    injectUserDataProvider(instance, userDataProvider);
    injectUserSessionProvider(instance, userSessionProvider);
    // These three get() calls run during injection, so the fragment keeps the instances obtained
    // at that moment for its lifetime.
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
  }

  public static void injectUserDataProvider(GarageFragment instance,
      Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectUserSessionProvider(GarageFragment instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectPreferencesHelper(GarageFragment instance,
      PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectTasksExecutor(GarageFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(GarageFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }
}
