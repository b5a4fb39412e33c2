/*
 * Attaches the avatar ImageView of a PartyMessageViewHolder from the inflated row and clears it on
 * unbind. The target is nulled before the field, so a second unbind finds it null and throws
 * IllegalStateException.
 */
package com.renvimex.motolife.chat.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class SelectedChatBikersAdapter$PartyMessageViewHolder_ViewBinding implements Unbinder {
  private SelectedChatBikersAdapter.PartyMessageViewHolder target;

  public SelectedChatBikersAdapter$PartyMessageViewHolder_ViewBinding(
      SelectedChatBikersAdapter.PartyMessageViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.selected_chat_biker_avatar, "field 'avatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectedChatBikersAdapter.PartyMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
  }
}
