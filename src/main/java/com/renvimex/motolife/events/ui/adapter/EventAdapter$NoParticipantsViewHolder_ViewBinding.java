/*
 * Wires the join button text view of the empty-participants row into its holder, and clears it on
 * unbind.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EventAdapter$NoParticipantsViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.NoParticipantsViewHolder target;

  public EventAdapter$NoParticipantsViewHolder_ViewBinding(EventAdapter.NoParticipantsViewHolder target,
      View source) {
    this.target = target;

    // Uses the same id as the participants-list binding's join button, so both row layouts carry
    // event_my_participation.
    target.myParticipation = Utils.findRequiredViewAsType(source, R.id.event_my_participation, "field 'myParticipation'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.NoParticipantsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myParticipation = null;
  }
}
