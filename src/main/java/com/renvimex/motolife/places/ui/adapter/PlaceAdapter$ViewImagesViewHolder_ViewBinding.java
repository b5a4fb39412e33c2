/*
 * Binds the clickable LinearLayout of the view-images holder from the row view and nulls it on
 * unbind. Calling unbind again throws, because the target was already cleared.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PlaceAdapter$ViewImagesViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.ViewImagesViewHolder target;

  public PlaceAdapter$ViewImagesViewHolder_ViewBinding(PlaceAdapter.ViewImagesViewHolder target,
      View source) {
    this.target = target;

    // The adapter attaches its images click listener to this layout, so the lookup must succeed
    // before any bind.
    target.viewImagesLayout = Utils.findRequiredViewAsType(source, R.id.place_view_images_layout, "field 'viewImagesLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlaceAdapter.ViewImagesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewImagesLayout = null;
  }
}
