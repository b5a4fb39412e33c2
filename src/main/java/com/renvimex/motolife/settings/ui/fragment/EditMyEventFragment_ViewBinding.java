/*
 * Wires the event-editing fragment's layout to it. The constructor looks up fourteen views by id
 * in the inflated source and stores them in the fragment's fields. It then attaches click
 * listeners to five more views, which call the fragment's pickImage, setStartDate, setEndDate,
 * setEventLocation and updateEventLocation. The fragment must already expose those fields and
 * methods with at least package access. unbind() reverses the work by nulling every field and
 * detaching every listener, and may run only once per binding.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;

public class EditMyEventFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses null here as the sign that the bindings
   * were already cleared.
   */
  private EditMyEventFragment target;

  /**
   * These views are kept only so unbind() can remove the listeners attached to them; the fragment
   * holds no field for them.
   */
  private View uploadLogoView;

  private View setStartDateView;

  private View setEndDateView;

  private View setLocationView;

  private View changeLocationView;

  /**
   * Each lookup throws if the id is absent from source or, for typed lookups, if the view has
   * another class. The quoted description names the field or method in that error, so a renamed
   * layout id fails here at bind time instead of later as a null field.
   */
  public EditMyEventFragment_ViewBinding(final EditMyEventFragment target, View source) {
    this.target = target;

    View view;
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.edit_my_event_scroll_layout, "field 'scrollLayout'", ScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.edit_my_event_title, "field 'title'", EditText.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.edit_my_event_title_layout, "field 'titleLayout'", TextInputLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.edit_my_event_content, "field 'content'", EditText.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.edit_my_event_content_layout, "field 'contentLayout'", TextInputLayout.class);
    target.typeRadioGroup = Utils.findRequiredViewAsType(source, R.id.edit_my_event_type_radiogroup, "field 'typeRadioGroup'", RadioGroup.class);
    target.typeFest = Utils.findRequiredViewAsType(source, R.id.edit_my_event_type_fest, "field 'typeFest'", RadioButton.class);
    target.typeCompetition = Utils.findRequiredViewAsType(source, R.id.edit_my_event_type_competition, "field 'typeCompetition'", RadioButton.class);
    target.typeExpo = Utils.findRequiredViewAsType(source, R.id.edit_my_event_type_expo, "field 'typeExpo'", RadioButton.class);
    target.typeRide = Utils.findRequiredViewAsType(source, R.id.edit_my_event_type_ride, "field 'typeRide'", RadioButton.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.edit_my_event_image, "field 'logo'", ImageView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.edit_my_event_start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.edit_my_event_end_date, "field 'endDate'", TextView.class);
    target.locationImage = Utils.findRequiredViewAsType(source, R.id.edit_my_event_location_image, "field 'locationImage'", ImageView.class);
    // The click targets get handlers but no field on the target, so only the listeners are
    // tracked.
    view = Utils.findRequiredView(source, R.id.edit_my_event_upload_logo, "method 'pickImage'");
    uploadLogoView = view;
    // The debouncing listener ignores clicks until its re-enable step has run on the main thread,
    // so taps in quick succession do not all reach pickImage.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_my_event_set_start_date, "method 'setStartDate'");
    setStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_my_event_set_end_date, "method 'setEndDate'");
    setEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_my_event_set_location, "method 'setEventLocation'");
    setLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setEventLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_my_event_change_location, "method 'updateEventLocation'");
    changeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateEventLocation();
      }
    });
  }

  @Override
  public void unbind() {
    EditMyEventFragment target = this.target;
    // The local copy and this check make a second unbind() fail with an IllegalStateException
    // rather than touch the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the check above fires on any repeat call.
    this.target = null;

    target.scrollLayout = null;
    target.title = null;
    target.titleLayout = null;
    target.content = null;
    target.contentLayout = null;
    target.typeRadioGroup = null;
    target.typeFest = null;
    target.typeCompetition = null;
    target.typeExpo = null;
    target.typeRide = null;
    target.logo = null;
    target.startDate = null;
    target.endDate = null;
    target.locationImage = null;

    // The listeners are removed as well as the references dropped, because each anonymous listener
    // captures the fragment and would otherwise keep it reachable from the views.
    uploadLogoView.setOnClickListener(null);
    uploadLogoView = null;
    setStartDateView.setOnClickListener(null);
    setStartDateView = null;
    setEndDateView.setOnClickListener(null);
    setEndDateView = null;
    setLocationView.setOnClickListener(null);
    setLocationView = null;
    changeLocationView.setOnClickListener(null);
    changeLocationView = null;
  }
}
