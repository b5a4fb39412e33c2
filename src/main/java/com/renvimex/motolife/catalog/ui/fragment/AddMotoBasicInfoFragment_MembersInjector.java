/*
 * Implements Dagger's MembersInjector for the fragment. The three providers given to the
 * constructor or to create are each queried once per injectMembers call, and the results are
 * written straight into the fragment's package-private @Inject fields.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.BitmapUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddMotoBasicInfoFragment_MembersInjector implements MembersInjector<AddMotoBasicInfoFragment> {
  private final Provider<TasksExecutor> tasksExecutorProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<BitmapUtils> bitmapUtilsProvider;

  public AddMotoBasicInfoFragment_MembersInjector(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    this.tasksExecutorProvider = tasksExecutorProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
  }

  public static MembersInjector<AddMotoBasicInfoFragment> create(
      Provider<TasksExecutor> tasksExecutorProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    return new AddMotoBasicInfoFragment_MembersInjector(
        tasksExecutorProvider, eventBusManagerProvider, bitmapUtilsProvider);
  }

  /**
   * Fills the tasks executor, the event bus and the bitmap utils in that order. Whether each get()
   * returns a new or a shared instance depends on the provider passed in.
   */
  @Override
  public void injectMembers(AddMotoBasicInfoFragment instance) {
    injectTasksExecutor(instance, tasksExecutorProvider.get());
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
  }

  /**
   * These static setters let a single field be set on its own. They can write the fields directly
   * because the fragment's fields are package-private and in the same package.
   */
  public static void injectTasksExecutor(
      AddMotoBasicInfoFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }

  public static void injectEventBusManager(
      AddMotoBasicInfoFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectBitmapUtils(
      AddMotoBasicInfoFragment instance, BitmapUtils bitmapUtils) {
    instance.bitmapUtils = bitmapUtils;
  }
}
