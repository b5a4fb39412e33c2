/*
 * Wraps AppModule.provideMapDataHolder as a Dagger Factory for MapDataHolder. Each get() goes
 * through the static provideMapDataHolder, which calls the module anew, because this class stores
 * no instance of its own. A null from the module is rejected with a NullPointerException carrying
 * the given message.
 */
package com.renvimex.motolife.core;

import com.renvimex.motolife.map.ui.model.MapDataHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideMapDataHolderFactory implements Factory<MapDataHolder> {
  private final AppModule module;

  public AppModule_ProvideMapDataHolderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MapDataHolder get() {
    return provideMapDataHolder(module);
  }

  public static AppModule_ProvideMapDataHolderFactory create(AppModule module) {
    return new AppModule_ProvideMapDataHolderFactory(module);
  }

  public static MapDataHolder provideMapDataHolder(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMapDataHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
