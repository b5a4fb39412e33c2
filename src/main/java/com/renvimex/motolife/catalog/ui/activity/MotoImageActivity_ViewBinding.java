/*
 * Connects MotoImageActivity's image field to the view with id catalog_moto_image. When no root
 * view is given, the lookup uses the window's decor view, and a missing or mistyped view fails
 * through findRequiredViewAsType. unbind clears both the field and the stored target, and a second
 * call throws.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.widget.TouchImageView;

public class MotoImageActivity_ViewBinding implements Unbinder {
  private MotoImageActivity target;

  public MotoImageActivity_ViewBinding(MotoImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MotoImageActivity_ViewBinding(MotoImageActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.catalog_moto_image, "field 'image'", TouchImageView.class);
  }

  @Override
  public void unbind() {
    MotoImageActivity target = this.target;
    // Clearing target on the first call turns a repeated unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
