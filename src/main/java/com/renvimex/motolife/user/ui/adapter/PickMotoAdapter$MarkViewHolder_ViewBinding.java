/*
 * Connects a mark row's clickable layout and name text to a MarkViewHolder, and unbind nulls both
 * fields again; unbind works once only.
 */
package com.renvimex.motolife.user.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PickMotoAdapter$MarkViewHolder_ViewBinding implements Unbinder {
  private PickMotoAdapter.MarkViewHolder target;

  @UiThread
  public PickMotoAdapter$MarkViewHolder_ViewBinding(PickMotoAdapter.MarkViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming the field when the row lacks the id.
    target.layout = Utils.findRequiredView(source, R.id.pick_moto_mark_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.pick_moto_mark, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickMotoAdapter.MarkViewHolder target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
  }
}
