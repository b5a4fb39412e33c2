/*
 * Fills the three injected fields of a ChangeMotoSpecsFragment. The injector holds providers for
 * the task executor, the event bus and the user session. injectMembers resolves the first two into
 * instances but passes the UserSession provider itself, which matches the fragment's
 * Provider<UserSession> field. The static helpers assign one field each and can be used without an
 * injector instance.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeMotoSpecsFragment_MembersInjector implements MembersInjector<ChangeMotoSpecsFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  public ChangeMotoSpecsFragment_MembersInjector(Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<ChangeMotoSpecsFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider) {
    return new ChangeMotoSpecsFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(ChangeMotoSpecsFragment instance) {
    // The order of the three assignments does not matter, because each one writes a different
    // field.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // The provider is stored but not called, so no UserSession is requested at injection time. The
    // fragment later passes it to its loader.
    injectUserSessionProvider(instance, userSessionProvider);
  }

  public static void injectTasksExecutor(ChangeMotoSpecsFragment instance,
      TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(ChangeMotoSpecsFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(ChangeMotoSpecsFragment instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
