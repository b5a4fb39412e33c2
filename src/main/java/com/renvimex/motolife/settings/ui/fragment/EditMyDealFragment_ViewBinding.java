/*
 * Looks up the deal editing screen's views inside a given root view and stores them in the target
 * fragment's fields. It also attaches click handlers that forward taps on four of those views to
 * fragment methods. The constructor does every lookup at once, so each id must exist in the layout
 * with the expected type, or the lookup throws. unbind reverses this: it clears the fragment's
 * fields, detaches the four listeners and drops the stored views. It can succeed only once per
 * binding.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;

public class EditMyDealFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; it is set to null on unbind, which is how a
   * second unbind is detected.
   */
  private EditMyDealFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view; the other three click-view
   * fields serve the same purpose.
   */
  private View changeStateClickView;

  private View imageClickView;

  private View startDateClickView;

  private View endDateClickView;

  public EditMyDealFragment_ViewBinding(final EditMyDealFragment target, View source) {
    this.target = target;

    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.edit_my_deal_scroll_layout, "field 'scrollLayout'", ScrollView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.edit_my_deal_status, "field 'state'", TextView.class);
    // This view is both a field and a click source, so it is found once as a plain View and then
    // cast. The description string names both uses so a failed lookup reports them.
    View view = Utils.findRequiredView(source, R.id.edit_my_deal_change_state, "field 'changeState' and method 'onChangeStateClicked'");
    target.changeState = Utils.castView(view, R.id.edit_my_deal_change_state, "field 'changeState'", TextView.class);
    changeStateClickView = view;
    // DebouncingOnClickListener passes a click on to doClick only when no other debounced click is
    // still being handled, so a fast double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeStateClicked();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.edit_my_deal_name, "field 'name'", EditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.edit_my_deal_name_layout, "field 'nameLayout'", TextInputLayout.class);
    target.descr = Utils.findRequiredViewAsType(source, R.id.edit_my_deal_descr, "field 'descr'", EditText.class);
    target.descrLayout = Utils.findRequiredViewAsType(source, R.id.edit_my_deal_descr_layout, "field 'descrLayout'", TextInputLayout.class);
    target.placeSpinner = Utils.findRequiredViewAsType(source, R.id.edit_my_deal_place, "field 'placeSpinner'", Spinner.class);
    // The local view variable is reused for each clickable view, which is why each one is saved
    // into its own click-view field before being overwritten.
    view = Utils.findRequiredView(source, R.id.edit_my_deal_image, "field 'image' and method 'pickImage'");
    target.image = Utils.castView(view, R.id.edit_my_deal_image, "field 'image'", ImageView.class);
    imageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_my_deal_start_date, "field 'startDate' and method 'setStartDate'");
    target.startDate = Utils.castView(view, R.id.edit_my_deal_start_date, "field 'startDate'", TextView.class);
    startDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_my_deal_end_date, "field 'endDate' and method 'setEndDate'");
    target.endDate = Utils.castView(view, R.id.edit_my_deal_end_date, "field 'endDate'", TextView.class);
    endDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndDate();
      }
    });
  }

  @Override
  public void unbind() {
    EditMyDealFragment target = this.target;
    // A repeated unbind throws rather than passing silently, because target was already set to
    // null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLayout = null;
    target.state = null;
    target.changeState = null;
    target.name = null;
    target.nameLayout = null;
    target.descr = null;
    target.descrLayout = null;
    target.placeSpinner = null;
    target.image = null;
    target.startDate = null;
    target.endDate = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping the fragment reachable after unbind.
    changeStateClickView.setOnClickListener(null);
    changeStateClickView = null;
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    startDateClickView.setOnClickListener(null);
    startDateClickView = null;
    endDateClickView.setOnClickListener(null);
    endDateClickView = null;
  }
}
