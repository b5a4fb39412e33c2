/*
 * Looks up the feed screen's four views in a root view and assigns them to the fragment's fields;
 * unbind sets those fields back to null. No listeners are attached here, because the fragment sets
 * the send button's click handler itself.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EditMyEventFeedFragment_ViewBinding implements Unbinder {
  private EditMyEventFeedFragment target;

  public EditMyEventFeedFragment_ViewBinding(EditMyEventFeedFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.edit_my_event_feed_message, "field 'messageInput'", EditText.class);
    // Found as a plain View with no cast, so any view type with this id is accepted.
    target.sendButton = Utils.findRequiredView(source, R.id.edit_my_event_feed_send, "field 'sendButton'");
  }

  @Override
  public void unbind() {
    EditMyEventFeedFragment target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.messageInput = null;
    target.sendButton = null;
  }
}
