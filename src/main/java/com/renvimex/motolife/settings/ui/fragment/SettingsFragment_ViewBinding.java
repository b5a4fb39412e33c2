/*
 * Connects SettingsFragment to its inflated layout. The constructor looks up the header text view
 * and seven rows by resource id, stores each row, and attaches a click listener that calls the
 * matching fragment method. unbind clears the fragment's field and every listener, and is valid
 * only once per binding.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

/**
 * Binds headerMyData and the seven click targets in the inflated settings layout, and removes all of
 * them in unbind.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks this binding as already released.
   */
  private SettingsFragment target;

  /**
   * Each clicked view is kept in a field of this kind so unbind can detach its listener later.
   */
  private View view2131297167;

  private View view2131297170;

  private View view2131297168;

  private View view2131297169;

  private View view2131297171;

  private View view2131297164;

  private View view2131297166;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id or the view is not a TextView, so a layout
    // change surfaces at once.
    target.headerMyData = Utils.findRequiredViewAsType(source, R.id.settings_header_my_data, "field 'headerMyData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.settings_my_data_events, "method 'viewMyEvents'");
    view2131297167 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMyEvents();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_my_data_profile, "method 'viewMyProfile'");
    view2131297170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMyProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_my_data_notifications, "method 'viewNotificationSettings'");
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewNotificationSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_my_data_places, "method 'viewMyPlaces'");
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMyPlaces();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_my_data_deals, "method 'viewMyDeals'");
    view2131297171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMyDeals();
      }
    });
    // The events radius row lives under a different id prefix from the personal data rows but is
    // bound the same way.
    view = Utils.findRequiredView(source, R.id.settings_events_radius, "method 'viewEventsRadius'");
    view2131297164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewEventsRadius();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_my_data_account, "method 'viewMyAccount'");
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewMyAccount();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call fails here, before any field is touched, which is why the fragment nulls its
    // unbinder after calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field lets the fragment drop its reference to the destroyed view hierarchy.
    target.headerMyData = null;

    // Removing each listener stops these views from keeping the fragment reachable through the
    // anonymous listener classes.
    view2131297167.setOnClickListener(null);
    view2131297167 = null;
    view2131297170.setOnClickListener(null);
    view2131297170 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
    view2131297171.setOnClickListener(null);
    view2131297171 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
  }
}
