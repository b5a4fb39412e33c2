/*
 * Wraps AppModule.provideUserData as a Dagger Factory for UserData. get() and the static
 * provideUserData call the module on every request without caching. A null returned by the module
 * fails as a NullPointerException with the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.model.UserData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUserDataFactory implements Factory<UserData> {
  private final AppModule module;

  public AppModule_ProvideUserDataFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserData get() {
    return provideUserData(module);
  }

  public static AppModule_ProvideUserDataFactory create(AppModule module) {
    return new AppModule_ProvideUserDataFactory(module);
  }

  public static UserData provideUserData(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
