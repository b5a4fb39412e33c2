/*
 * Wraps AppModule's provideUserClient binding as a Dagger Factory for UserClient. Each get() goes
 * through the static provideUserClient, which calls the module anew and keeps nothing. The module
 * receives the UserSession provider unresolved. A null result is turned into a
 * NullPointerException carrying the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.user.io.UserClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUserClientFactory implements Factory<UserClient> {
  private final AppModule module;

  /**
   * Kept as a Provider and handed to the module, so this factory resolves no session itself.
   */
  private final Provider<UserSession> userSessionProvider;

  public AppModule_ProvideUserClientFactory(
      AppModule module, Provider<UserSession> userSessionProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public UserClient get() {
    return provideUserClient(module, userSessionProvider);
  }

  public static AppModule_ProvideUserClientFactory create(
      AppModule module, Provider<UserSession> userSessionProvider) {
    return new AppModule_ProvideUserClientFactory(module, userSessionProvider);
  }

  public static UserClient provideUserClient(AppModule instance,
      Provider<UserSession> userSessionProvider) {
    return Preconditions.checkNotNull(
        instance.provideUserClient(userSessionProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
