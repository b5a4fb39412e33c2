/*
 * Fills the five injectable fields of a StartChatFragment. After the injector is built with create
 * or the constructor, injectMembers resolves the event bus, task executor, image loader and date
 * utility providers at call time and assigns their values. It stores the user-session provider
 * itself, so the fragment reads the current session on each use. Each static inject method sets a
 * single field and can be called alone with a value the caller already holds.
 */
package com.renvimex.motolife.chat.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartChatFragment_MembersInjector implements MembersInjector<StartChatFragment> {
  /**
   * Only providers are stored, so each injectMembers call resolves them anew and one injector can
   * serve many fragment instances.
   */
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public StartChatFragment_MembersInjector(Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider, Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider, Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.userSessionProvider = userSessionProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  public static MembersInjector<StartChatFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<UserSession> userSessionProvider, Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new StartChatFragment_MembersInjector(eventBusManagerProvider, tasksExecutorProvider,
        userSessionProvider, imageLoaderProvider, dateTimeUtilsProvider);
  }

  @Override
  public void injectMembers(final StartChatFragment instance) {
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    // Handing over the provider rather than a session lets the fragment's loader and chat tasks
    // read the user id that is current when they are created.
    injectUserSessionProvider(instance, userSessionProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  public static void injectEventBusManager(
      StartChatFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      StartChatFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectUserSessionProvider(
      StartChatFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  /**
   * Sets imageLoader, which the fragment passes to every adapter it builds.
   */
  public static void injectImageLoader(
      StartChatFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(
      StartChatFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
