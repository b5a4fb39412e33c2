/*
 * Binds the time and message text views of a standalone feed row into its holder, and clears them
 * on unbind; a second unbind throws. Unlike the EventAdapter feed binding, it looks up no
 * clickable container.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EventFeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventFeedAdapter.ViewHolder target;

  public EventFeedAdapter$ViewHolder_ViewBinding(EventFeedAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids come from the list_item_event_feed layout that EventFeedAdapter inflates.
    target.time = Utils.findRequiredViewAsType(source, R.id.event_feed_time, "field 'time'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.event_feed_message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    EventFeedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.message = null;
  }
}
