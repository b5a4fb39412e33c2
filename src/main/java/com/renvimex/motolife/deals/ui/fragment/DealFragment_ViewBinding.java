/*
 * Binds the seven detail views of DealFragment from the inflated layout and clears them on unbind.
 * Each lookup is required, so a layout that lacks one of the ids, or has a different widget type
 * for it, throws as the binding is built. layout is fetched as a plain View, so any widget type is
 * accepted for it. unbind throws if it runs a second time.
 */
package com.renvimex.motolife.deals.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class DealFragment_ViewBinding implements Unbinder {
  private DealFragment target;

  public DealFragment_ViewBinding(DealFragment target, View source) {
    this.target = target;

    // Untyped lookup, because the field is declared as View.
    target.layout = Utils.findRequiredView(source, R.id.deal_layout, "field 'layout'");
    target.image = Utils.findRequiredViewAsType(source, R.id.deal_image, "field 'image'", ImageView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.deal_dates, "field 'dates'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.deal_name, "field 'name'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.deal_place, "field 'place'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.deal_distance, "field 'distance'", TextView.class);
    target.descr = Utils.findRequiredViewAsType(source, R.id.deal_descr, "field 'descr'", TextView.class);
  }

  @Override
  public void unbind() {
    DealFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.image = null;
    target.dates = null;
    target.name = null;
    target.place = null;
    target.distance = null;
    target.descr = null;
  }
}
