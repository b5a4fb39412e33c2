/*
 * Fills the six injected fields of a ConversationFragment from Dagger providers. injectMembers
 * takes one value from each provider and assigns it, except for the user session: there the
 * provider itself is stored, so the fragment gets the current UserSession each time it calls
 * get(). Each static inject method sets one package-visible field, which is why this class sits in
 * the fragment's package.
 */
package com.renvimex.motolife.chat.ui.fragment;

import com.renvimex.motolife.chat.ChatUtil;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConversationFragment_MembersInjector implements MembersInjector<ConversationFragment> {
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<ChatUtil> chatUtilProvider;

  /**
   * Only keeps the providers; nothing is resolved until injectMembers runs.
   */
  public ConversationFragment_MembersInjector(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<ChatUtil> chatUtilProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.userSessionProvider = userSessionProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.chatUtilProvider = chatUtilProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the same order of providers.
   */
  public static MembersInjector<ConversationFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<ChatUtil> chatUtilProvider) {
    return new ConversationFragment_MembersInjector(eventBusManagerProvider, tasksExecutorProvider, userSessionProvider, imageLoaderProvider, dateTimeUtilsProvider, chatUtilProvider);
  }

  @Override
  public void injectMembers(ConversationFragment instance) {
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    // Hands over the provider, not a value. The fragment reads the session through it in onCreate
    // and onStart, so it always sees the current session.
    injectUserSessionProvider(instance, userSessionProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectChatUtil(instance, chatUtilProvider.get());
  }

  /**
   * Each static setter assigns one field with no check, so a single dependency can also be set by
   * itself.
   */
  public static void injectEventBusManager(ConversationFragment instance,
      EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(ConversationFragment instance,
      TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectUserSessionProvider(ConversationFragment instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectImageLoader(ConversationFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(ConversationFragment instance,
      DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectChatUtil(ConversationFragment instance, ChatUtil chatUtil) {
    instance.chatUtil = chatUtil;
  }
}
