/*
 * Wraps AppModule's provideProfileClient binding as a Dagger Factory for ProfileClient. Each get()
 * goes through the static provideProfileClient, which asks the module again and caches nothing.
 * The module receives the UserSession provider itself, not a session. A null result is rejected
 * with a NullPointerException carrying the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.profile.io.ProfileClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideProfileClientFactory implements Factory<ProfileClient> {
  private final AppModule module;

  /**
   * Stored and forwarded as a Provider, so creating or calling this factory never resolves a
   * UserSession on its own.
   */
  private final Provider<UserSession> userSessionProvider;

  public AppModule_ProvideProfileClientFactory(
      AppModule module, Provider<UserSession> userSessionProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public ProfileClient get() {
    return provideProfileClient(module, userSessionProvider);
  }

  public static AppModule_ProvideProfileClientFactory create(
      AppModule module, Provider<UserSession> userSessionProvider) {
    return new AppModule_ProvideProfileClientFactory(module, userSessionProvider);
  }

  public static ProfileClient provideProfileClient(AppModule instance,
      Provider<UserSession> userSessionProvider) {
    return Preconditions.checkNotNull(
        instance.provideProfileClient(userSessionProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
