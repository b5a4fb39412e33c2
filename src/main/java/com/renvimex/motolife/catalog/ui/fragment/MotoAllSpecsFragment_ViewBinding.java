/*
 * Assigns the specs fragment's refresh container, name text and list from its layout, and clears
 * them on unbind.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class MotoAllSpecsFragment_ViewBinding implements Unbinder {

  private MotoAllSpecsFragment target;

  @UiThread
  public MotoAllSpecsFragment_ViewBinding(MotoAllSpecsFragment target, View source) {

    this.target = target;

    // A missing id or a wrong view type stops binding with an error naming the quoted field.
    target.swipeRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.catalog_moto_all_specs_swipe_refresh_layout,
            "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.mas_moto_name, "field 'name'", TextView.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.catalog_moto_all_specs_recycler_view, "field 'recyclerView'",
            RecyclerView.class);
  }

  @Override
  public void unbind() {

    MotoAllSpecsFragment target = this.target;
    // Unbind works only once; a second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.swipeRefreshLayout = null;
    target.name = null;
    target.recyclerView = null;
  }
}
