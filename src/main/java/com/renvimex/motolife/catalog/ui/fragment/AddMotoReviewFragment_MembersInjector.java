/*
 * Fills the four injected fields of an AddMotoReviewFragment from providers supplied at
 * construction. injectMembers calls get() on the TasksExecutor and EventBusManager providers and
 * stores the resulting instances. It stores the UserSession and UserData providers themselves, so
 * the fragment resolves those values only when it calls get(). Each static inject method sets a
 * single field and can also be used on its own.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMotoReviewFragment_MembersInjector implements MembersInjector<AddMotoReviewFragment> {

  /**
   * These providers are kept for the injector's lifetime, and the same ones serve every fragment
   * it injects.
   */
  private final Provider<TasksExecutor> tasksExecutorProvider;
  private final Provider<EventBusManager> eventBusManagerProvider;
  private final Provider<UserSession> userSessionProvider;
  private final Provider<UserData> userDataProvider;


  public AddMotoReviewFragment_MembersInjector(Provider<TasksExecutor> tasksExecutorProvider,
                                               Provider<EventBusManager> eventBusManagerProvider,
                                               Provider<UserSession> userSessionProvider,
                                               Provider<UserData> userDataProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.userDataProvider = userDataProvider;
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static MembersInjector<AddMotoReviewFragment> create(Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider, Provider<UserData> userDataProvider) {
    return new AddMotoReviewFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider, userSessionProvider, userDataProvider);
  }

  @Override
  public void injectMembers(AddMotoReviewFragment instance) {
    // These values are fixed at injection time; injecting the same fragment again replaces them
    // with whatever the providers return then.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // Passed without get(): the fragment keeps the provider and decides when to read the session.
    injectUserSessionProvider(instance, userSessionProvider);
    injectUserDataProvider(instance, userDataProvider);
  }

  /**
   * Assigns the field directly, which works only because the field is not private and this class
   * is in the fragment's package.
   */
  public static void injectTasksExecutor(AddMotoReviewFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(AddMotoReviewFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(AddMotoReviewFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectUserDataProvider(AddMotoReviewFragment instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}
