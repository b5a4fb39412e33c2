/*
 * Finds the view-all-rates row's layout and label by id in the source view and stores them in a
 * ViewAllRatesViewHolder. unbind empties both fields and the holder reference.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoWithDataAdapter$ViewAllRatesViewHolder_ViewBinding implements Unbinder {
  private MotoWithDataAdapter.ViewAllRatesViewHolder target;

  public MotoWithDataAdapter$ViewAllRatesViewHolder_ViewBinding(MotoWithDataAdapter.ViewAllRatesViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.md_view_all_rates_layout, "field 'layout'");
    // The label must be a TextView, since the adapter sets its text with the rates count.
    target.viewAllRates = Utils.findRequiredViewAsType(source, R.id.md_view_all_rates_button, "field 'viewAllRates'", TextView.class);
  }

  @Override
  public void unbind() {
    MotoWithDataAdapter.ViewAllRatesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.viewAllRates = null;
  }
}
