/*
 * Turns AppModule.provideDateTimeUtils into a Factory whose static helper can also be called
 * without a factory instance. Both paths check the result for null and throw NullPointerException.
 * The factory keeps no DateTimeUtils, so each get() builds a new one.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDateTimeUtilsFactory implements Factory<DateTimeUtils> {
  private final AppModule module;

  public AppModule_ProvideDateTimeUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DateTimeUtils get() {
    return provideDateTimeUtils(module);
  }

  public static AppModule_ProvideDateTimeUtilsFactory create(AppModule module) {
    return new AppModule_ProvideDateTimeUtilsFactory(module);
  }

  public static DateTimeUtils provideDateTimeUtils(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDateTimeUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
