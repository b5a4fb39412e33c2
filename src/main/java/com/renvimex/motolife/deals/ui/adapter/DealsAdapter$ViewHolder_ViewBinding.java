/*
 * Wires the six views of a deal list row into a DealsAdapter.ViewHolder and later clears them. The
 * constructor looks up each view by id in the row's root view and casts it to the field's type, so
 * a missing id or a wrong widget type fails as the binding is built, not at first use. unbind
 * drops the holder reference and nulls every field, and it may run only once per binding.
 */
package com.renvimex.motolife.deals.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class DealsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DealsAdapter.ViewHolder target;

  public DealsAdapter$ViewHolder_ViewBinding(DealsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.deal_layout, "field 'layout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.deal_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.deal_name, "field 'name'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.deal_dates, "field 'dates'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.deal_place, "field 'place'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.deal_distance, "field 'distance'", TextView.class);
  }

  @Override
  public void unbind() {
    DealsAdapter.ViewHolder target = this.target;
    // A second unbind call throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.image = null;
    target.name = null;
    target.dates = null;
    target.place = null;
    target.distance = null;
  }
}
