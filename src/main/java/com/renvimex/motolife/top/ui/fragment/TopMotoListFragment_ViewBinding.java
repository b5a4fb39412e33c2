/*
 * Finds the swipe layout and the recycler view by id in the inflated root and assigns them to the
 * fragment's fields; unbind clears them again.
 */
package com.renvimex.motolife.top.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class TopMotoListFragment_ViewBinding implements Unbinder {
  private TopMotoListFragment target;

  public TopMotoListFragment_ViewBinding(TopMotoListFragment target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing from the layout or the view has a different type.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TopMotoListFragment target = this.target;
    // A second unbind fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
