/*
 * Finds the nickname, text and avatar views of a public chat message row inside a root view and
 * assigns them to a PartyMessageViewHolder. unbind clears them, and a second unbind throws
 * IllegalStateException.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class GroupChatLastMessagesAdapter$PartyMessageViewHolder_ViewBinding implements Unbinder {
  private GroupChatLastMessagesAdapter.PartyMessageViewHolder target;

  public GroupChatLastMessagesAdapter$PartyMessageViewHolder_ViewBinding(GroupChatLastMessagesAdapter.PartyMessageViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the quoted field name in the
    // message.
    target.nickname = Utils.findRequiredViewAsType(source, R.id.party_message_nickname, "field 'nickname'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.party_message_text, "field 'message'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.party_message_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupChatLastMessagesAdapter.PartyMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.message = null;
    target.avatar = null;
  }
}
