/*
 * Looks up three views of the rating screen in a source view and stores them in the fragment's
 * ratingBar, value and review fields, then clears those fields on unbind. A lookup fails if the id
 * is missing or the view has another type, and the quoted field name is put in the error message.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class RateMotoFragment_ViewBinding implements Unbinder {
  private RateMotoFragment target;

  public RateMotoFragment_ViewBinding(RateMotoFragment target, View source) {
    this.target = target;

    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rate_moto_rating_bar, "field 'ratingBar'", RatingBar.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.rate_moto_value, "field 'value'", TextView.class);
    target.review = Utils.findRequiredViewAsType(source, R.id.rate_moto_review, "field 'review'", EditText.class);
  }

  @Override
  public void unbind() {
    RateMotoFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call before the fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.value = null;
    target.review = null;
  }
}
