/*
 * Connects a year row's clickable layout, year text and logo image to a YearViewHolder; unbind
 * nulls all three fields and works once only.
 */
package com.renvimex.motolife.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PickMotoAdapter$YearViewHolder_ViewBinding implements Unbinder {
  private PickMotoAdapter.YearViewHolder target;

  @UiThread
  public PickMotoAdapter$YearViewHolder_ViewBinding(PickMotoAdapter.YearViewHolder target,
      View source) {
    this.target = target;

    // Throws an exception naming the field when the row lacks the id; the typed lookups below also
    // check the view's class.
    target.layout = Utils.findRequiredView(source, R.id.pick_moto_year_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.pick_moto_year, "field 'name'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.pick_moto_logo, "field 'logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickMotoAdapter.YearViewHolder target = this.target;
    // Clearing target first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.logo = null;
  }
}
