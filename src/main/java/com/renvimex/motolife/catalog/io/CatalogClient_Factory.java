/*
 * Dagger factory that builds a new CatalogClient on every get() call, passing along the session
 * provider it was created with; create and newInstance are the static entry points the injection
 * framework calls.
 */
package com.renvimex.motolife.catalog.io;

import com.renvimex.motolife.core.model.UserSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CatalogClient_Factory implements Factory<CatalogClient> {
  private final Provider<UserSession> userSessionProvider;

  public CatalogClient_Factory(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public CatalogClient get() {
    return newInstance(userSessionProvider);
  }

  public static CatalogClient_Factory create(Provider<UserSession> userSessionProvider) {
    return new CatalogClient_Factory(userSessionProvider);
  }

  /**
   * Can also be called directly; it keeps no instance and does no caching.
   */
  public static CatalogClient newInstance(Provider<UserSession> userSessionProvider) {
    return new CatalogClient(userSessionProvider);
  }
}
