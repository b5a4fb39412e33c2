/*
 * Assigns a SpecViewHolder its layout, name and value views, found by id in the row view. unbind
 * drops the holder reference and those three fields.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoWithDataAdapter$SpecViewHolder_ViewBinding implements Unbinder {
  private MotoWithDataAdapter.SpecViewHolder target;

  public MotoWithDataAdapter$SpecViewHolder_ViewBinding(MotoWithDataAdapter.SpecViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.md_spec_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.md_spec_name, "field 'name'", TextView.class);
    // Both text fields are required, so a row layout without either id makes the constructor throw
    // with the field description.
    target.value = Utils.findRequiredViewAsType(source, R.id.md_spec_value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    MotoWithDataAdapter.SpecViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.value = null;
  }
}
