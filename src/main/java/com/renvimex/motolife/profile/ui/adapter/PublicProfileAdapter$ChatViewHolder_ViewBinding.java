/*
 * Looks up the write-message view of a chat row for a ChatViewHolder and releases it on unbind.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicProfileAdapter$ChatViewHolder_ViewBinding implements Unbinder {
  private PublicProfileAdapter.ChatViewHolder target;

  public PublicProfileAdapter$ChatViewHolder_ViewBinding(PublicProfileAdapter.ChatViewHolder target,
      View source) {
    this.target = target;

    // Kept as a plain View, so no type check is made, but a missing id still throws with the field
    // name.
    target.writeMessage = Utils.findRequiredView(source, R.id.pp_write_message, "field 'writeMessage'");
  }

  @Override
  public void unbind() {
    PublicProfileAdapter.ChatViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeMessage = null;
  }
}
