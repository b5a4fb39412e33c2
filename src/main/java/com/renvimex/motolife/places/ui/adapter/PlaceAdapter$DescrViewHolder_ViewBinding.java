/*
 * Assigns the description holder's ExpandableTextView from the row view on construction and clears
 * that field on unbind, which may run only once per binding.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.widget.ExpandableTextView;

public class PlaceAdapter$DescrViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.DescrViewHolder target;

  public PlaceAdapter$DescrViewHolder_ViewBinding(PlaceAdapter.DescrViewHolder target, View source
  ) {
    this.target = target;

    // Fails at construction if place_descr is absent or is not an ExpandableTextView.
    target.descr = Utils.findRequiredViewAsType(source, R.id.place_descr, "field 'descr'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    PlaceAdapter.DescrViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descr = null;
  }
}
