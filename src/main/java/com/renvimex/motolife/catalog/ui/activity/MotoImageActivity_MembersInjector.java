/*
 * Fills the injected field of MotoImageActivity. injectMembers takes a value from the provider on
 * each call and stores it through injectImageLoader. The static injectImageLoader assigns the
 * field directly, which works only because imageLoader has package access in this same package.
 */
package com.renvimex.motolife.catalog.ui.activity;

import com.renvimex.motolife.core.io.IImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MotoImageActivity_MembersInjector implements MembersInjector<MotoImageActivity> {
    private final Provider<IImageLoader> imageLoaderProvider;

    public MotoImageActivity_MembersInjector(Provider<IImageLoader> imageLoaderProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
    }

    @Override
    public void injectMembers(MotoImageActivity instance) {
        // The provider is asked once per injection, so whether instances are shared depends on how
        // the provider is scoped.
        injectImageLoader(instance, imageLoaderProvider.get());
    }

    public static MembersInjector<MotoImageActivity> create(Provider<IImageLoader> imageLoaderProvider) {
        return new MotoImageActivity_MembersInjector(imageLoaderProvider);
    }

    public static void injectImageLoader(MotoImageActivity instance, IImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
