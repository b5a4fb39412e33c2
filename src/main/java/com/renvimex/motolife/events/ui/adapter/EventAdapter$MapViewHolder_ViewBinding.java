/*
 * Attaches the single map image view of a map row to its holder. On unbind it clears that view and
 * the stored target, and a second unbind throws.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EventAdapter$MapViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.MapViewHolder target;

  public EventAdapter$MapViewHolder_ViewBinding(EventAdapter.MapViewHolder target, View source) {
    this.target = target;

    // Fails at construction if event_map_image is absent from the row layout.
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.event_map_image, "field 'mapImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.MapViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapImage = null;
  }
}
