/*
 * Fills the six @Inject fields of PickEventFragment from providers given at construction.
 * injectMembers assigns them in a fixed order, asking five of the providers for a value at that
 * moment. The user session is different: the provider itself is stored, and the fragment calls
 * get() each time it needs the session, in initRadius and loadEvents. Each static inject method is
 * a single package-private field write, so a field can also be set on its own.
 */
package com.renvimex.motolife.user.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PickEventFragment_MembersInjector
    implements MembersInjector<PickEventFragment> {
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  /**
   * The constructor only stores the providers; no provider is called until injectMembers runs.
   */
  public PickEventFragment_MembersInjector(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.userSessionProvider = userSessionProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  /**
   * Creates an injector from the same six providers, in the same order as the constructor.
   */
  public static MembersInjector<PickEventFragment> create(
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<IImageLoader> imageLoaderProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new PickEventFragment_MembersInjector(eventBusManagerProvider, tasksExecutorProvider, imageLoaderProvider, userSessionProvider, preferencesHelperProvider, dateTimeUtilsProvider);
  }

  /**
   * Fields are assigned one after another; none of the assignments reads another injected field,
   * so the order has no effect on the result.
   */
  @Override
  public void injectMembers(PickEventFragment instance) {
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    // The provider is passed as it is, without calling get(), so the fragment asks it for a
    // session only when a session is needed.
    injectUserSessionProvider(instance, userSessionProvider);
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
  }

  public static void injectEventBusManager(
      PickEventFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      PickEventFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectImageLoader(PickEventFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Stores the provider, not a UserSession; the fragment calls get() later, at each use.
   */
  public static void injectUserSessionProvider(PickEventFragment instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectPreferencesHelper(PickEventFragment instance,
      PreferencesHelper preferencesHelper) {
    // A plain field write with no null check, like the other inject methods here.
    instance.preferencesHelper = preferencesHelper;
  }

  public static void injectDateTimeUtils(PickEventFragment instance,
      DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }
}
