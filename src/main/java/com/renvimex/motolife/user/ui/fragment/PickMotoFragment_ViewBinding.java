/*
 * Connects PickMotoFragment's three view fields to the views in its inflated layout by id, and
 * clears them again on unbind.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PickMotoFragment_ViewBinding implements Unbinder {
  private PickMotoFragment target;

  /**
   * Each lookup is a required one, so a layout without one of these ids fails here rather than
   * leaving a field null.
   */
  public PickMotoFragment_ViewBinding(PickMotoFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.pick_moto_root_layout, "field 'rootLayout'");
    target.label = Utils.findRequiredViewAsType(source, R.id.pick_moto_label, "field 'label'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pick_moto_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PickMotoFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.label = null;
    target.recyclerView = null;
  }
}
