/*
 * Dagger factory that keeps the UserSession provider and builds a fresh ProfileClient on every
 * get(). create wraps a provider in a new factory, and newInstance calls the constructor directly
 * with it.
 */
package com.renvimex.motolife.profile.io;

import com.renvimex.motolife.core.model.UserSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileClient_Factory implements Factory<ProfileClient> {
  private final Provider<UserSession> userSessionProvider;

  public ProfileClient_Factory(Provider<UserSession> userSessionProvider) {
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public ProfileClient get() {
    return newInstance(userSessionProvider);
  }

  public static ProfileClient_Factory create(Provider<UserSession> userSessionProvider) {
    return new ProfileClient_Factory(userSessionProvider);
  }

  public static ProfileClient newInstance(Provider<UserSession> userSessionProvider) {
    return new ProfileClient(userSessionProvider);
  }
}
