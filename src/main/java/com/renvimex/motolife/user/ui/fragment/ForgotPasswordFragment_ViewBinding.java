/*
 * Connects the username field and its label in the inflated view to ForgotPasswordFragment, and
 * clears them on unbind. The constructor looks up each view by id, checks its type and assigns it.
 * unbind nulls both fields and drops the target.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {
  private ForgotPasswordFragment target;

  @UiThread
  public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
    this.target = target;

    // Throws if the id is not in the view tree or the view has a different type, so the layout
    // must contain both views.
    target.username = Utils.findRequiredViewAsType(source, R.id.forgot_password_username, "field 'username'", EditText.class);
    target.usernameLabel = Utils.findRequiredViewAsType(source, R.id.forgot_password_username_label, "field 'usernameLabel'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgotPasswordFragment target = this.target;
    // A second unbind call throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.usernameLabel = null;
  }
}
