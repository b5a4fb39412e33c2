/*
 * Exposes AppModule.provideBitmapUtils as a Factory. Each get() goes through the static
 * provideBitmapUtils, which calls the module anew and throws NullPointerException if it returns
 * null. Keeping a single BitmapUtils for the @Singleton binding is left to whoever holds this
 * factory.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.util.BitmapUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBitmapUtilsFactory implements Factory<BitmapUtils> {
  private final AppModule module;

  public AppModule_ProvideBitmapUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BitmapUtils get() {
    return provideBitmapUtils(module);
  }

  public static AppModule_ProvideBitmapUtilsFactory create(AppModule module) {
    return new AppModule_ProvideBitmapUtilsFactory(module);
  }

  public static BitmapUtils provideBitmapUtils(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBitmapUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
