/*
 * Binds the title text and the expandable description view of the main event row into its holder.
 * unbind nulls both fields and the target, and works only once.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.widget.ExpandableTextView;

public class EventAdapter$MainViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.MainViewHolder target;

  public EventAdapter$MainViewHolder_ViewBinding(EventAdapter.MainViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'title'", TextView.class);
    // The type is checked at lookup, so a plain TextView under this id fails here at construction.
    target.descr = Utils.findRequiredViewAsType(source, R.id.event_descr, "field 'descr'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.MainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.descr = null;
  }
}
