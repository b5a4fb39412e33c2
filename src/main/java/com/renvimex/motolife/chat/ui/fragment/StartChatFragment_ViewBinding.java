/*
 * Attaches a StartChatFragment to its inflated layout. It finds the recycler view and wires three
 * buttons to the fragment's join-event, join-moto and create-private handlers, keeping each button
 * so unbind can remove its listener and release the fragment.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class StartChatFragment_ViewBinding implements Unbinder {
  private StartChatFragment target;

  /**
   * Kept only so unbind can detach the join-event button's listener; view2131297214 and
   * view2131297212 do the same for the join-moto and create-private buttons.
   */
  private View view2131297213;

  private View view2131297214;

  private View view2131297212;

  public StartChatFragment_ViewBinding(final StartChatFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws, naming the handler method, if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.start_chat_join_event, "method 'onJoinEventChatClicked'");
    view2131297213 = view;
    // The debouncing listener drops clicks that come in quick succession, so a rapid double tap
    // does not open the event picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onJoinEventChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_chat_join_moto, "method 'onJoinMotoChatClicked'");
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onJoinMotoChatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_chat_create_private, "method 'onCreatePrivateChatClicked'");
    view2131297212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCreatePrivateChatClicked();
      }
    });
  }

  @Override
  public void unbind() {
    StartChatFragment target = this.target;
    // A second unbind finds target null and throws, so this binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners stops them, since each holds the fragment, from keeping it reachable
    // through the views.
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131297212.setOnClickListener(null);
    view2131297212 = null;
  }
}
