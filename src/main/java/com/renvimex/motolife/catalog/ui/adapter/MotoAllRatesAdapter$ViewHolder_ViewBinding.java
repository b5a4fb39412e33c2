/*
 * Binds and releases the five views of a rate row's holder: the constructor looks each one up by
 * id in the row view and stores it in the holder's fields, and unbind clears those fields again.
 */
package com.renvimex.motolife.catalog.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoAllRatesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MotoAllRatesAdapter.ViewHolder target;

  public MotoAllRatesAdapter$ViewHolder_ViewBinding(MotoAllRatesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the row lacks that id, and the typed
    // variant also casts the view to the given class.
    target.layout = Utils.findRequiredView(source, R.id.md_rate_layout, "field 'layout'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.md_rate_avatar, "field 'avatar'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.md_rate_nickname, "field 'nickname'", TextView.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.md_rate_rating, "field 'rating'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.md_rate_comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    MotoAllRatesAdapter.ViewHolder target = this.target;
    // The first unbind clears the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.avatar = null;
    target.nickname = null;
    target.rating = null;
    target.comment = null;
  }
}
