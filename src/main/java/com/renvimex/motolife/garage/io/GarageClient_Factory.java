/*
 * Dagger factory for GarageClient. create() wraps the session provider, and get() and
 * newInstance() build a new GarageClient on every call, handing over the provider itself rather
 * than a resolved UserSession.
 */
package com.renvimex.motolife.garage.io;

import com.renvimex.motolife.core.model.UserSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GarageClient_Factory implements Factory<GarageClient> {
  private final Provider<UserSession> userSessionProvider;

  public GarageClient_Factory(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public GarageClient get() {
    return newInstance(userSessionProvider);
  }

  public static GarageClient_Factory create(Provider<UserSession> userSessionProvider) {
    return new GarageClient_Factory(userSessionProvider);
  }

  public static GarageClient newInstance(Provider<UserSession> userSessionProvider) {
    return new GarageClient(userSessionProvider);
  }
}
