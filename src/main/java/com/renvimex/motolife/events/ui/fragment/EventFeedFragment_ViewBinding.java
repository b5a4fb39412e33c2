/*
 * Binds the fragment's swipe-refresh layout and recycler view from the inflated layout and clears
 * both on unbind. The constructor throws if either id is missing or bound to a view of another
 * type, so the layout must provide both.
 */
package com.renvimex.motolife.events.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EventFeedFragment_ViewBinding implements Unbinder {
  private EventFeedFragment target;

  public EventFeedFragment_ViewBinding(EventFeedFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventFeedFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call; clearing it also leaves
    // the binder holding no reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
