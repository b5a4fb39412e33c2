/*
 * Connects one event row's views to an EventViewHolder and releases them later. The constructor
 * finds four views by id and stores them in the holder's fields, and unbind nulls those fields,
 * once only.
 */
package com.renvimex.motolife.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PickEventAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private PickEventAdapter.EventViewHolder target;

  @UiThread
  public PickEventAdapter$EventViewHolder_ViewBinding(PickEventAdapter.EventViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row lacks the id, and the typed
    // lookups also check the view's class.
    target.layout = Utils.findRequiredView(source, R.id.pick_event_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.pick_event_name, "field 'name'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.pick_event_dates, "field 'dates'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.pick_event_logo, "field 'logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickEventAdapter.EventViewHolder target = this.target;
    // A second unbind is refused with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.dates = null;
    target.logo = null;
  }
}
