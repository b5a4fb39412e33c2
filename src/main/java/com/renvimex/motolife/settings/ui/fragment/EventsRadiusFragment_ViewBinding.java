/*
 * Binds EventsRadiusFragment's six view fields to the views with matching ids in the inflated
 * source, and unbind() sets them back to null. No listeners are attached here; the fragment
 * registers itself on the seek bar after binding.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EventsRadiusFragment_ViewBinding implements Unbinder {
  private EventsRadiusFragment target;

  /**
   * Each lookup throws if the id is missing or the view has another class, and the error message
   * names the field.
   */
  public EventsRadiusFragment_ViewBinding(EventsRadiusFragment target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.events_radius_header, "field 'header'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.events_radius_label, "field 'label'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.events_radius_value, "field 'value'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.events_radius_seekbar, "field 'seekbar'", SeekBar.class);
    target.min = Utils.findRequiredViewAsType(source, R.id.events_radius_min, "field 'min'", TextView.class);
    target.max = Utils.findRequiredViewAsType(source, R.id.events_radius_max, "field 'max'", TextView.class);
  }

  @Override
  public void unbind() {
    EventsRadiusFragment target = this.target;
    // A repeat unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.label = null;
    target.value = null;
    target.seekbar = null;
    target.min = null;
    target.max = null;
  }
}
