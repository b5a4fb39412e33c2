/*
 * Dagger member injector that fills ChatActivity's injected fields from providers given to its
 * constructor or to create. injectMembers sets the event bus manager and the task executor from
 * the values their providers return at injection time, but stores the user session provider
 * itself, so each userSessionProvider.get() in the activity asks for the session again. The static
 * per-field setters can each fill one field on their own. The fields must be non-private for these
 * direct assignments to compile.
 */
package com.renvimex.motolife.chat.ui.activity;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {

    private final Provider<EventBusManager> eventBusManagerProvider;
    private final Provider<TasksExecutor> tasksExecutorProvider;
    private final Provider<UserSession> userSessionProvider;

    public ChatActivity_MembersInjector(Provider<EventBusManager> eventBusManagerProvider,
                                        Provider<TasksExecutor> tasksExecutorProvider,
                                        Provider<UserSession> userSessionProvider) {

        this.eventBusManagerProvider = eventBusManagerProvider;
        this.tasksExecutorProvider = tasksExecutorProvider;
        this.userSessionProvider = userSessionProvider;
    }

    public static MembersInjector<ChatActivity> create(Provider<EventBusManager> eventBusManagerProvider,
                                                       Provider<TasksExecutor> tasksExecutorProvider,
                                                       Provider<UserSession> userSessionProvider) {

        return new ChatActivity_MembersInjector(eventBusManagerProvider,
                tasksExecutorProvider,
                userSessionProvider);
    }

    /**
     * Called through MotolifeApplication's component when ChatActivity.onCreate calls
     * inject(this).
     */
    @Override
    public void injectMembers(ChatActivity instance) {

        injectEventBusManager(instance, eventBusManagerProvider.get());
        injectTasksExecutor(instance, tasksExecutorProvider.get());
        // Passes the Provider, not a session, so the activity sees the session current at each
        // lookup.
        injectUserSessionProvider(instance, userSessionProvider);
    }

    public static void injectEventBusManager(ChatActivity instance, EventBusManager eventBusManager) {

        instance.eventBusManager = eventBusManager;
    }

    public static void injectTasksExecutor(ChatActivity instance, TasksExecutor tasksExecutor) {

        instance.tasksExecutor = tasksExecutor;
    }

    public static void injectUserSessionProvider(ChatActivity instance, Provider<UserSession> userSessionProvider) {

        instance.userSessionProvider = userSessionProvider;
    }
}
