/*
 * Fills the @Inject fields of PublicChatLastMessagesFragment from five Dagger providers. The
 * constructor or create stores the providers; injectMembers then resolves four of them with get()
 * and assigns the values, while the UserSession provider itself is assigned so the fragment
 * resolves the session later. Each static inject method sets exactly one field and can be called
 * on its own.
 */
package com.renvimex.motolife.chat.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicChatLastMessagesFragment_MembersInjector
    implements MembersInjector<PublicChatLastMessagesFragment> {
  /**
   * One provider per injected field of the fragment, held for the injector's lifetime.
   */
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<UserSession> userSessionProvider;

  public PublicChatLastMessagesFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserSession> userSessionProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.userSessionProvider = userSessionProvider;
  }

  /**
   * Same as calling the constructor; returned as the MembersInjector interface.
   */
  public static MembersInjector<PublicChatLastMessagesFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserSession> userSessionProvider) {
    return new PublicChatLastMessagesFragment_MembersInjector(
        tasksExecutorProvider,
        eventBusManagerProvider,
        dateTimeUtilsProvider,
        imageLoaderProvider,
        userSessionProvider);
  }

  /**
   * Each call resolves the four value providers again, so whether a fragment gets a shared or a
   * fresh instance depends on how those providers are bound.
   */
  @Override
  public void injectMembers(PublicChatLastMessagesFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    // Passes the Provider itself, matching the fragment's field type Provider<UserSession>.
    injectUserSessionProvider(instance, userSessionProvider);
  }

  /**
   * Writes the package-private field directly, which works because this class shares the
   * fragment's package.
   */
  public static void injectTasksExecutor(
      PublicChatLastMessagesFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      PublicChatLastMessagesFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectDateTimeUtils(
      PublicChatLastMessagesFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectImageLoader(
      PublicChatLastMessagesFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectUserSessionProvider(
      PublicChatLastMessagesFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
