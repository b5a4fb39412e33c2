/*
 * Looks up the phone, site and label TextViews of the contacts holder in the row view when
 * constructed. On unbind it nulls them, so the holder no longer refers to those views.
 */
package com.renvimex.motolife.places.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PlaceAdapter$ContactsViewHolder_ViewBinding implements Unbinder {
  private PlaceAdapter.ContactsViewHolder target;

  public PlaceAdapter$ContactsViewHolder_ViewBinding(PlaceAdapter.ContactsViewHolder target,
      View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.place_phone, "field 'phone'", TextView.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.place_site, "field 'site'", TextView.class);
    target.contactsLabel = Utils.findRequiredViewAsType(source, R.id.place_contacts_label, "field 'contactsLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaceAdapter.ContactsViewHolder target = this.target;
    // The first unbind stores null in target, so any later unbind fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.site = null;
    target.contactsLabel = null;
  }
}
