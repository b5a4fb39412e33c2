/*
 * Finds the video block FrameLayout and the thumbnail ImageView for the video holder in the row
 * view when constructed, and clears both fields on unbind.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PlaceAdapter$YoutubeViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.YoutubeViewHolder target;

  public PlaceAdapter$YoutubeViewHolder_ViewBinding(PlaceAdapter.YoutubeViewHolder target,
      View source) {
    this.target = target;

    // The adapter puts the click listener on youtubeLayout and loads the thumbnail into
    // youtubeImage, so both must be found here or construction throws.
    target.youtubeLayout = Utils.findRequiredViewAsType(source, R.id.place_youtube_block, "field 'youtubeLayout'", FrameLayout.class);
    target.youtubeImage = Utils.findRequiredViewAsType(source, R.id.place_youtube_image, "field 'youtubeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlaceAdapter.YoutubeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.youtubeLayout = null;
    target.youtubeImage = null;
  }
}
