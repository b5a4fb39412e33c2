/*
 * Fills ConversationActivity's two injected fields by writing them directly. The session Provider
 * itself is stored on the activity, while the executor Provider is resolved once, at injection
 * time.
 */
package com.renvimex.motolife.chat.ui.activity;

import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationActivity_MembersInjector
    implements MembersInjector<ConversationActivity> {
  private final Provider<UserSession> userSessionProvider;
  private final Provider<TasksExecutor> tasksExecutorProvider;

  public ConversationActivity_MembersInjector(
      Provider<UserSession> userSessionProvider, Provider<TasksExecutor> tasksExecutorProvider) {
    this.userSessionProvider = userSessionProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
  }

  public static MembersInjector<ConversationActivity> create(
      Provider<UserSession> userSessionProvider, Provider<TasksExecutor> tasksExecutorProvider) {
    return new ConversationActivity_MembersInjector(userSessionProvider, tasksExecutorProvider);
  }

  @Override
  public void injectMembers(ConversationActivity instance) {
    // Passes the Provider, not a session, so the activity can read the session afresh on each
    // get().
    injectUserSessionProvider(instance, userSessionProvider);
    // get() runs once per injection, and the resulting executor stays fixed for the activity's
    // lifetime.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
  }

  /**
   * Static setters like this one let each field be injected on its own. They assign
   * package-private fields, so those fields cannot be made private.
   */
  public static void injectUserSessionProvider(
      ConversationActivity instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectTasksExecutor(
      ConversationActivity instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }
}
