/*
 * Looks up the three views of one activity-feed row inside the row's root view and stores them in
 * the holder's fields. Construction fails if any view is missing or has the wrong type. unbind
 * clears the fields and may run only once per binding.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EventAdapter$FeedViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.FeedViewHolder target;

  public EventAdapter$FeedViewHolder_ViewBinding(EventAdapter.FeedViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description, which is used in the error when the id is absent or
    // the view type differs.
    target.layout = Utils.findRequiredViewAsType(source, R.id.event_feed_layout, "field 'layout'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.event_feed_time, "field 'time'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.event_feed_message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.FeedViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.time = null;
    target.message = null;
  }
}
