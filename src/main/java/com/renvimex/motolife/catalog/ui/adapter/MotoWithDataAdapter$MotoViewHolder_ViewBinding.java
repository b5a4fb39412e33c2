/*
 * Looks up the moto row's logo, title and upload placeholder by id in the source view and stores
 * them in a MotoViewHolder. unbind nulls them again and can run only once.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoWithDataAdapter$MotoViewHolder_ViewBinding implements Unbinder {
  private MotoWithDataAdapter.MotoViewHolder target;

  public MotoWithDataAdapter$MotoViewHolder_ViewBinding(MotoWithDataAdapter.MotoViewHolder target, View source) {
    this.target = target;

    // The typed lookup fails with the quoted field description if the id is missing or the view is
    // not of the given class.
    target.logo = Utils.findRequiredViewAsType(source, R.id.md_moto_logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.md_moto_name, "field 'name'", TextView.class);
    target.uploadLogoLayout = Utils.findRequiredView(source, R.id.md_moto_upload_logo_layout, "field 'uploadLogoLayout'");
  }

  @Override
  public void unbind() {
    MotoWithDataAdapter.MotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.name = null;
    target.uploadLogoLayout = null;
  }
}
