/*
 * Looks up the current-name label and the new-name input in the fragment's inflated view and
 * assigns them to its fields. unbind nulls both, and calling it again after the first time throws
 * IllegalStateException.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ChangeMotoNameFragment_ViewBinding implements Unbinder {
  private ChangeMotoNameFragment target;

  public ChangeMotoNameFragment_ViewBinding(ChangeMotoNameFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // view or the view has the wrong type.
    target.current = Utils.findRequiredViewAsType(source, R.id.catalog_change_name_current, "field 'current'", TextView.class);
    target.newValue = Utils.findRequiredViewAsType(source, R.id.catalog_change_name_new, "field 'newValue'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeMotoNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current = null;
    target.newValue = null;
  }
}
