/*
 * Looks up the work-time text and its label for the opening-hours holder in the row view when
 * constructed, and clears both references on unbind.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PlaceAdapter$OpeningHoursViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.OpeningHoursViewHolder target;

  public PlaceAdapter$OpeningHoursViewHolder_ViewBinding(PlaceAdapter.OpeningHoursViewHolder target,
      View source) {
    this.target = target;

    target.workTime = Utils.findRequiredViewAsType(source, R.id.place_work_time, "field 'workTime'", TextView.class);
    // Each lookup throws if its id is missing from the inflated layout, so construction either
    // sets both fields or fails.
    target.workTimeLabel = Utils.findRequiredViewAsType(source, R.id.place_work_time_label, "field 'workTimeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaceAdapter.OpeningHoursViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workTime = null;
    target.workTimeLabel = null;
  }
}
