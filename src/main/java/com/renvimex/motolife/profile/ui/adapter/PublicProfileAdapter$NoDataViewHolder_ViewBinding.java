/*
 * Attaches the empty-section text view of a no-data row to a NoDataViewHolder and clears it on
 * unbind.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicProfileAdapter$NoDataViewHolder_ViewBinding implements Unbinder {
  private PublicProfileAdapter.NoDataViewHolder target;

  public PublicProfileAdapter$NoDataViewHolder_ViewBinding(PublicProfileAdapter.NoDataViewHolder target,
      View source) {
    this.target = target;

    // Throws with the field name if pp_no_data_text is missing or is not a TextView.
    target.text = Utils.findRequiredViewAsType(source, R.id.pp_no_data_text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicProfileAdapter.NoDataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
