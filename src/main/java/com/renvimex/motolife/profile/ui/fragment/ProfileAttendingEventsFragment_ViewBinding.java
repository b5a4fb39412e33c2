/*
 * Connects the fragment's two view fields to views in an inflated layout and clears them later.
 * The constructor looks up each id inside the source view and assigns the result to the target.
 * unbind nulls those fields and drops the target, so a second call throws IllegalStateException.
 */
package com.renvimex.motolife.profile.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ProfileAttendingEventsFragment_ViewBinding implements Unbinder {
  private ProfileAttendingEventsFragment target;

  public ProfileAttendingEventsFragment_ViewBinding(ProfileAttendingEventsFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, naming the field in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileAttendingEventsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
