/*
 * Factory over AppModule.provideChatUtil, bound to one module through create or the constructor.
 * Every get() calls that module method again, and a null result stops with a NullPointerException
 * naming the non-@Nullable rule.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.chat.ChatUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideChatUtilFactory implements Factory<ChatUtil> {
  private final AppModule module;

  public AppModule_ProvideChatUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ChatUtil get() {
    return provideChatUtil(module);
  }

  public static AppModule_ProvideChatUtilFactory create(AppModule module) {
    return new AppModule_ProvideChatUtilFactory(module);
  }

  public static ChatUtil provideChatUtil(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideChatUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
