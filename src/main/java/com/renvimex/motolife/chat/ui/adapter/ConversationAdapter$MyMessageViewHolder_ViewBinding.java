/*
 * Finds the time, text and not-sent views of the user's own message row by id and stores them in a
 * ConversationAdapter.MyMessageViewHolder. Unbind clears all three fields and drops the target, so
 * a second call throws IllegalStateException.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ConversationAdapter$MyMessageViewHolder_ViewBinding implements Unbinder {
  private ConversationAdapter.MyMessageViewHolder target;

  public ConversationAdapter$MyMessageViewHolder_ViewBinding(ConversationAdapter.MyMessageViewHolder target,
      View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.my_message_time, "field 'time'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.my_message_text, "field 'message'", TextView.class);
    // notSentMarker is bound as a TextView, so the view with this id must be one, or the lookup
    // fails.
    target.notSentMarker = Utils.findRequiredViewAsType(source, R.id.my_message_not_sent, "field 'notSentMarker'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationAdapter.MyMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.message = null;
    target.notSentMarker = null;
  }
}
