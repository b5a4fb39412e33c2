/*
 * Fills the three @Inject fields of a PlaceFragment from providers given at construction.
 * injectMembers fetches from each provider once and writes the result through one static helper
 * per field, so the fragment holds plain instances, not providers. The helpers assign
 * package-private fields, so this class must share the fragment's package.
 */
package com.renvimex.motolife.places.ui.fragment;

import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.task.TasksExecutor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaceFragment_MembersInjector implements MembersInjector<PlaceFragment> {
    private final Provider<IImageLoader> imageLoaderProvider;
    private final Provider<EventBusManager> eventBusManagerProvider;
    private final Provider<TasksExecutor> tasksExecutorProvider;

    public PlaceFragment_MembersInjector(
            Provider<IImageLoader> imageLoaderProvider,
            Provider<EventBusManager> eventBusManagerProvider,
            Provider<TasksExecutor> tasksExecutorProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.eventBusManagerProvider = eventBusManagerProvider;
        this.tasksExecutorProvider = tasksExecutorProvider;
    }

    /**
     * Static factory that just calls the constructor.
     */
    public static MembersInjector<PlaceFragment> create(
            Provider<IImageLoader> imageLoaderProvider,
            Provider<EventBusManager> eventBusManagerProvider,
            Provider<TasksExecutor> tasksExecutorProvider) {
        return new PlaceFragment_MembersInjector(
                imageLoaderProvider, eventBusManagerProvider, tasksExecutorProvider);
    }

    @Override
    public void injectMembers(PlaceFragment instance) {
        // Each provider's get() is called once per injected fragment; whether the instance is
        // shared is up to the provider.
        injectImageLoader(instance, imageLoaderProvider.get());
        injectEventBusManager(instance, eventBusManagerProvider.get());
        injectTasksExecutor(instance, tasksExecutorProvider.get());
    }

    /**
     * Can also be called on its own to set just this one field, for example to swap in a different
     * loader.
     */
    public static void injectImageLoader(
            PlaceFragment instance, IImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectEventBusManager(
            PlaceFragment instance, EventBusManager eventBusManager) {
        instance.eventBusManager = eventBusManager;
    }

    public static void injectTasksExecutor(
            PlaceFragment instance, TasksExecutor tasksExecutor) {
        instance.tasksExecutor = tasksExecutor;
    }
}
