/*
 * Binds the root layout, name and activity-info views of a group chat row into a
 * GroupChatsAdapter.ViewHolder and releases them on unbind. GroupChatsAdapter starts this binding
 * from onCreateViewHolder.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class GroupChatsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupChatsAdapter.ViewHolder target;

  public GroupChatsAdapter$ViewHolder_ViewBinding(GroupChatsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.group_chat_layout, "field 'layout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.group_chat_name, "field 'name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.group_chat_info, "field 'info'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatsAdapter.ViewHolder target = this.target;
    // Rejects a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.info = null;
  }
}
