/*
 * Binds and clears the two view fields of PublicChatLastMessagesFragment for ButterKnife. The
 * constructor looks up both views in the source view by id and fails if either is missing or of
 * the wrong type; unbind nulls them.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicChatLastMessagesFragment_ViewBinding implements Unbinder {
  private PublicChatLastMessagesFragment target;

  public PublicChatLastMessagesFragment_ViewBinding(PublicChatLastMessagesFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PublicChatLastMessagesFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
