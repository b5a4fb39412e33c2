/*
 * Fills the two injected fields of EventParticipantsListFragment, the event bus manager and the
 * tasks executor, from Dagger providers. injectMembers calls get on each provider and writes the
 * result straight into the fragment's fields, so those fields must stay visible to this package.
 * Each static inject method sets a single field.
 */
package com.renvimex.motolife.events.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class EventParticipantsListFragment_MembersInjector implements MembersInjector<EventParticipantsListFragment> {
  /**
   * Supplies the EventBusManager that injectMembers writes into the fragment.
   */
  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  public EventParticipantsListFragment_MembersInjector(Provider<EventBusManager> eventBusManagerProvider, Provider<TasksExecutor> tasksExecutorProvider) {
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
  }

  public static MembersInjector<EventParticipantsListFragment> create(Provider<EventBusManager> eventBusManagerProvider, Provider<TasksExecutor> tasksExecutorProvider) {
    return new EventParticipantsListFragment_MembersInjector(eventBusManagerProvider, tasksExecutorProvider);
  }

  @Override
  public void injectMembers(EventParticipantsListFragment instance) {
    // get is called once per injection, so whether the instance is shared depends on how the
    // provider is scoped.
    instance.eventBusManager = eventBusManagerProvider.get();
    instance.tasksExecutor = tasksExecutorProvider.get();
  }

  public static void injectEventBusManager(EventParticipantsListFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(EventParticipantsListFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }
}
