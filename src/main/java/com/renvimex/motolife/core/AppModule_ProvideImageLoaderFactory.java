/*
 * Wraps AppModule.provideImageLoader as a Dagger Factory for IImageLoader. Both get() and the
 * static provideImageLoader call the module on each request and cache nothing. A null returned by
 * the module becomes a NullPointerException with the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.core.io.IImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideImageLoaderFactory implements Factory<IImageLoader> {
  private final AppModule module;

  public AppModule_ProvideImageLoaderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IImageLoader get() {
    return provideImageLoader(module);
  }

  public static AppModule_ProvideImageLoaderFactory create(AppModule module) {
    return new AppModule_ProvideImageLoaderFactory(module);
  }

  public static IImageLoader provideImageLoader(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
