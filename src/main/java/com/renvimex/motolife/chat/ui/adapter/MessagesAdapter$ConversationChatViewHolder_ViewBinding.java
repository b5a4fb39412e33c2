/*
 * Assigns the container, nickname, last-message, avatar and time views of a conversation row to a
 * MessagesAdapter.ConversationChatViewHolder and nulls them on unbind. MessagesAdapter starts this
 * binding from onCreateViewHolder, since the holder's own constructor does not bind.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MessagesAdapter$ConversationChatViewHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.ConversationChatViewHolder target;

  public MessagesAdapter$ConversationChatViewHolder_ViewBinding(
      MessagesAdapter.ConversationChatViewHolder target, View source) {
    this.target = target;

    // The container is looked up as a plain View without a type check, so any view under that id
    // is accepted. The other views must match their declared widget types or the lookup throws.
    target.layout = Utils.findRequiredView(source, R.id.chat_conversation_layout, "field 'layout'");
    target.nickname = Utils.findRequiredViewAsType(source, R.id.chat_conversation_name, "field 'nickname'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.chat_conversation_last_message, "field 'message'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.chat_conversation_avatar, "field 'avatar'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.chat_conversation_time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagesAdapter.ConversationChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.nickname = null;
    target.message = null;
    target.avatar = null;
    target.time = null;
  }
}
