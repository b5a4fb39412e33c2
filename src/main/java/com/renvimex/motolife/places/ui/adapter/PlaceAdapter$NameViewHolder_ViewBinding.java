/*
 * Fills the name holder's title TextView and logo ImageView from the row view on construction, and
 * nulls both on unbind.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PlaceAdapter$NameViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.NameViewHolder target;

  public PlaceAdapter$NameViewHolder_ViewBinding(PlaceAdapter.NameViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'name'", TextView.class);
    // The holder sets a typeface on name right after binding, so both fields must be assigned
    // during construction.
    target.logo = Utils.findRequiredViewAsType(source, R.id.place_logo, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaceAdapter.NameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.logo = null;
  }
}
