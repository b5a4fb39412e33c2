/*
 * Fills the four injected fields of TopMotoListFragment from providers. create or the constructor
 * stores the providers, and injectMembers takes a value from three of them. For UserSession it
 * hands over the provider itself, so the fragment can fetch the session each time it needs one.
 * The static inject methods assign the fields directly, which works only because those fields are
 * not private and share this package.
 */
package com.renvimex.motolife.top.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopMotoListFragment_MembersInjector implements MembersInjector<TopMotoListFragment> {
    /**
     * One provider per injected field of the fragment, kept for the injector's lifetime.
     */
    private final Provider<EventBusManager> eventBusManagerProvider;

    private final Provider<TasksExecutor> tasksExecutorProvider;

    private final Provider<UserSession> userSessionProvider;

    private final Provider<IImageLoader> imageLoaderProvider;

    public TopMotoListFragment_MembersInjector(
        Provider<EventBusManager> eventBusManagerProvider,
        Provider<TasksExecutor> tasksExecutorProvider,
        Provider<UserSession> userSessionProvider,
        Provider<IImageLoader> imageLoaderProvider) {  
      this.eventBusManagerProvider = eventBusManagerProvider;
      this.tasksExecutorProvider = tasksExecutorProvider;
      this.userSessionProvider = userSessionProvider;
      this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * Static factory that is equivalent to the constructor.
     */
    public static MembersInjector<TopMotoListFragment> create(
        Provider<EventBusManager> eventBusManagerProvider,
        Provider<TasksExecutor> tasksExecutorProvider,
        Provider<UserSession> userSessionProvider,
        Provider<IImageLoader> imageLoaderProvider) {    
      return new TopMotoListFragment_MembersInjector(eventBusManagerProvider, tasksExecutorProvider, userSessionProvider, imageLoaderProvider);
    }

    /**
     * Assigns in a fixed order: bus, executor, session provider, image loader.
     */
    @Override
    public void injectMembers(TopMotoListFragment instance) {    
      injectEventBusManager(instance, eventBusManagerProvider.get());
      injectTasksExecutor(instance, tasksExecutorProvider.get());
      // The provider is stored as is, not resolved, unlike the three fields above.
      injectUserSessionProvider(instance, userSessionProvider);
      injectImageLoader(instance, imageLoaderProvider.get());
    }

  /**
   * Each static setter can also be used alone to set a single field, for example in tests.
   */
  public static void injectEventBusManager(TopMotoListFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(TopMotoListFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectUserSessionProvider(TopMotoListFragment instance, Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }

  public static void injectImageLoader(TopMotoListFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
