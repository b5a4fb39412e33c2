/*
 * Wraps AppModule.provideAnalyticsTracker in a Factory the component can call. get() runs the
 * module method on every call and caches nothing itself. The static helper rejects a null result
 * with a NullPointerException carrying the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.analytics.IAnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAnalyticsTrackerFactory implements Factory<IAnalyticsTracker> {
  private final AppModule module;

  public AppModule_ProvideAnalyticsTrackerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IAnalyticsTracker get() {
    return provideAnalyticsTracker(module);
  }

  public static AppModule_ProvideAnalyticsTrackerFactory create(AppModule module) {
    return new AppModule_ProvideAnalyticsTrackerFactory(module);
  }

  public static IAnalyticsTracker provideAnalyticsTracker(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideAnalyticsTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
