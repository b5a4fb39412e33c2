/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout, and
 * routes clicks on the upload button to pickImage through ButterKnife's debouncing listener. The
 * constructor fills every field and fails on a missing or wrongly typed view, naming the quoted
 * field in the message. unbind reverses this by nulling each field and removing the click
 * listener.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class AddMotoBasicInfoFragment_ViewBinding implements Unbinder {
  private AddMotoBasicInfoFragment target;

  /**
   * Keeps the button so unbind can remove its click listener after target's fields have been
   * cleared.
   */
  private View view2131296427;

  public AddMotoBasicInfoFragment_ViewBinding(final AddMotoBasicInfoFragment target,
      View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_basic_header, "field 'header'", TextView.class);
    target.mark = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_mark, "field 'mark'", AutoCompleteTextView.class);
    target.markProgress = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_mark_progress, "field 'markProgress'", ProgressBar.class);
    target.model = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_model, "field 'model'", AutoCompleteTextView.class);
    target.modelProgress = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_model_progress, "field 'modelProgress'", ProgressBar.class);
    target.prodYear = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_production_year, "field 'prodYear'", EditText.class);
    target.logoHeader = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_basic_upload_logo_header, "field 'logoHeader'", TextView.class);
    // The button is found untyped first so the same view can both be cast for the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.catalog_add_moto_basic_upload_logo_button, "field 'uploadLogoButton' and method 'pickImage'");
    target.uploadLogoButton = Utils.castView(view, R.id.catalog_add_moto_basic_upload_logo_button, "field 'uploadLogoButton'", Button.class);
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.catalog_add_moto_basic_logo_image, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddMotoBasicInfoFragment target = this.target;
    // Because the first call nulls target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.mark = null;
    target.markProgress = null;
    target.model = null;
    target.modelProgress = null;
    target.prodYear = null;
    target.logoHeader = null;
    target.uploadLogoButton = null;
    target.logo = null;

    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
