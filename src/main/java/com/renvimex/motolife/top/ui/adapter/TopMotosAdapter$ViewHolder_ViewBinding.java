/*
 * Finds the five views of a top list row by id inside the row view and assigns them to
 * ViewHolder's fields; a missing view, or one not of the requested type, fails with an error
 * naming the field. layout is kept as a plain View since it only takes a click listener. unbind
 * nulls all five fields and throws IllegalStateException if called a second time.
 */
package com.renvimex.motolife.top.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class TopMotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopMotosAdapter.ViewHolder target;

  @UiThread
  public TopMotosAdapter$ViewHolder_ViewBinding(TopMotosAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.top_moto_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.top_moto_name, "field 'name'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.top_moto_logo, "field 'logo'", ImageView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.top_moto_value, "field 'value'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.top_moto_place, "field 'place'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopMotosAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.logo = null;
    target.value = null;
    target.place = null;
  }
}
