/*
 * Wires an added-motorcycle row's layout, name and logo views onto an AddedMotoViewHolder and
 * clears them later. The constructor fills the holder's fields from the row view, and unbind nulls
 * them and may be called once per binding.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicProfileAdapter$AddedMotoViewHolder_ViewBinding implements Unbinder {
  private PublicProfileAdapter.AddedMotoViewHolder target;

  public PublicProfileAdapter$AddedMotoViewHolder_ViewBinding(PublicProfileAdapter.AddedMotoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id, and the message names the field. The typed
    // lookups also cast the found view to the given class.
    target.layout = Utils.findRequiredView(source, R.id.pp_added_moto_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.pp_added_moto_name, "field 'name'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.pp_added_moto_logo, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublicProfileAdapter.AddedMotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.logo = null;
  }
}
