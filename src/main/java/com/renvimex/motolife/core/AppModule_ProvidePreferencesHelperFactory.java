/*
 * Wraps AppModule.providePreferencesHelper as a Dagger Factory for PreferencesHelper. get()
 * delegates to the static providePreferencesHelper, which calls the module on every request
 * without keeping an instance. A null returned by the module fails fast as a NullPointerException
 * with the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.prefs.PreferencesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final AppModule module;

  public AppModule_ProvidePreferencesHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PreferencesHelper get() {
    return providePreferencesHelper(module);
  }

  public static AppModule_ProvidePreferencesHelperFactory create(AppModule module) {
    return new AppModule_ProvidePreferencesHelperFactory(module);
  }

  public static PreferencesHelper providePreferencesHelper(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providePreferencesHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
