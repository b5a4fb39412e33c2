/*
 * Attaches the header TextView and the specs LinearLayout of an AddMotoMainSpecsFragment to its
 * fields, looking each one up by id in the inflated view, and clears both fields again on unbind.
 * Call unbind at most once.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class AddMotoMainSpecsFragment_ViewBinding implements Unbinder {
  private AddMotoMainSpecsFragment target;

  public AddMotoMainSpecsFragment_ViewBinding(AddMotoMainSpecsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the quoted field if the id is absent
    // from the source view.
    target.header = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_specs_header, "field 'header'", TextView.class);
    target.specsLayout = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_specs_layout, "field 'specsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddMotoMainSpecsFragment target = this.target;
    // A null target means unbind already ran, so a second call is rejected here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.specsLayout = null;
  }
}
