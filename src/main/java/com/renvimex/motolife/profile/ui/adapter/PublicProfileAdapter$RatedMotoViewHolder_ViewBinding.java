/*
 * Binds the six views of a rated-motorcycle row (layout, name, logo, overall rating, the user's
 * rate and the user's review) onto a RatedMotoViewHolder, and nulls them on unbind. Every lookup
 * is required, so a layout that lacks any of the six ids fails when the holder is created rather
 * than when it is bound.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class PublicProfileAdapter$RatedMotoViewHolder_ViewBinding implements Unbinder {
  private PublicProfileAdapter.RatedMotoViewHolder target;

  public PublicProfileAdapter$RatedMotoViewHolder_ViewBinding(PublicProfileAdapter.RatedMotoViewHolder target,
      View source) {
    this.target = target;

    // Only layout stays a plain View. The other five are cast to TextView or ImageView.
    target.layout = Utils.findRequiredView(source, R.id.pp_rated_moto_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_name, "field 'name'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_logo, "field 'logo'", ImageView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_rating, "field 'rating'", TextView.class);
    target.userRate = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_user_rate, "field 'userRate'", TextView.class);
    target.userReview = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_user_review, "field 'userReview'", TextView.class);
  }

  @Override
  public void unbind() {
    PublicProfileAdapter.RatedMotoViewHolder target = this.target;
    // A repeat unbind throws here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.name = null;
    target.logo = null;
    target.rating = null;
    target.userRate = null;
    target.userReview = null;
  }
}
