/*
 * Finds the five views of a review row by id inside the source view and assigns them to a
 * RateViewHolder. unbind reverses this by clearing the target and every field.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoWithDataAdapter$RateViewHolder_ViewBinding implements Unbinder {
  private MotoWithDataAdapter.RateViewHolder target;

  public MotoWithDataAdapter$RateViewHolder_ViewBinding(MotoWithDataAdapter.RateViewHolder target, View source) {
    this.target = target;

    // The layout needs only a plain View. The other four lookups also check that the found view is
    // an ImageView or a TextView, and they fail naming the field otherwise.
    target.layout = Utils.findRequiredView(source, R.id.md_rate_layout, "field 'layout'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.md_rate_avatar, "field 'avatar'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.md_rate_nickname, "field 'nickname'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.md_rate_rating, "field 'rating'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.md_rate_comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    MotoWithDataAdapter.RateViewHolder target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.avatar = null;
    target.nickname = null;
    target.rating = null;
    target.comment = null;
  }
}
