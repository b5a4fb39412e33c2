/*
 * Binds the fragment's refresh layout and recycler view fields to views found in an inflated
 * layout, and unbinds them later. The constructor resolves both ids inside source. unbind clears
 * the fields and the target reference, so unbinding twice throws IllegalStateException.
 */
package com.renvimex.motolife.profile.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ProfileRatedMotosFragment_ViewBinding implements Unbinder {
  private ProfileRatedMotosFragment target;

  public ProfileRatedMotosFragment_ViewBinding(ProfileRatedMotosFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the field name appears in the
    // error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileRatedMotosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first lets a repeated unbind be caught by the null check.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
