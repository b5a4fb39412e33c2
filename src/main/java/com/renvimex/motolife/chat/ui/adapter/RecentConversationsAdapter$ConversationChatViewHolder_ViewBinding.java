/*
 * Attaches the conversation row's layout, name text and avatar image to a
 * ConversationChatViewHolder by view id, and detaches them in unbind. Utils.findRequiredView fails
 * if an id is missing from the inflated row. The target reference is cleared before the fields, so
 * a second unbind finds it null and throws IllegalStateException.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class RecentConversationsAdapter$ConversationChatViewHolder_ViewBinding implements Unbinder {
  private RecentConversationsAdapter.ConversationChatViewHolder target;

  public RecentConversationsAdapter$ConversationChatViewHolder_ViewBinding(RecentConversationsAdapter.ConversationChatViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.recent_conversation_layout, "field 'layout'");
    target.nickname = Utils.findRequiredViewAsType(source, R.id.recent_conversation_name, "field 'nickname'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.recent_conversation_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecentConversationsAdapter.ConversationChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.nickname = null;
    target.avatar = null;
  }
}
