/*
 * Sets EditVehicleFragment's two injected fields: the user data is handed over as a provider, so
 * it is resolved at each get(), while the bitmap helper is fetched once when injection runs. The
 * constructor and create only store the two providers, and injectMembers applies both static
 * setters in turn.
 */
package com.renvimex.motolife.garage.ui.fragment;

import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.util.BitmapUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditVehicleFragment_MembersInjector implements MembersInjector<EditVehicleFragment> {
  private final Provider<UserData> userDataProvider;

  private final Provider<BitmapUtils> bitmapUtilsProvider;

  public EditVehicleFragment_MembersInjector(Provider<UserData> userDataProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    this.userDataProvider = userDataProvider;
    this.bitmapUtilsProvider = bitmapUtilsProvider;
  }

  public static MembersInjector<EditVehicleFragment> create(Provider<UserData> userDataProvider,
      Provider<BitmapUtils> bitmapUtilsProvider) {
    return new EditVehicleFragment_MembersInjector(userDataProvider, bitmapUtilsProvider);
  }

  @Override
  public void injectMembers(EditVehicleFragment instance) {
    injectUserDataProvider(instance, userDataProvider);
    // get() is called here, so the fragment keeps the one BitmapUtils obtained at injection time.
    injectBitmapUtils(instance, bitmapUtilsProvider.get());
  }

  public static void injectUserDataProvider(EditVehicleFragment instance,
      Provider<UserData> userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectBitmapUtils(EditVehicleFragment instance, BitmapUtils bitmapUtils) {
    instance.bitmapUtils = bitmapUtils;
  }
}
