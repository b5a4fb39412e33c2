/*
 * Binds the avatar image and nickname text of a profile name row onto a NameViewHolder and clears
 * both on unbind.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicProfileAdapter$NameViewHolder_ViewBinding implements Unbinder {
  private PublicProfileAdapter.NameViewHolder target;

  public PublicProfileAdapter$NameViewHolder_ViewBinding(PublicProfileAdapter.NameViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.pp_name_avatar, "field 'avatar'", ImageView.class);
    // The view with id pp_name_nickname goes into the holder's field name. The quoted string names
    // that field in the error thrown when the id is missing.
    target.name = Utils.findRequiredViewAsType(source, R.id.pp_name_nickname, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicProfileAdapter.NameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
  }
}
