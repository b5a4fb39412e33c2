/*
 * Links EditUserProfileFragment's view fields and two click methods to views in an inflated
 * layout, and undoes the links on unbind. The constructor looks up each view by id and fails if it
 * is missing or of the wrong type. The avatar view is both a field and a click target; the
 * add-moto view is only a click target. Both clicked views are kept so that unbind can remove
 * their listeners, and unbind may run only once.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;

public class EditUserProfileFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is caught.
   */
  private EditUserProfileFragment target;

  /**
   * Kept only so unbind can clear the avatar view's click listener.
   */
  private View view2131296709;

  /**
   * Kept only so unbind can clear the add-moto view's click listener.
   */
  private View view2131296694;

  public EditUserProfileFragment_ViewBinding(final EditUserProfileFragment target, View source) {
    this.target = target;

    View view;
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_root_layout, "field 'scrollLayout'", ScrollView.class);
    target.profileHeader = Utils.findRequiredViewAsType(source, R.id.edit_profile_edit_header, "field 'profileHeader'", TextView.class);
    // Looked up without a type first so the same view can take the click listener; castView then
    // checks that it is an ImageView before the field is set.
    view = Utils.findRequiredView(source, R.id.edit_user_profile_ava, "field 'ava' and method 'pickAvatar'");
    target.ava = Utils.castView(view, R.id.edit_user_profile_ava, "field 'ava'", ImageView.class);
    view2131296709 = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // calls pickAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickAvatar();
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_email, "field 'email'", EditText.class);
    target.emailLabel = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_email_label, "field 'emailLabel'", TextInputLayout.class);
    target.fullname = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_fullname, "field 'fullname'", EditText.class);
    target.fullnameLabel = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_fullname_label, "field 'fullnameLabel'", TextInputLayout.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_nickname, "field 'nickname'", EditText.class);
    target.nicknameLabel = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_nickname_label, "field 'nicknameLabel'", TextInputLayout.class);
    target.changePasswordHeader = Utils.findRequiredViewAsType(source, R.id.edit_profile_change_password_header, "field 'changePasswordHeader'", TextView.class);
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_old_password, "field 'oldPassword'", EditText.class);
    target.oldPasswordLabel = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_old_password_label, "field 'oldPasswordLabel'", TextInputLayout.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_new_password, "field 'newPassword'", EditText.class);
    target.newPasswordLabel = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_new_password_label, "field 'newPasswordLabel'", TextInputLayout.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_confirm_password, "field 'confirmPassword'", EditText.class);
    target.confirmPasswordLabel = Utils.findRequiredViewAsType(source, R.id.edit_user_profile_confirm_password_label, "field 'confirmPasswordLabel'", TextInputLayout.class);
    target.motosHeader = Utils.findRequiredViewAsType(source, R.id.edit_profile_my_motos_header, "field 'motosHeader'", TextView.class);
    target.motosLayout = Utils.findRequiredViewAsType(source, R.id.edit_profile_motos, "field 'motosLayout'", LinearLayout.class);
    // Only the click is bound; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.edit_profile_add_moto, "method 'pickMoto'");
    view2131296694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickMoto();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserProfileFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLayout = null;
    target.profileHeader = null;
    target.ava = null;
    target.email = null;
    target.emailLabel = null;
    target.fullname = null;
    target.fullnameLabel = null;
    target.nickname = null;
    target.nicknameLabel = null;
    target.changePasswordHeader = null;
    target.oldPassword = null;
    target.oldPasswordLabel = null;
    target.newPassword = null;
    target.newPasswordLabel = null;
    target.confirmPassword = null;
    target.confirmPasswordLabel = null;
    target.motosHeader = null;
    target.motosLayout = null;

    // Removing the listeners stops these views from reaching the fragment through their click
    // handlers.
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296694.setOnClickListener(null);
    view2131296694 = null;
  }
}
