/*
 * Attaches the placeholder TextView of an EmptyViewHolder from the inflated view and clears it on
 * unbind. The target is nulled first, so unbinding twice throws IllegalStateException.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class RecentConversationsAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private RecentConversationsAdapter.EmptyViewHolder target;

  public RecentConversationsAdapter$EmptyViewHolder_ViewBinding(RecentConversationsAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.emptyText = Utils.findRequiredViewAsType(source, R.id.view_empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentConversationsAdapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyText = null;
  }
}
