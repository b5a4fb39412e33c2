/*
 * Binds MyEventsFragment's views: the constructor finds the swipe layout, recycler view and add
 * view, failing if any is missing or of the wrong type, and routes add clicks to addEvent. unbind
 * reverses this once and throws on a second call.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MyEventsFragment_ViewBinding implements Unbinder {
  private MyEventsFragment target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View view2131296385;

  public MyEventsFragment_ViewBinding(final MyEventsFragment target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'addEvent'");
    view2131296385 = view;
    // The debouncing listener drops rapid repeat clicks, so a burst of taps does not call addEvent
    // each time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addEvent();
      }
    });
  }

  @Override
  public void unbind() {
    MyEventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the null check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
