/*
 * Fills a ButtonViewHolder's tappable layout and its text view from a row view, and empties them
 * again on unbind.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicProfileAdapter$ButtonViewHolder_ViewBinding implements Unbinder {
  private PublicProfileAdapter.ButtonViewHolder target;

  public PublicProfileAdapter$ButtonViewHolder_ViewBinding(PublicProfileAdapter.ButtonViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredView(source, R.id.pp_button_layout, "field 'layout'");
    target.button = Utils.findRequiredViewAsType(source, R.id.pp_button_text, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicProfileAdapter.ButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the check above and throws instead of
    // running again.
    this.target = null;

    target.layout = null;
    target.button = null;
  }
}
