/*
 * Finds the nickname, time, text and avatar views of another party's message row by id and stores
 * them in a ConversationAdapter.PartyMessageViewHolder. Unbind clears these fields and sets the
 * stored target to null, so calling unbind again throws IllegalStateException.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ConversationAdapter$PartyMessageViewHolder_ViewBinding implements Unbinder {
  private ConversationAdapter.PartyMessageViewHolder target;

  public ConversationAdapter$PartyMessageViewHolder_ViewBinding(
      ConversationAdapter.PartyMessageViewHolder target, View source) {
    this.target = target;

    target.nickname = Utils.findRequiredViewAsType(source, R.id.party_message_nickname, "field 'nickname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.party_message_time, "field 'time'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.party_message_text, "field 'message'", TextView.class);
    // The avatar is bound as an ImageView because the adapter sets a drawable and loads remote
    // images into it.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.party_message_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConversationAdapter.PartyMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname = null;
    target.time = null;
    target.message = null;
    target.avatar = null;
  }
}
