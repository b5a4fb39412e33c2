/*
 * Sets a GarageViewHolder's single text view from the row's pp_garage_text id and clears it on
 * unbind.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicProfileAdapter$GarageViewHolder_ViewBinding implements Unbinder {
  private PublicProfileAdapter.GarageViewHolder target;

  public PublicProfileAdapter$GarageViewHolder_ViewBinding(PublicProfileAdapter.GarageViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming 'garage' if the id is missing or the view is not a TextView.
    target.garage = Utils.findRequiredViewAsType(source, R.id.pp_garage_text, "field 'garage'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicProfileAdapter.GarageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.garage = null;
  }
}
