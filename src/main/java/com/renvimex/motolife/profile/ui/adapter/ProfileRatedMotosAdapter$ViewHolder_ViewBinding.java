/*
 * Attaches a ProfileRatedMotosAdapter.ViewHolder to the six views of one rated-moto row: the
 * layout, name, logo, rating, user rate and user review. The constructor finds each required view
 * by id and checks its class. unbind nulls all six fields and the stored holder, and throws if it
 * is called after the bindings have already been cleared.
 */
package com.renvimex.motolife.profile.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ProfileRatedMotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileRatedMotosAdapter.ViewHolder target;

  public ProfileRatedMotosAdapter$ViewHolder_ViewBinding(ProfileRatedMotosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The layout is taken as a plain View, while the other five lookups also check the view's
    // class, so a TextView id that points at another widget type fails here.
    target.layout = Utils.findRequiredView(source, R.id.pp_rated_moto_layout, "field 'layout'");
    target.name = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_name, "field 'name'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_logo, "field 'logo'", ImageView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_rating, "field 'rating'", TextView.class);
    target.userRate = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_user_rate, "field 'userRate'", TextView.class);
    target.userReview = Utils.findRequiredViewAsType(source, R.id.pp_rated_moto_user_review, "field 'userReview'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileRatedMotosAdapter.ViewHolder target = this.target;
    // Once target has been set to null, this check turns a repeated unbind into an
    // IllegalStateException.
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
