/*
 * Connects an AddFirstRateViewHolder to its row view by finding the add-first-rate view by id and
 * storing it in the holder; unbind later clears that field.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoWithDataAdapter$AddFirstRateViewHolder_ViewBinding implements Unbinder {
  private MotoWithDataAdapter.AddFirstRateViewHolder target;

  public MotoWithDataAdapter$AddFirstRateViewHolder_ViewBinding(MotoWithDataAdapter.AddFirstRateViewHolder target,
      View source) {
    this.target = target;

    target.addFirstRate = Utils.findRequiredView(source, R.id.md_add_first_rate, "field 'addFirstRate'");
  }

  @Override
  public void unbind() {
    MotoWithDataAdapter.AddFirstRateViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addFirstRate = null;
  }
}
