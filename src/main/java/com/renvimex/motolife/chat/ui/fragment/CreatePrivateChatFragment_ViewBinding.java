/*
 * Finds the fragment's three views in the inflated layout, assigns them to its fields and clears
 * them again on unbind. findRequiredViewAsType throws, naming the field, if an id is missing or a
 * view has another type.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class CreatePrivateChatFragment_ViewBinding implements Unbinder {
  private CreatePrivateChatFragment target;

  @UiThread
  public CreatePrivateChatFragment_ViewBinding(CreatePrivateChatFragment target,
      View source) {
    this.target = target;

    target.selectedBikersRecyclerView = Utils.findRequiredViewAsType(source, R.id.create_private_chat_selected_users, "field 'selectedBikersRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePrivateChatFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedBikersRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
