/*
 * Connects a GroupConversationFragment to the views in its inflated layout and routes taps on the
 * send view to onSendClick. The constructor looks up four views by id and fails if any is absent
 * or of the wrong type. unbind reverses every assignment so the fragment stops holding the views.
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

public class GroupConversationFragment_ViewBinding implements Unbinder {
  private GroupConversationFragment target;

  /**
   * Kept only so that unbind can detach the click listener from the send view.
   */
  private View view7f090120;

  public GroupConversationFragment_ViewBinding(final GroupConversationFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_conversation_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.write = Utils.findRequiredViewAsType(source, R.id.chat_conversation_write, "field 'write'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chat_conversation_send, "field 'send' and method 'onSendClick'");
    target.send = view;
    view7f090120 = view;
    // The debouncing listener ignores clicks arriving in quick succession, so one tap leads to one
    // onSendClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    target.sendProgress = Utils.findRequiredViewAsType(source, R.id.chat_send_progress, "field 'sendProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GroupConversationFragment target = this.target;
    // A second unbind call throws here instead of clearing fields that are already null.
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
