/*
 * Fills the three @Inject fields of a DealFragment from providers held since construction.
 * injectMembers calls get() for the image loader and the date helper and stores the instances they
 * return. For the session it stores the provider itself, so the fragment resolves the session each
 * time it calls get(). Each static inject method assigns one field and can be called on its own.
 */
package com.renvimex.motolife.deals.ui.fragment;

import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.util.DateTimeUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DealFragment_MembersInjector implements MembersInjector<DealFragment> {
  private final Provider<IImageLoader> imageLoaderProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<UserSession> userSessionProvider;

  public DealFragment_MembersInjector(Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider, Provider<UserSession> userSessionProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<DealFragment> create(Provider<IImageLoader> imageLoaderProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider, Provider<UserSession> userSessionProvider) {
    return new DealFragment_MembersInjector(imageLoaderProvider, dateTimeUtilsProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(DealFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
    injectDateTimeUtils(instance, dateTimeUtilsProvider.get());
    // Stores the provider, not a session; DealFragment calls get() later, in its loader and on
    // each load.
    injectUserSessionProvider(instance, userSessionProvider);
  }

  public static void injectImageLoader(DealFragment instance, IImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectDateTimeUtils(DealFragment instance, DateTimeUtils dateTimeUtils) {
    instance.dateTimeUtils = dateTimeUtils;
  }

  public static void injectUserSessionProvider(DealFragment instance,
      Provider<UserSession> userSessionProvider) {
    instance.userSessionProvider = userSessionProvider;
  }
}
