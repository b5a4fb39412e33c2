/*
 * Wraps AppModule's provideEventsClient binding as a Dagger Factory, so a component can obtain an
 * EventsClient on demand. Both get() and the static provideEventsClient call the module again on
 * each request, and this factory caches nothing. The module receives the UserSession provider
 * itself, not a resolved session. A null result becomes a NullPointerException carrying the given
 * message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.events.io.EventsClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEventsClientFactory implements Factory<EventsClient> {
  private final AppModule module;

  /**
   * Kept and handed on as a Provider, so this factory never resolves a UserSession itself.
   */
  private final Provider<UserSession> userSessionProvider;

  public AppModule_ProvideEventsClientFactory(
      AppModule module, Provider<UserSession> userSessionProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public EventsClient get() {
    return provideEventsClient(module, userSessionProvider);
  }

  public static AppModule_ProvideEventsClientFactory create(
      AppModule module, Provider<UserSession> userSessionProvider) {
    return new AppModule_ProvideEventsClientFactory(module, userSessionProvider);
  }

  public static EventsClient provideEventsClient(AppModule instance,
      Provider<UserSession> userSessionProvider) {
    return Preconditions.checkNotNull(
        instance.provideEventsClient(userSessionProvider), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
