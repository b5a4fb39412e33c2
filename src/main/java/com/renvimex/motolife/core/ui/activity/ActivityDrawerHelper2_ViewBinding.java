/*
 * Fills ActivityDrawerHelper2's two bound view fields by id from a source view, failing if either
 * view is missing or of the wrong type, and sets both back to null in unbind.
 */
package com.renvimex.motolife.core.ui.activity;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.renvimex.motolife.R;

public class ActivityDrawerHelper2_ViewBinding implements Unbinder {
  private ActivityDrawerHelper2 target;

  public ActivityDrawerHelper2_ViewBinding(ActivityDrawerHelper2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the view is absent or not the expected class; the quoted
    // field name goes into that error message.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    ActivityDrawerHelper2 target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;
  }
}
