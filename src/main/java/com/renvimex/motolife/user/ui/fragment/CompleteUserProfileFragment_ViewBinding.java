/*
 * Connects the fragment's layout to its fields and to its add-moto click handler for ButterKnife.
 * The constructor finds each required view by id and fails if the view is missing or has the wrong
 * type. Clicks on the add button go to pickMoto through a debouncing listener, which drops rapid
 * repeated clicks. unbind reverses all of this.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class CompleteUserProfileFragment_ViewBinding implements Unbinder {
  private CompleteUserProfileFragment target;

  /**
   * The add button is kept so that unbind can detach its click listener.
   */
  private View addMotoView;

  public CompleteUserProfileFragment_ViewBinding(final CompleteUserProfileFragment target,
      View source) {
    this.target = target;

    View view;
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.complete_user_profile_root_layout, "field 'scrollLayout'", ScrollView.class);
    target.profileHeader = Utils.findRequiredViewAsType(source, R.id.complete_profile_edit_header, "field 'profileHeader'", TextView.class);
    target.motosLayout = Utils.findRequiredViewAsType(source, R.id.complete_profile_motos, "field 'motosLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.complete_profile_add_moto, "method 'pickMoto'");
    addMotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickMoto();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteUserProfileFragment target = this.target;
    // Setting target to null just after this check marks the bindings as cleared, so a second
    // unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLayout = null;
    target.profileHeader = null;
    target.motosLayout = null;

    // Removing the listener stops the button from calling into the fragment after unbind.
    addMotoView.setOnClickListener(null);
    addMotoView = null;
  }
}
