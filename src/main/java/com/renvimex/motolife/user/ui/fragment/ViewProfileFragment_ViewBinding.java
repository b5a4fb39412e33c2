/*
 * Binds ViewProfileFragment's view fields and click handlers to views found in the given root, and
 * releases them in unbind. The constructor looks up five required views by id and casts them to
 * the expected types. It then wires two clickable views to the fragment's handlers through
 * debouncing listeners. Those two views are kept in fields so unbind can detach the listeners.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class ViewProfileFragment_ViewBinding implements Unbinder {
  private ViewProfileFragment target;

  private View view2131297319;

  private View view2131297315;

  public ViewProfileFragment_ViewBinding(final ViewProfileFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is absent from the layout or the view has a
    // different type, so a layout change surfaces here.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_profile_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ava = Utils.findRequiredViewAsType(source, R.id.view_profile_ava, "field 'ava'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.view_profile_nickname, "field 'nickname'", TextView.class);
    target.fullName = Utils.findRequiredViewAsType(source, R.id.view_profile_full_name, "field 'fullName'", TextView.class);
    target.garage = Utils.findRequiredViewAsType(source, R.id.view_profile_motos, "field 'garage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_profile_show_public, "method 'onViewPublicProfileClick'");
    view2131297319 = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap opens the public profile
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewPublicProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_profile_edit_privacy, "method 'onEditPrivacyClicked'");
    view2131297315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPrivacyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViewProfileFragment target = this.target;
    // A second unbind call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any repeated call detectable before the fields are touched.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.ava = null;
    target.nickname = null;
    target.fullName = null;
    target.garage = null;

    // Removing the listeners drops the views' references to the fragment through the anonymous
    // click handlers.
    view2131297319.setOnClickListener(null);
    view2131297319 = null;
    view2131297315.setOnClickListener(null);
    view2131297315 = null;
  }
}
