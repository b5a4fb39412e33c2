/*
 * Factory for the DealsClient binding, the one factory here that needs a dependency: the Provider
 * of UserSession given at construction. Each get() passes that same provider, not a resolved
 * session, to AppModule.provideDealsClient. The client it builds can therefore look up the session
 * when it needs it, and a null client is rejected with NullPointerException.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.deals.io.DealsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDealsClientFactory implements Factory<DealsClient> {
  private final AppModule module;

  private final Provider<UserSession> userSessionProvider;

  public AppModule_ProvideDealsClientFactory(AppModule module, Provider<UserSession> userSessionProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public DealsClient get() {
    return provideDealsClient(module, userSessionProvider);
  }

  public static AppModule_ProvideDealsClientFactory create(AppModule module, Provider<UserSession> userSessionProvider) {
    return new AppModule_ProvideDealsClientFactory(module, userSessionProvider);
  }

  public static DealsClient provideDealsClient(AppModule instance, Provider<UserSession> userSessionProvider) {
    return Preconditions.checkNotNull(
        instance.provideDealsClient(userSessionProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
