/*
 * Wires the place-editing fragment's layout to it. The constructor finds the fragment's view
 * fields by id in the inflated source and attaches click listeners that call pickImage,
 * setPlaceLocation and pickPhotos. Field lookups and listener setup are interleaved in layout
 * order, and the pick-location image serves both as a field and as a click target. unbind() nulls
 * the fifteen fields and detaches the three listeners, and a second call throws.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvimex.motolife.R;

public class EditMyPlaceFragment_ViewBinding implements Unbinder {
  /**
   * Null only after unbind(), which relies on that to reject a repeat call.
   */
  private EditMyPlaceFragment target;

  /**
   * Held only to detach their listeners in unbind(). pickLocationView refers to the same view as
   * the fragment's pickLocation field, but it is kept separately because unbind() nulls that field
   * first.
   */
  private View pickImageView;

  private View addPhotosView;

  private View pickLocationView;

  /**
   * A missing id, or a view that does not match the requested class, makes the lookup throw with
   * the quoted description. A constructor that returns has therefore bound every field.
   */
  public EditMyPlaceFragment_ViewBinding(final EditMyPlaceFragment target, View source) {
    this.target = target;

    View view;
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.edit_my_place_scroll_layout, "field 'scrollLayout'", ScrollView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.edit_my_place_status, "field 'status'", TextView.class);
    target.changeState = Utils.findRequiredViewAsType(source, R.id.edit_my_place_change_state, "field 'changeState'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.edit_my_place_name, "field 'name'", EditText.class);
    target.descr = Utils.findRequiredViewAsType(source, R.id.edit_my_place_descr, "field 'descr'", EditText.class);
    target.categorySpinner = Utils.findRequiredViewAsType(source, R.id.edit_my_place_category, "field 'categorySpinner'", Spinner.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.edit_my_place_logo, "field 'logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_my_place_pick_image, "method 'pickImage'");
    pickImageView = view;
    // The debouncing listener ignores taps until its previous click has been re-enabled, so quick
    // repeats do not each start an image pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.edit_my_place_address, "field 'address'", EditText.class);
    // pickLocation is both a field and the setPlaceLocation() click target. It is looked up once
    // and cast for the field.
    view = Utils.findRequiredView(source, R.id.edit_my_place_pick_location, "field 'pickLocation' and method 'setPlaceLocation'");
    // castView checks that the view already found is an ImageView instead of looking it up a
    // second time.
    target.pickLocation = Utils.castView(view, R.id.edit_my_place_pick_location, "field 'pickLocation'", ImageView.class);
    pickLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPlaceLocation();
      }
    });
    target.mapImage = Utils.findRequiredViewAsType(source, R.id.edit_my_place_map_image, "field 'mapImage'", ImageView.class);
    target.openingHours = Utils.findRequiredViewAsType(source, R.id.edit_my_place_opening_hours, "field 'openingHours'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.edit_my_place_phone, "field 'phone'", EditText.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.edit_my_place_site, "field 'site'", EditText.class);
    target.youtube = Utils.findRequiredViewAsType(source, R.id.edit_my_place_youtube, "field 'youtube'", EditText.class);
    target.photosLayout = Utils.findRequiredViewAsType(source, R.id.edit_my_place_photos_layout, "field 'photosLayout'", LinearLayout.class);
    // The add button is used only for its click handler; no field on the target refers to it.
    view = Utils.findRequiredView(source, R.id.edit_my_place_add_photos, "method 'pickPhotos'");
    addPhotosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhotos();
      }
    });
  }

  @Override
  public void unbind() {
    EditMyPlaceFragment target = this.target;
    // A second unbind() finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLayout = null;
    target.status = null;
    target.changeState = null;
    target.name = null;
    target.descr = null;
    target.categorySpinner = null;
    target.logo = null;
    target.address = null;
    target.pickLocation = null;
    target.mapImage = null;
    target.openingHours = null;
    target.phone = null;
    target.site = null;
    target.youtube = null;
    target.photosLayout = null;

    // Detaching the listeners matters because each anonymous listener holds the fragment and would
    // otherwise keep it reachable from the views.
    pickImageView.setOnClickListener(null);
    pickImageView = null;
    pickLocationView.setOnClickListener(null);
    pickLocationView = null;
    addPhotosView.setOnClickListener(null);
    addPhotosView = null;
  }
}
