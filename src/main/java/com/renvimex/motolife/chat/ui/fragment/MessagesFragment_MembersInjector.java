/*
 * Fills the five dependency fields of a MessagesFragment from providers stored at construction.
 * injectMembers resolves four providers with get() at call time and assigns the results through
 * static inject methods. The user session provider is stored on the fragment unresolved, so
 * MessagesFragment obtains the session only when onCreateLoader calls get().
 */
package com.renvimex.motolife.chat.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no state beyond the five final providers, so the same injector can be applied to any
 * number of fragments.
 */
public final class MessagesFragment_MembersInjector implements MembersInjector<MessagesFragment> {
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public MessagesFragment_MembersInjector(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.userSessionProvider = userSessionProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  public static MembersInjector<MessagesFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new MessagesFragment_MembersInjector(
        eventBusManagerProvider,
        tasksExecutorProvider,
        userSessionProvider,
        imageLoaderProvider,
        dateTimeUtilsProvider);
  }

  /**
   * Each call resolves the four eager providers anew. Fragments injected at different times
   * receive different objects whenever those providers return new ones.
   */
  @Override
  public void injectMembers(MessagesFragment instance) {
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    // The provider object itself is assigned, which leaves the session lookup to the fragment.
    injectUserSessionProvider(instance, userSessionProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  public static void injectEventBusManager(
      MessagesFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      MessagesFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectUserSessionProvider(
      MessagesFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  /**
   * The field is written directly, which works only because the fragment declares it without
   * private access in this same package.
   */
  public static void injectImageLoader(MessagesFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(
      MessagesFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
