/*
 * Binds the address holder's TextView from the row view when the holder is constructed, and clears
 * it on unbind. The target reference is nulled before the field, so a second unbind call throws
 * IllegalStateException.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PlaceAdapter$AddressViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.AddressViewHolder target;

  public PlaceAdapter$AddressViewHolder_ViewBinding(PlaceAdapter.AddressViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if place_address is missing from the row view or is not a
    // TextView.
    target.address = Utils.findRequiredViewAsType(source, R.id.place_address, "field 'address'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaceAdapter.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.address = null;
  }
}
