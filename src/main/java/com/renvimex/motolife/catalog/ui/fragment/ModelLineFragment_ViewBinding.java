/*
 * Looks up the swipe-to-refresh container and the list view in a fragment's inflated layout and
 * stores them in that fragment's fields, then clears them on unbind. The constructor must run
 * against the fragment's root view before those fields are used.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ModelLineFragment_ViewBinding implements Unbinder {

  private ModelLineFragment target;

  @UiThread
  public ModelLineFragment_ViewBinding(ModelLineFragment target, View source) {

    this.target = target;

    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'",
            SwipeRefreshLayout.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {

    ModelLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target first means any second unbind call fails with the exception above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
