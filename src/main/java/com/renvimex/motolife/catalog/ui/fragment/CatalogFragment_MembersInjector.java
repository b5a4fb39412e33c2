/*
 * Fills the three injected fields of a CatalogFragment from providers given at construction.
 * injectMembers resolves the TasksExecutor and EventBusManager with get() and stores those
 * instances. It stores the UserSession provider itself, so the fragment reads a session only when
 * it calls get(), as the add-moto menu action does.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CatalogFragment_MembersInjector implements MembersInjector<CatalogFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;
  private final Provider<EventBusManager> eventBusManagerProvider;
  private final Provider<UserSession> userSessionProvider;

  public CatalogFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<CatalogFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    return new CatalogFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(CatalogFragment instance) {
    // Resolved once per injection; injecting the same fragment again replaces these instances.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // The provider, not a session, is stored, so the authentication check uses the session current
    // at click time.
    injectUserSessionProvider(instance, userSessionProvider);
  }

  /**
   * Writes the field directly, which relies on the field being non-private in the same package.
   */
  public static void injectTasksExecutor(CatalogFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      CatalogFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(
      CatalogFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
