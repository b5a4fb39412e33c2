/*
 * Gives a HeaderViewHolder its header text view from the inflated row and takes it back on unbind.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicProfileAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PublicProfileAdapter.HeaderViewHolder target;

  public PublicProfileAdapter$HeaderViewHolder_ViewBinding(PublicProfileAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.pp_header_text, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicProfileAdapter.HeaderViewHolder target = this.target;
    // Throws if the bindings were already cleared, so unbind works once per binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
  }
}
