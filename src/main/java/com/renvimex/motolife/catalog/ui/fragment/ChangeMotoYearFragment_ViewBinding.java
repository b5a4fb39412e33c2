/*
 * Assigns the fragment's current and newValue fields from the views with the matching ids inside
 * the inflated layout, checking each view's type. unbind sets both fields back to null.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ChangeMotoYearFragment_ViewBinding implements Unbinder {
  private ChangeMotoYearFragment target;

  public ChangeMotoYearFragment_ViewBinding(ChangeMotoYearFragment target, View source) {
    this.target = target;

    target.current = Utils.findRequiredViewAsType(source, R.id.catalog_change_year_current, "field 'current'", TextView.class);
    target.newValue = Utils.findRequiredViewAsType(source, R.id.catalog_change_year_new, "field 'newValue'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeMotoYearFragment target = this.target;
    // unbind works only once. The first call nulls target, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current = null;
    target.newValue = null;
  }
}
