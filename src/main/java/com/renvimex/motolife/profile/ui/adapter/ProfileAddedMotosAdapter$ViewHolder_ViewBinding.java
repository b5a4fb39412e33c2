/*
 * Attaches a ProfileAddedMotosAdapter.ViewHolder to the layout, name and logo views of one
 * inflated row, and clears them again on unbind. Each lookup is required, so a missing id or a
 * view of the wrong class fails in the constructor.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ProfileAddedMotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileAddedMotosAdapter.ViewHolder target;

  public ProfileAddedMotosAdapter$ViewHolder_ViewBinding(ProfileAddedMotosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.pp_added_moto_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.pp_added_moto_name, "field 'name'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.pp_added_moto_logo, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileAddedMotosAdapter.ViewHolder target = this.target;
    // Clearing target first means a repeated unbind throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.logo = null;
  }
}
