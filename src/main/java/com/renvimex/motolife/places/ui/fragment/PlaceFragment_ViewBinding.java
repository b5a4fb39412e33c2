/*
 * Binds the fragment's swipe refresh layout and recycler view by id from a root view, and clears
 * both fields again on unbind. Both lookups are required and typed, so a missing view or a view of
 * the wrong type fails in the constructor.
 */
package com.renvimex.motolife.places.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PlaceFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind knows which fragment to clear; it is set to null after the first unbind.
   */
  private PlaceFragment target;

  public PlaceFragment_ViewBinding(PlaceFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlaceFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
