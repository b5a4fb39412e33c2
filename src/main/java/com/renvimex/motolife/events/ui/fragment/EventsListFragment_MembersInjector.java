/*
 * Fills the five injected fields of EventsListFragment from Dagger providers. injectMembers
 * resolves four of the providers once and stores their instances. It stores the UserSession
 * provider itself, so the fragment calls get whenever it needs the session and reads the value the
 * provider returns at that moment. The fields are written directly, so they must stay visible to
 * this package, and each static inject method sets a single field.
 */
package com.renvimex.motolife.events.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class EventsListFragment_MembersInjector implements MembersInjector<EventsListFragment> {
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  /**
   * Kept as a Provider and handed over unchanged, unlike the other four.
   */
  private final Provider<UserSession> userSessionProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public EventsListFragment_MembersInjector(Provider<EventBusManager> eventBusManagerProvider, Provider<TasksExecutor> tasksExecutorProvider, Provider<UserSession> userSessionProvider, Provider<DateTimeUtils> dateTimeUtilsProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.userSessionProvider = userSessionProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  public static MembersInjector<EventsListFragment> create(Provider<EventBusManager> eventBusManagerProvider, Provider<TasksExecutor> tasksExecutorProvider, Provider<UserSession> userSessionProvider, Provider<DateTimeUtils> dateTimeUtilsProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new EventsListFragment_MembersInjector(eventBusManagerProvider, tasksExecutorProvider, userSessionProvider, dateTimeUtilsProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(EventsListFragment instance) {
    // Each get here runs once per injection, so these four instances stay fixed for the fragment
    // unless it is injected again.
    instance.eventBusManager = eventBusManagerProvider.get();
    instance.tasksExecutor = tasksExecutorProvider.get();
    // The provider itself is assigned, not its value. The fragment calls get in initRadius,
    // loadData and onOptionsItemSelected, and it passes the provider to EventsAdapter.
    instance.userSessionProvider = userSessionProvider;
    instance.dateTimeUtils = dateTimeUtilsProvider.get();
    instance.preferencesHelper = preferencesHelperProvider.get();
  }

  public static void injectEventBusManager(EventsListFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(EventsListFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectUserSessionProvider(EventsListFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectDateTimeUtils(EventsListFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectPreferencesHelper(EventsListFragment instance, PreferencesHelper preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}
