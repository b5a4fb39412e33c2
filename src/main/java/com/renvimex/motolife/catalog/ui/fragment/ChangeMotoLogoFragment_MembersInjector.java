package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.BitmapUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's three injected fields from the providers it is built with.
 */
public final class ChangeMotoLogoFragment_MembersInjector
    implements MembersInjector<ChangeMotoLogoFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<BitmapUtils> bitmapUtilsProvider;

  public ChangeMotoLogoFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
  }

  public static MembersInjector<ChangeMotoLogoFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    return new ChangeMotoLogoFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, bitmapUtilsProvider);
  }

  @Override
  public void injectMembers(ChangeMotoLogoFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
  }

  public static void injectTasksExecutor(
      ChangeMotoLogoFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      ChangeMotoLogoFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectBitmapUtils(
      ChangeMotoLogoFragment instance, BitmapUtils bitmapUtils) {
    instance.bitmapUtils = bitmapUtils;
  }
}
