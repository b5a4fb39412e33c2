/*
 * Binds the header label and the LinearLayout that holds the spec rows to a
 * ChangeMotoSpecsFragment's fields from its inflated view, and unbind clears both fields. The
 * first unbind nulls the stored target, so a second call throws IllegalStateException.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ChangeMotoSpecsFragment_ViewBinding implements Unbinder {
  private ChangeMotoSpecsFragment target;

  public ChangeMotoSpecsFragment_ViewBinding(ChangeMotoSpecsFragment target, View source) {
    this.target = target;

    target.moto = Utils.findRequiredViewAsType(source, R.id.catalog_change_specs_moto, "field 'moto'", TextView.class);
    // The view under this id must be a LinearLayout; a view of any other type makes the binding
    // throw.
    target.specsLayout = Utils.findRequiredViewAsType(source, R.id.catalog_change_specs_layout, "field 'specsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeMotoSpecsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moto = null;
    target.specsLayout = null;
  }
}
