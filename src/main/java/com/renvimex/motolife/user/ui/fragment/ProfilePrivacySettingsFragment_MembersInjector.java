/*
 * Sets the three dependencies of a ProfilePrivacySettingsFragment from Dagger providers that are
 * held since construction. injectMembers writes the fields through the static setters, which
 * assign straight to the fragment's package-visible fields. create and the public constructor
 * produce the same injector.
 */
package com.renvimex.motolife.user.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePrivacySettingsFragment_MembersInjector
    implements MembersInjector<ProfilePrivacySettingsFragment> {
  private final Provider<UserData> userDataProvider;

  private final Provider<EventBusManager> eventBusManagerProvider;

  private final Provider<TasksExecutor> tasksExecutorProvider;

  public ProfilePrivacySettingsFragment_MembersInjector(
      Provider<UserData> userDataProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider) {
    this.userDataProvider = userDataProvider;
    this.eventBusManagerProvider = eventBusManagerProvider;
    this.tasksExecutorProvider = tasksExecutorProvider;
  }

  public static MembersInjector<ProfilePrivacySettingsFragment> create(
      Provider<UserData> userDataProvider,
      Provider<EventBusManager> eventBusManagerProvider,
      Provider<TasksExecutor> tasksExecutorProvider) {
    return new ProfilePrivacySettingsFragment_MembersInjector(
        userDataProvider, eventBusManagerProvider, tasksExecutorProvider);
  }

  @Override
  public void injectMembers(ProfilePrivacySettingsFragment instance) {
    // The UserData provider itself is stored, not a value from it, so the fragment can call get()
    // later and see whatever the provider yields at that time; the event bus and task executor are
    // resolved once, here.
    injectUserDataProvider(instance, userDataProvider);
    injectEventBusManager(instance, eventBusManagerProvider.get());
    injectTasksExecutor(instance, tasksExecutorProvider.get());
  }

  /**
   * Each static setter assigns without any check, so a null argument is stored as is; each one
   * sets a single field and can be called on its own.
   */
  public static void injectUserDataProvider(
      ProfilePrivacySettingsFragment instance, Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectEventBusManager(
      ProfilePrivacySettingsFragment instance, EventBusManager eventBusManager) {
    instance.eventBusManager = eventBusManager;
  }

  public static void injectTasksExecutor(
      ProfilePrivacySettingsFragment instance, TasksExecutor tasksExecutor) {
    instance.tasksExecutor = tasksExecutor;
  }
}
