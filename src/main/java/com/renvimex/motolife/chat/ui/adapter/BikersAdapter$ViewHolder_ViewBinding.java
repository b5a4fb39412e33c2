/*
 * Looks up each required child view of a biker list row by its resource id and stores it in the
 * matching field of a BikersAdapter.ViewHolder, and unbind later clears those same fields. The
 * constructor fills the target, and unbind may then run once.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class BikersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BikersAdapter.ViewHolder target;

  public BikersAdapter$ViewHolder_ViewBinding(BikersAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class, and the quoted field name appears in that exception's message.
    target.layout = Utils.findRequiredViewAsType(source, R.id.chat_biker_layout, "field 'layout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.chat_biker_avatar, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.chat_biker_nickname, "field 'name'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.chat_biker_info, "field 'info'", TextView.class);
    target.selectedMarker = Utils.findRequiredViewAsType(source, R.id.chat_biker_selected_marker, "field 'selectedMarker'", ImageView.class);
    target.buttonsLayout = Utils.findRequiredViewAsType(source, R.id.chat_biker_buttons_layout, "field 'buttonsLayout'", ViewGroup.class);
    target.viewProfile = Utils.findRequiredViewAsType(source, R.id.chat_biker_view_profile, "field 'viewProfile'", TextView.class);
    target.sendMessage = Utils.findRequiredViewAsType(source, R.id.chat_biker_write_message, "field 'sendMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    BikersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind fails the null
    // check above instead of silently running again.
    this.target = null;

    // Nulling every field releases the row's views from the holder, so the holder no longer keeps
    // them alive.
    target.layout = null;
    target.image = null;
    target.name = null;
    target.info = null;
    target.selectedMarker = null;
    target.buttonsLayout = null;
    target.viewProfile = null;
    target.sendMessage = null;
  }
}
