/*
 * Builds UserClient instances from a UserSession provider. Each get call creates a new client and
 * passes it the provider itself rather than a resolved session.
 */
package com.renvimex.motolife.user.io;

import com.renvimex.motolife.core.model.UserSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserClient_Factory implements Factory<UserClient> {
    private final Provider<UserSession> userSessionProvider;

    public UserClient_Factory(Provider<UserSession> userSessionProvider) {  
      this.userSessionProvider = userSessionProvider;
    }

    @Override
    public UserClient get() {  
      // Delegates to newInstance, so both paths construct the client the same way.
      return newInstance(userSessionProvider);
    }

    public static UserClient_Factory create(Provider<UserSession> userSessionProvider) {    
        return new UserClient_Factory(userSessionProvider);
  }

  /**
   * Proxies {@link UserClient#UserClient(Provider)}.
   */
  public static UserClient newInstance(Provider<UserSession> userSessionProvider) {
    return new UserClient(userSessionProvider);
  }
}
