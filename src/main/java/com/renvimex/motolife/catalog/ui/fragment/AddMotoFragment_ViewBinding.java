/*
 * Binds AddMotoFragment's viewPager and stepPagerStrip to views found by id in the inflated root.
 * Binding fails if either view is missing or has the wrong type. unbind clears both fields and
 * drops the target.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tech.freak.wizardpager.ui.StepPagerStrip;
import com.renvimex.motolife.R;

public class AddMotoFragment_ViewBinding implements Unbinder {
  private AddMotoFragment target;

  public AddMotoFragment_ViewBinding(AddMotoFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_viewpager, "field 'viewPager'", ViewPager.class);
    target.stepPagerStrip = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_strip, "field 'stepPagerStrip'", StepPagerStrip.class);
  }

  @Override
  public void unbind() {
    AddMotoFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.stepPagerStrip = null;
  }
}
