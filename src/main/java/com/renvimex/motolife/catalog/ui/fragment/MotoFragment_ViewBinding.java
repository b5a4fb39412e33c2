/*
 * Assigns MotoFragment's two bound views from the inflated layout when ButterKnife.bind runs in
 * onCreateView, and unbind nulls them again. findRequiredViewAsType fails with an exception naming
 * the field if either id is missing or has the wrong type.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoFragment_ViewBinding implements Unbinder {
  private MotoFragment target;

  public MotoFragment_ViewBinding(MotoFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MotoFragment target = this.target;
    // target is cleared on the first unbind, so a second unbind throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
