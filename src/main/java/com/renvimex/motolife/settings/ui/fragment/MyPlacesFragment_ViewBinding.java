/*
 * Binds MyPlacesFragment's views: looks up the swipe layout and recycler view by id, failing if
 * either is missing or of the wrong type, and routes clicks on the add view to addPlace through a
 * debouncing listener. unbind undoes this exactly once.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MyPlacesFragment_ViewBinding implements Unbinder {
  private MyPlacesFragment target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View addButton;

  public MyPlacesFragment_ViewBinding(final MyPlacesFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Only the view is required here; its type does not matter because it just needs a click
    // listener.
    view = Utils.findRequiredView(source, R.id.add, "method 'addPlace'");
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPlace();
      }
    });
  }

  @Override
  public void unbind() {
    MyPlacesFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    addButton.setOnClickListener(null);
    addButton = null;
  }
}
