/*
 * Finds the privacy-settings views in an inflated layout, assigns them to a
 * ProfilePrivacySettingsFragment, and clears those fields again on unbind. The constructor does
 * every lookup at once; findRequiredViewAsType throws if an id is absent or the view has another
 * type, and the quoted string names the field in that error. Each binding can be unbound once:
 * target is nulled first, so a second call throws IllegalStateException.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ProfilePrivacySettingsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private ProfilePrivacySettingsFragment target;

  public ProfilePrivacySettingsFragment_ViewBinding(ProfilePrivacySettingsFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.privacy_settings_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.privacy_settings_text, "field 'headerText'", TextView.class);
    target.showMotos = Utils.findRequiredViewAsType(source, R.id.privacy_settings_show_motos, "field 'showMotos'", Switch.class);
    target.showAttendingEvents = Utils.findRequiredViewAsType(source, R.id.privacy_settings_show_attending_events, "field 'showAttendingEvents'", Switch.class);
    target.showRatedMotos = Utils.findRequiredViewAsType(source, R.id.privacy_settings_show_rated_motos, "field 'showRatedMotos'", Switch.class);
    target.showAddedMotos = Utils.findRequiredViewAsType(source, R.id.privacy_settings_show_added_motos, "field 'showAddedMotos'", Switch.class);
    target.showAddedEvents = Utils.findRequiredViewAsType(source, R.id.privacy_settings_show_added_events, "field 'showAddedEvents'", Switch.class);
  }

  @Override
  public void unbind() {
    ProfilePrivacySettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected once the fragment's view is gone,
    // even while the fragment object itself stays alive.
    target.swipeRefreshLayout = null;
    target.headerText = null;
    target.showMotos = null;
    target.showAttendingEvents = null;
    target.showRatedMotos = null;
    target.showAddedMotos = null;
    target.showAddedEvents = null;
  }
}
