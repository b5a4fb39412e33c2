/*
 * Sets the fragment's injected fields from providers held since construction. injectMembers
 * resolves each provider once per call and assigns the value. The user session is the exception:
 * the Provider itself is stored, so the fragment calls get() every time it needs the session. The
 * static inject methods write the fields directly, which needs them to be non-private and in this
 * package.
 */
package com.renvimex.motolife.chat.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreatePrivateChatFragment_MembersInjector implements MembersInjector<CreatePrivateChatFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public CreatePrivateChatFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.userSessionProvider = userSessionProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<CreatePrivateChatFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new CreatePrivateChatFragment_MembersInjector(tasksExecutorProvider, eventBusManagerProvider, userSessionProvider, imageLoaderProvider, dateTimeUtilsProvider);
  }

  @Override
  public void injectMembers(CreatePrivateChatFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // The provider is passed through instead of its value, so each userSessionProvider.get() in
    // the fragment asks the provider again and sees the session it supplies at that moment.
    injectUserSessionProvider(instance, userSessionProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  public static void injectTasksExecutor(CreatePrivateChatFragment instance,
      TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(CreatePrivateChatFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(CreatePrivateChatFragment instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectImageLoader(CreatePrivateChatFragment instance,
      IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(CreatePrivateChatFragment instance,
      DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
