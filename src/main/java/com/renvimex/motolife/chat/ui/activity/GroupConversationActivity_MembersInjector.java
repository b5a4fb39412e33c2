/*
 * Injects GroupConversationActivity's two fields by assigning them directly. The UserData Provider
 * is stored as is, while the executor is taken from its Provider once, when injection runs.
 */
package com.renvimex.motolife.chat.ui.activity;

import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupConversationActivity_MembersInjector
    implements MembersInjector<GroupConversationActivity> {
  private final Provider<UserData> userDataProvider;
  private final Provider<TasksExecutor> tasksExecutorProvider;

  public GroupConversationActivity_MembersInjector(
      Provider<UserData> userDataProvider, Provider<TasksExecutor> tasksExecutorProvider) {
    this.userDataProvider = userDataProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
  }

  public static MembersInjector<GroupConversationActivity> create(
      Provider<UserData> userDataProvider, Provider<TasksExecutor> tasksExecutorProvider) {
    return new GroupConversationActivity_MembersInjector(userDataProvider, tasksExecutorProvider);
  }

  @Override
  public void injectMembers(GroupConversationActivity instance) {
    // Stores the Provider itself, so UserData is obtained only when the activity calls get().
    injectUserDataProvider(instance, userDataProvider);
    // The executor is fixed at this point and is not looked up again later.
    injectTasksExecutor(instance, tasksExecutorProvider.get());
  }

  /**
   * This static setter assigns a package-private field, so the field must stay accessible from
   * this package.
   */
  public static void injectUserDataProvider(
      GroupConversationActivity instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  /**
   * Can be called on its own to replace just the executor on an instance.
   */
  public static void injectTasksExecutor(
      GroupConversationActivity instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }
}
