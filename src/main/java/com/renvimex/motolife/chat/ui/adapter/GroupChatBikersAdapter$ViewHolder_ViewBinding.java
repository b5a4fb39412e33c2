/*
 * Looks up the six views of a group-chat biker row inside a root view and stores them in the
 * fields of a GroupChatBikersAdapter.ViewHolder. unbind nulls those fields again. The constructor
 * must run before the holder's fields are read, and unbind may be called only once.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class GroupChatBikersAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private GroupChatBikersAdapter.ViewHolder target;

  public GroupChatBikersAdapter$ViewHolder_ViewBinding(GroupChatBikersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view has a
    // different type. A layout change therefore fails here rather than as a later null.
    target.layout = Utils.findRequiredViewAsType(source, R.id.group_chat_biker_layout, "field 'layout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.group_chat_biker_avatar, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.group_chat_biker_nickname, "field 'name'", TextView.class);
    target.actionButtonsLayout = Utils.findRequiredViewAsType(source, R.id.group_chat_biker_buttons_layout, "field 'actionButtonsLayout'", ViewGroup.class);
    target.viewProfile = Utils.findRequiredViewAsType(source, R.id.group_chat_biker_view_profile, "field 'viewProfile'", TextView.class);
    target.writeMessage = Utils.findRequiredViewAsType(source, R.id.group_chat_biker_write_message, "field 'writeMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatBikersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.image = null;
    target.name = null;
    target.actionButtonsLayout = null;
    target.viewProfile = null;
    target.writeMessage = null;
  }
}
