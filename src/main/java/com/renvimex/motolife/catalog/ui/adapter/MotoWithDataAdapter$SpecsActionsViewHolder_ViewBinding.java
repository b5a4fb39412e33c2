/*
 * Wires the two action views of the specs-actions row, view-all and edit, into a
 * SpecsActionsViewHolder by id. unbind clears them once.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoWithDataAdapter$SpecsActionsViewHolder_ViewBinding implements Unbinder {
  private MotoWithDataAdapter.SpecsActionsViewHolder target;

  public MotoWithDataAdapter$SpecsActionsViewHolder_ViewBinding(MotoWithDataAdapter.SpecsActionsViewHolder target,
      View source) {
    this.target = target;

    // These are plain View lookups with no type check; the adapter only sets click listeners on
    // them.
    target.viewAllSpecs = Utils.findRequiredView(source, R.id.md_specs_actions_view_all, "field 'viewAllSpecs'");
    target.editSpecs = Utils.findRequiredView(source, R.id.md_specs_actions_edit, "field 'editSpecs'");
  }

  @Override
  public void unbind() {
    MotoWithDataAdapter.SpecsActionsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAllSpecs = null;
    target.editSpecs = null;
  }
}
