/*
 * Injects the four dependencies of GroupChatBikersFragment by assigning its package-visible
 * fields. injectMembers calls one static setter per field and takes a fresh value from each
 * provider at that moment. The user session is the exception: the provider itself is stored,
 * matching the fragment's Provider field.
 */
package com.renvimex.motolife.chat.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupChatBikersFragment_MembersInjector
    implements MembersInjector<GroupChatBikersFragment> {
  /**
   * The providers are kept so that every injectMembers call asks them again instead of reusing
   * earlier values.
   */
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  public GroupChatBikersFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Factory equivalent to the constructor.
   */
  public static MembersInjector<GroupChatBikersFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider) {
    return new GroupChatBikersFragment_MembersInjector(
        tasksExecutorProvider,
        eventBusManagerProvider,
        userSessionProvider,
        imageLoaderProvider);
  }

  @Override
  public void injectMembers(GroupChatBikersFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // Passes the provider rather than calling get(), so the fragment can obtain the session
    // whenever it needs it.
    injectUserSessionProvider(instance, userSessionProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Static so one field can be set without building an injector.
   */
  public static void injectTasksExecutor(
      GroupChatBikersFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      GroupChatBikersFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(
      GroupChatBikersFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectImageLoader(GroupChatBikersFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
