/*
 * Assigns the text view of the empty-list row to a MessagesAdapter.EmptyViewHolder and nulls it on
 * unbind.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MessagesAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private MessagesAdapter.EmptyViewHolder target;

  public MessagesAdapter$EmptyViewHolder_ViewBinding(MessagesAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.emptyText = Utils.findRequiredViewAsType(source, R.id.view_empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    MessagesAdapter.EmptyViewHolder target = this.target;
    // Throws when called after the binding was already released, because target is cleared at that
    // point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyText = null;
  }
}
