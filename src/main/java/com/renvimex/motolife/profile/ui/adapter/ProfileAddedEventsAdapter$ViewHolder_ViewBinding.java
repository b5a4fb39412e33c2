/*
 * Attaches a ProfileAddedEventsAdapter.ViewHolder to the views inside one inflated row, and later
 * detaches it. The constructor looks up four views by resource id in the source view and stores
 * them in the holder's fields. unbind clears those fields again and drops the stored holder.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ProfileAddedEventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileAddedEventsAdapter.ViewHolder target;

  public ProfileAddedEventsAdapter$ViewHolder_ViewBinding(ProfileAddedEventsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids fails here, and the error
    // names the quoted field.
    target.layout = Utils.findRequiredView(source, R.id.pp_event_layout, "field 'layout'");
    target.title = Utils.findRequiredViewAsType(source, R.id.pp_event_title, "field 'title'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.pp_event_dates, "field 'dates'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.pp_event_type, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileAddedEventsAdapter.ViewHolder target = this.target;
    // Once unbind has run, target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.title = null;
    target.dates = null;
    target.type = null;
  }
}
