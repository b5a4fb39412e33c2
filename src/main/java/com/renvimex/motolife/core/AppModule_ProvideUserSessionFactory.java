/*
 * Wraps AppModule.provideUserSession as a Dagger Factory for UserSession. Both get() and the
 * static provideUserSession call the module on each request and store no instance. A null returned
 * by the module is rejected with a NullPointerException carrying the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.model.UserSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideUserSessionFactory implements Factory<UserSession> {
  private final AppModule module;

  public AppModule_ProvideUserSessionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public UserSession get() {
    return provideUserSession(module);
  }

  public static AppModule_ProvideUserSessionFactory create(AppModule module) {
    return new AppModule_ProvideUserSessionFactory(module);
  }

  public static UserSession provideUserSession(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
