/*
 * Binds the registration layout to a RegisterFragment, and unbind reverses all of it. The
 * constructor finds each required view, assigns it to the fragment's field, and attaches click
 * listeners that call pickAvatar and pickMoto. The two clickable views are kept in their own
 * fields so unbind can detach their listeners. Lookups throw if a required id is missing or has
 * the wrong type, naming the field or method in the message. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * The avatar view, kept so unbind can clear its click listener.
   */
  private View view7f0801ea;

  /**
   * The add-moto view, held for the same reason; the fragment has no field for it, so this is the
   * binding's only reference.
   */
  private View view7f080297;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.register_root_layout, "field 'scrollLayout'", ScrollView.class);
    // The avatar view is both a field and a click source, so it is found once as a plain View and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.register_ava, "field 'ava' and method 'pickAvatar'");
    target.ava = Utils.castView(view, R.id.register_ava, "field 'ava'", ImageView.class);
    view7f0801ea = view;
    // DebouncingOnClickListener ignores clicks arriving right after one it has just handled, so a
    // double tap starts one pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickAvatar();
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.register_username, "field 'username'", EditText.class);
    target.usernameLabel = Utils.findRequiredViewAsType(source, R.id.register_username_label, "field 'usernameLabel'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.register_password, "field 'password'", EditText.class);
    target.passwordLabel = Utils.findRequiredViewAsType(source, R.id.register_password_label, "field 'passwordLabel'", TextInputLayout.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.register_confirm_password, "field 'confirmPassword'", EditText.class);
    target.confirmPasswordLabel = Utils.findRequiredViewAsType(source, R.id.register_confirm_password_label, "field 'confirmPasswordLabel'", TextInputLayout.class);
    target.fullname = Utils.findRequiredViewAsType(source, R.id.register_full_name, "field 'fullname'", EditText.class);
    target.fullnameLabel = Utils.findRequiredViewAsType(source, R.id.register_full_name_label, "field 'fullnameLabel'", TextInputLayout.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.register_nickname, "field 'nickname'", EditText.class);
    target.nicknameLabel = Utils.findRequiredViewAsType(source, R.id.register_nickname_label, "field 'nicknameLabel'", TextInputLayout.class);
    target.motosLayout = Utils.findRequiredViewAsType(source, R.id.register_motos, "field 'motosLayout'", LinearLayout.class);
    // The message names only the method, since this view is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.register_add_moto, "method 'pickMoto'");
    view7f080297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickMoto();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // target is cleared before the fields, so a second call fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLayout = null;
    target.ava = null;
    target.username = null;
    target.usernameLabel = null;
    target.password = null;
    target.passwordLabel = null;
    target.confirmPassword = null;
    target.confirmPasswordLabel = null;
    target.fullname = null;
    target.fullnameLabel = null;
    target.nickname = null;
    target.nicknameLabel = null;
    target.motosLayout = null;

    // Removing the listeners stops the anonymous classes, which capture target, from keeping the
    // fragment reachable through the views.
    view7f0801ea.setOnClickListener(null);
    view7f0801ea = null;
    view7f080297.setOnClickListener(null);
    view7f080297 = null;
  }
}
