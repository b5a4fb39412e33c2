/*
 * Finds the rating bar, rating text, swipe-to-refresh container and list in the rates fragment's
 * layout and assigns them to its fields. unbind sets all four to null, so the fragment no longer
 * holds its views.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoAllRatesFragment_ViewBinding implements Unbinder {

  private MotoAllRatesFragment target;

  @UiThread
  public MotoAllRatesFragment_ViewBinding(MotoAllRatesFragment target, View source) {

    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing from the
    // layout or the view has another type.
    target.ratingBar =
        Utils.findRequiredViewAsType(source, R.id.catalog_moto_all_rates_rating_bar, "field 'ratingBar'",
            RatingBar.class);
    target.ratingValue =
        Utils.findRequiredViewAsType(source, R.id.catalog_moto_all_rates_rating_value, "field 'ratingValue'",
            TextView.class);
    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.catalog_moto_all_rates_swipe_refresh_layout,
            "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.catalog_moto_all_rates_recycler_view, "field 'recyclerView'",
            RecyclerView.class);
  }

  @Override
  public void unbind() {

    MotoAllRatesFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.ratingBar = null;
    target.ratingValue = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
