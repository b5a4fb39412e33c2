/*
 * Finds the required conversation_day TextView in a day-separator row and stores it in
 * ConversationAdapter.DayViewHolder. Unbind clears that field and drops the target, so calling it
 * a second time throws IllegalStateException.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ConversationAdapter$DayViewHolder_ViewBinding implements Unbinder {
  private ConversationAdapter.DayViewHolder target;

  public ConversationAdapter$DayViewHolder_ViewBinding(ConversationAdapter.DayViewHolder target,
      View source) {
    this.target = target;

    target.day = Utils.findRequiredViewAsType(source, R.id.conversation_day, "field 'day'", TextView.class);
  }

  @Override
  public void unbind() {
    ConversationAdapter.DayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day = null;
  }
}
