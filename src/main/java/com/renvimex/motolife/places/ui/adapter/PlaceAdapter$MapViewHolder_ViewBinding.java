/*
 * Wires the map holder's ImageView from the row view when constructed and releases it on unbind.
 * The stored target is cleared before the field, so repeated unbind calls throw.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PlaceAdapter$MapViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.MapViewHolder target;

  public PlaceAdapter$MapViewHolder_ViewBinding(PlaceAdapter.MapViewHolder target, View source) {
    this.target = target;

    // Throws if place_map_image is missing or is not an ImageView.
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.place_map_image, "field 'mapImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaceAdapter.MapViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapImage = null;
  }
}
