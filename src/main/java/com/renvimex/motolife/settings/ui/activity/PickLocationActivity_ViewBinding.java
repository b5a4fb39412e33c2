/*
 * Looks up the activity's four bound views by id and assigns them to its fields, then clears those
 * fields on unbind. The one-argument constructor searches from the window's decor view, so the
 * layout must already be set. findRequiredViewAsType throws, naming the field, if a view is
 * missing or has the wrong type.
 */
package com.renvimex.motolife.settings.ui.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PickLocationActivity_ViewBinding implements Unbinder {
  private PickLocationActivity target;

  public PickLocationActivity_ViewBinding(PickLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickLocationActivity_ViewBinding(PickLocationActivity target, View source) {
    this.target = target;

    target.input = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'input'", AutoCompleteTextView.class);
    target.cityTv = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityTv'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.stateBtn = Utils.findRequiredViewAsType(source, R.id.search_state_btn, "field 'stateBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    PickLocationActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;
    target.cityTv = null;
    target.submit = null;
    target.stateBtn = null;
  }
}
