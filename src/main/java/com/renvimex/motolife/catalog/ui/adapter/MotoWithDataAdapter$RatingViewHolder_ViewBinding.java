/*
 * Binds the rating summary row: its clickable layout, the text value and the RatingBar are found
 * by id in the source view and written into a RatingViewHolder. unbind clears them again.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoWithDataAdapter$RatingViewHolder_ViewBinding implements Unbinder {
  private MotoWithDataAdapter.RatingViewHolder target;

  public MotoWithDataAdapter$RatingViewHolder_ViewBinding(MotoWithDataAdapter.RatingViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.md_rating_layout, "field 'layout'");
    target.value = Utils.findRequiredViewAsType(source, R.id.md_rating_value, "field 'value'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.md_rating_bar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    MotoWithDataAdapter.RatingViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of nulling an already
    // released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.value = null;
    target.ratingBar = null;
  }
}
