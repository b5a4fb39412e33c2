/*
 * Binds ConversationFragment's four view fields from an inflated layout and wires the send button
 * to onSendClick; unbind undoes all of it. Each lookup throws if its id is missing or has the
 * wrong type, and the error names the field. The send view is also kept in view7f090120 so unbind
 * can detach its listener.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ConversationFragment_ViewBinding implements Unbinder {
  private ConversationFragment target;

  private View view7f090120;

  public ConversationFragment_ViewBinding(ConversationFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_conversation_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.write = Utils.findRequiredViewAsType(source, R.id.chat_conversation_write, "field 'write'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_conversation_send, "field 'send' and method 'onSendClick'");
    target.send = view;
    view7f090120 = view;
    // DebouncingOnClickListener drops repeated clicks that arrive together, so a fast double tap
    // calls onSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSendClick();
      }
    });
    target.sendProgress = Utils.findRequiredViewAsType(source, R.id.chat_send_progress, "field 'sendProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ConversationFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.write = null;
    target.send = null;
    target.sendProgress = null;

    view7f090120.setOnClickListener(null);
    view7f090120 = null;
  }
}
