/*
 * Fills the dependency fields of a GroupConversationFragment from six providers given at
 * construction. The static create factory and the constructor only store the providers, and
 * nothing is resolved until injectMembers runs. It then calls get() on five of them and hands each
 * result to a static inject method that assigns the matching fragment field. The user session is
 * the exception: its provider itself is stored on the fragment, so the fragment obtains the
 * session whenever it calls get() rather than at injection time. The static inject methods can
 * also be called one at a time to set a single field.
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

public final class GroupConversationFragment_MembersInjector
    implements MembersInjector<GroupConversationFragment> {
  /**
   * The provider fields are final and set once in the constructor, so one injector can be applied
   * to any number of fragment instances.
   */
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<ChatUtil> chatUtilProvider;

  public GroupConversationFragment_MembersInjector(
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

  public static MembersInjector<GroupConversationFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<ChatUtil> chatUtilProvider) {
    return new GroupConversationFragment_MembersInjector(
        eventBusManagerProvider,
        tasksExecutorProvider,
        userSessionProvider,
        imageLoaderProvider,
        dateTimeUtilsProvider,
        chatUtilProvider);
  }

  /**
   * Each call resolves the eager providers anew, so every injected fragment receives whatever they
   * return at that moment. No assignment depends on another, so their order does not matter.
   */
  @Override
  public void injectMembers(GroupConversationFragment instance) {
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    // Passes the provider rather than its get() result, unlike every other field here.
    injectUserSessionProvider(instance, userSessionProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    injectChatUtil(instance, chatUtilProvider.get());
  }

  public static void injectEventBusManager(
      GroupConversationFragment instance, EventBusManager eventBusManager) {
    // The field is written directly, which works only because the fragment declares it without
    // private access in this same package.
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      GroupConversationFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectUserSessionProvider(
      GroupConversationFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectImageLoader(
      GroupConversationFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(
      GroupConversationFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectChatUtil(GroupConversationFragment instance, ChatUtil chatUtil) {
    instance.chatUtil = chatUtil;
  }
}
