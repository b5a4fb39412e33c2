/*
 * Fills a logo row holder's background image and date text from the row's root view. On unbind it
 * nulls both fields and forgets the holder, so the view references are dropped.
 */
package com.renvimex.motolife.events.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EventAdapter$LogoViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.LogoViewHolder target;

  public EventAdapter$LogoViewHolder_ViewBinding(EventAdapter.LogoViewHolder target, View source) {
    this.target = target;

    target.logoBg = Utils.findRequiredViewAsType(source, R.id.event_logo_bg, "field 'logoBg'", ImageView.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.event_dates, "field 'dates'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.LogoViewHolder target = this.target;
    // Throws on a repeated call, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoBg = null;
    target.dates = null;
  }
}
