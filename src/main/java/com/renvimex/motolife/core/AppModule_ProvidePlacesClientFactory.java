/*
 * Wraps AppModule's providePlacesClient binding as a Dagger Factory for PlacesClient. Each get()
 * goes through the static providePlacesClient, which calls the module anew and stores no result.
 * The module receives the UserSession provider unresolved. A null result is turned into a
 * NullPointerException carrying the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.places.io.PlacesClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePlacesClientFactory implements Factory<PlacesClient> {
  private final AppModule module;

  /**
   * Passed on as a Provider rather than a session, so this factory resolves no UserSession itself.
   */
  private final Provider<UserSession> userSessionProvider;

  public AppModule_ProvidePlacesClientFactory(
      AppModule module, Provider<UserSession> userSessionProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public PlacesClient get() {
    return providePlacesClient(module, userSessionProvider);
  }

  public static AppModule_ProvidePlacesClientFactory create(
      AppModule module, Provider<UserSession> userSessionProvider) {
    return new AppModule_ProvidePlacesClientFactory(module, userSessionProvider);
  }

  public static PlacesClient providePlacesClient(AppModule instance,
      Provider<UserSession> userSessionProvider) {
    return Preconditions.checkNotNull(
        instance.providePlacesClient(userSessionProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
