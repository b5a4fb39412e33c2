/*
 * Attaches the RecyclerView and header TextView of an AddMotoReviewFragment to its fields by id,
 * and clears both fields again on unbind. Call unbind at most once.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class AddMotoReviewFragment_ViewBinding implements Unbinder {
  private AddMotoReviewFragment target;

  public AddMotoReviewFragment_ViewBinding(AddMotoReviewFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_review_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_review_header, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMotoReviewFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.header = null;
  }
}
