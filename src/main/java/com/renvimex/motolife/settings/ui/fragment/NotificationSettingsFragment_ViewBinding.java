/*
 * Looks up the swipe layout, header text and three topic switches by id, each required and
 * type-checked, and stores them on NotificationSettingsFragment. No listeners are attached here,
 * because the fragment sets its own refresh and click listeners in onCreateView. unbind clears all
 * five fields once.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class NotificationSettingsFragment_ViewBinding implements Unbinder {
  private NotificationSettingsFragment target;

  public NotificationSettingsFragment_ViewBinding(NotificationSettingsFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.notification_settings_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.headerText = Utils.findRequiredViewAsType(source, R.id.notification_settings_text, "field 'headerText'", TextView.class);
    target.eventsSwitch = Utils.findRequiredViewAsType(source, R.id.notification_settings_events, "field 'eventsSwitch'", Switch.class);
    target.placesSwitch = Utils.findRequiredViewAsType(source, R.id.notification_settings_places, "field 'placesSwitch'", Switch.class);
    target.catalogSwitch = Utils.findRequiredViewAsType(source, R.id.notification_settings_catalog, "field 'catalogSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    NotificationSettingsFragment target = this.target;
    // Calling unbind a second time throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.headerText = null;
    target.eventsSwitch = null;
    target.placesSwitch = null;
    target.catalogSwitch = null;
  }
}
