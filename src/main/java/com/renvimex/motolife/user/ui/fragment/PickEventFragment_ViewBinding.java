/*
 * Connects PickEventFragment's root layout, heading label and recycler view to views in the
 * inflated layout, and clears them on unbind. Each view is found by id when the binding is
 * created. The root layout is kept as a plain View, while the other two are checked against
 * TextView and RecyclerView. unbind nulls all three and refuses a second call.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PickEventFragment_ViewBinding implements Unbinder {
  private PickEventFragment target;

  @UiThread
  public PickEventFragment_ViewBinding(PickEventFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing; unlike the two lines after it, it does not
    // check the view's type.
    target.rootLayout = Utils.findRequiredView(source, R.id.pick_moto_root_layout, "field 'rootLayout'");
    target.label = Utils.findRequiredViewAsType(source, R.id.pick_moto_label, "field 'label'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pick_moto_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickEventFragment target = this.target;
    // Throws on a repeated unbind, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.label = null;
    target.recyclerView = null;
  }
}
