/*
 * Finds the swipe layout and recycler view of ProfileAddedMotosFragment in the inflated view,
 * assigns them, and clears them on unbind.
 */
package com.renvimex.motolife.profile.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ProfileAddedMotosFragment_ViewBinding implements Unbinder {
  private ProfileAddedMotosFragment target;

  public ProfileAddedMotosFragment_ViewBinding(ProfileAddedMotosFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has the wrong type, and the message names the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileAddedMotosFragment target = this.target;
    // After the first unbind, target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
