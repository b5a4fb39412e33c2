/*
 * Connects a ChangeMotoLogoFragment to its inflated layout. The constructor looks up three
 * required views by id, stores them in the fragment's fields and routes clicks on the upload
 * button to the fragment's pickImage method. unbind later clears those fields and the click
 * listener. unbind may run only once per binding: a second call throws because the stored target
 * has already been nulled.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ChangeMotoLogoFragment_ViewBinding implements Unbinder {
  private ChangeMotoLogoFragment target;

  /**
   * Kept apart from target so that unbind can still detach the click listener after the fragment's
   * own fields are cleared.
   */
  private View uploadImageButtonView;

  public ChangeMotoLogoFragment_ViewBinding(final ChangeMotoLogoFragment target,
      View source) {
    this.target = target;

    target.current = Utils.findRequiredViewAsType(source, R.id.catalog_change_logo_current, "field 'current'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.catalog_change_logo_button, "field 'uploadImageButton' and method 'pickImage'");
    target.uploadImageButton = view;
    uploadImageButtonView = view;
    // Debounced so that near-simultaneous taps on the button do not call pickImage more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.catalog_change_logo_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChangeMotoLogoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.current = null;
    target.uploadImageButton = null;
    target.image = null;

    uploadImageButtonView.setOnClickListener(null);
    uploadImageButtonView = null;
  }
}
