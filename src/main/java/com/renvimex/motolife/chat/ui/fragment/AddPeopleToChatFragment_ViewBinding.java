/*
 * Finds the four views the fragment uses by id in the inflated root and assigns them to its
 * fields; unbind sets those fields back to null. Each lookup requires the view to exist with the
 * stated type, and the string names the field for the error message.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class AddPeopleToChatFragment_ViewBinding implements Unbinder {
  private AddPeopleToChatFragment target;

  public AddPeopleToChatFragment_ViewBinding(AddPeopleToChatFragment target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.chat_add_users_header, "field 'header'", TextView.class);
    target.selectedBikersRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_add_users_selected_users, "field 'selectedBikersRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddPeopleToChatFragment target = this.target;
    // A second unbind fails here because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled so this binding no longer refers to the fragment.
    this.target = null;

    target.header = null;
    target.selectedBikersRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
