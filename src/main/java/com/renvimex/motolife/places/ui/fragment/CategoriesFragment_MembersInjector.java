/*
 * Fills the two @Inject fields of a CategoriesFragment from providers given at construction. The
 * task executor is fetched from its provider once, at injection, while the session provider is
 * handed over unresolved, so the fragment fetches a session each time it calls get().
 */
package com.renvimex.motolife.places.ui.fragment;

import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoriesFragment_MembersInjector
        implements MembersInjector<CategoriesFragment> {
    private final Provider<TasksExecutor> tasksExecutorProvider;
    private final Provider<UserSession> userSessionProvider;

    public CategoriesFragment_MembersInjector(
            Provider<TasksExecutor> tasksExecutorProvider,
            Provider<UserSession> userSessionProvider) {
        this.tasksExecutorProvider = tasksExecutorProvider;
        this.userSessionProvider = userSessionProvider;
    }

    /**
     * Static factory that just calls the constructor.
     */
    public static MembersInjector<CategoriesFragment> create(
            Provider<TasksExecutor> tasksExecutorProvider,
            Provider<UserSession> userSessionProvider) {
        return new CategoriesFragment_MembersInjector(tasksExecutorProvider, userSessionProvider);
    }

    @Override
    public void injectMembers(CategoriesFragment instance) {
        injectTasksExecutor(instance, tasksExecutorProvider.get());
        injectUserSessionProvider(instance, userSessionProvider);
    }

    /**
     * These static helpers write the fragment's package-private fields directly, so this class has
     * to stay in the fragment's package.
     */
    public static void injectTasksExecutor(
            CategoriesFragment instance, TasksExecutor tasksExecutor) {
        instance.tasksExecutor = tasksExecutor;
    }

    public static void injectUserSessionProvider(
            CategoriesFragment instance, Provider<UserSession> userSessionProvider) {
        instance.userSessionProvider = userSessionProvider;
    }
}
