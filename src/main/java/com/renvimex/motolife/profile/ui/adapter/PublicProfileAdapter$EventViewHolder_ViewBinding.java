/*
 * Binds an event row's layout, title, dates and type views to an EventViewHolder and nulls them on
 * unbind. The typed lookups fail if a view is not a TextView, and a second unbind throws.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicProfileAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private PublicProfileAdapter.EventViewHolder target;

  public PublicProfileAdapter$EventViewHolder_ViewBinding(PublicProfileAdapter.EventViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.pp_event_layout, "field 'layout'");
    target.title = Utils.findRequiredViewAsType(source, R.id.pp_event_title, "field 'title'", TextView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.pp_event_dates, "field 'dates'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.pp_event_type, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicProfileAdapter.EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of nulling the fields
    // twice.
    this.target = null;

    target.layout = null;
    target.title = null;
    target.dates = null;
    target.type = null;
  }
}
