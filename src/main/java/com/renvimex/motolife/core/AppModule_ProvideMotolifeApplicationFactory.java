/*
 * Wraps AppModule.provideMotolifeApplication as a Dagger Factory, so the component can supply the
 * application object. Each get() goes through the static helper, which calls the module every time
 * without caching. If the module returns null, the helper throws a NullPointerException with the
 * given message.
 */
package com.renvimex.motolife.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMotolifeApplicationFactory implements Factory<MotolifeApplication> {
  private final AppModule module;

  public AppModule_ProvideMotolifeApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MotolifeApplication get() {
    return provideMotolifeApplication(module);
  }

  public static AppModule_ProvideMotolifeApplicationFactory create(AppModule module) {
    return new AppModule_ProvideMotolifeApplicationFactory(module);
  }

  public static MotolifeApplication provideMotolifeApplication(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMotolifeApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
