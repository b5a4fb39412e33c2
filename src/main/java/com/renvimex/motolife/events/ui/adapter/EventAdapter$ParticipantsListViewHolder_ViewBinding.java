/*
 * Binds four views of the participants-list row into its holder: the avatar container, the count
 * text, the join/leave button and the chat button. Construction throws if any id is missing or
 * mistyped. unbind clears all four fields and the target, and throws if called a second time.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EventAdapter$ParticipantsListViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.ParticipantsListViewHolder target;

  public EventAdapter$ParticipantsListViewHolder_ViewBinding(EventAdapter.ParticipantsListViewHolder target,
      View source) {
    this.target = target;

    // The container must be a LinearLayout, because the adapter adds one weighted child per shown
    // participant to it.
    target.participantsLayout = Utils.findRequiredViewAsType(source, R.id.event_participants_layout, "field 'participantsLayout'", LinearLayout.class);
    target.participantsCount = Utils.findRequiredViewAsType(source, R.id.event_participants_count, "field 'participantsCount'", TextView.class);
    target.myParticipation = Utils.findRequiredViewAsType(source, R.id.event_my_participation, "field 'myParticipation'", TextView.class);
    target.startChat = Utils.findRequiredViewAsType(source, R.id.event_start_chat, "field 'startChat'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.ParticipantsListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantsLayout = null;
    target.participantsCount = null;
    target.myParticipation = null;
    target.startChat = null;
  }
}
