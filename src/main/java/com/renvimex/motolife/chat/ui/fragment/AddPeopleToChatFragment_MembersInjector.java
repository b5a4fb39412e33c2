/*
 * Fills the fragment's @Inject fields from five providers. injectMembers calls get() once per call
 * for four dependencies. It passes the UserSession provider itself unresolved, so the fragment can
 * call get() again whenever it needs the current session, as loadData and reloadBikersList do. The
 * static inject methods assign the fields directly, so those fields must stay visible to this
 * same-package class.
 */
package com.renvimex.motolife.chat.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class AddPeopleToChatFragment_MembersInjector implements MembersInjector<AddPeopleToChatFragment> {
  /**
   * One provider per injected field, held so each injectMembers call resolves them again.
   */
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  public AddPeopleToChatFragment_MembersInjector(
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
   * Static factory equal to calling the constructor with the same five providers.
   */
  public static MembersInjector<AddPeopleToChatFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<UserSession> userSessionProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new AddPeopleToChatFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, userSessionProvider, imageLoaderProvider, dateTimeUtilsProvider);
  }

  /**
   * Each setter writes a separate field, so the order of these calls does not matter.
   */
  @Override
  public void injectMembers(AddPeopleToChatFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    // Passed unresolved, unlike the others, because the fragment's field type is
    // Provider<UserSession>.
    injectUserSessionProvider(instance, userSessionProvider);
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  /**
   * Assigns the field directly; making the field private would break this access.
   */
  public static void injectTasksExecutor(
      AddPeopleToChatFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      AddPeopleToChatFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectUserSessionProvider(
      AddPeopleToChatFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectImageLoader(
      AddPeopleToChatFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(
      AddPeopleToChatFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
