/*
 * Factory over AppModule.provideEventBusManager, which returns EventBusManager.getInstance()
 * without using the application. get() repeats that call each time, and the static helper throws
 * NullPointerException if it yields null.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.bus.EventBusManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideEventBusManagerFactory implements Factory<EventBusManager> {
  private final AppModule module;

  public AppModule_ProvideEventBusManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBusManager get() {
    return provideEventBusManager(module);
  }

  public static AppModule_ProvideEventBusManagerFactory create(AppModule module) {
    return new AppModule_ProvideEventBusManagerFactory(module);
  }

  public static EventBusManager provideEventBusManager(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideEventBusManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
