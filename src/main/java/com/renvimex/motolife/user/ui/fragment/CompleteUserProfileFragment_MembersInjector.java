/*
 * Fills the fragment's three @Inject fields from providers. Each injectMembers call resolves the
 * event bus and the executor once with get(). For user data it stores the provider itself, so the
 * fragment reads user data only when it needs it. The static inject methods each set one field by
 * direct assignment. This works because the fields are package-private and this class is in the
 * same package.
 */
package com.renvimex.motolife.user.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteUserProfileFragment_MembersInjector
    implements MembersInjector<CompleteUserProfileFragment> {
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<UserData> userDataProvider;

  public CompleteUserProfileFragment_MembersInjector(Provider<EventBusManager> eventBusManagerProvider, Provider<TasksExecutor> tasksExecutorProvider, Provider<UserData> userDataProvider) {  
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.userDataProvider = userDataProvider;
  }

  /**
   * A static factory that does the same as the constructor, taking the three providers in the same
   * order.
   */
  public static MembersInjector<CompleteUserProfileFragment> create(Provider<EventBusManager> eventBusManagerProvider, Provider<TasksExecutor> tasksExecutorProvider, Provider<UserData> userDataProvider) {  
      return new CompleteUserProfileFragment_MembersInjector(eventBusManagerProvider, tasksExecutorProvider, userDataProvider);
  }

  @Override
  public void injectMembers(CompleteUserProfileFragment instance) {  
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    // The provider is passed here, not a UserData value, because the fragment's field has type
    // Provider<UserData>.
    injectUserDataProvider(instance, userDataProvider);
  }

  public static void injectEventBusManager(CompleteUserProfileFragment instance, EventBusManager eventBusManager) {  
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(CompleteUserProfileFragment instance, TasksExecutor tasksExecutor) {  
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectUserDataProvider(CompleteUserProfileFragment instance, Provider<UserData> userDataProvider) {  
    instance.userDataProvider = userDataProvider;
  }
}
