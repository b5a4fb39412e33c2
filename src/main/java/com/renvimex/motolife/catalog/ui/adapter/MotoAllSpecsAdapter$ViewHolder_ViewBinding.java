/*
 * Binds the name and value text views of a spec row's holder by id and clears them on unbind. A
 * lookup fails with an error naming the field if the row lacks the id.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoAllSpecsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MotoAllSpecsAdapter.ViewHolder target;

  public MotoAllSpecsAdapter$ViewHolder_ViewBinding(MotoAllSpecsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.md_spec_name, "field 'name'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.md_spec_value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    MotoAllSpecsAdapter.ViewHolder target = this.target;
    // The cleared target marks this binding as released, so a repeated unbind throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.value = null;
  }
}
