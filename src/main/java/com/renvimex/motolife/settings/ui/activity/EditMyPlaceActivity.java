package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.settings.ui.fragment.EditMyPlaceFragment;

/**
 * Creates a new place, or edits one when a place id is supplied.
 */
public class EditMyPlaceActivity extends AbstractMotolifeActivity {

  private static final String EXTRA_PLACE_ID = "placeId";

  public static Intent getIntent(Context context) {
    return new Intent(context, EditMyPlaceActivity.class);
  }

  public static Intent getIntent(Context context, long placeId) {
    Intent intent = new Intent(context, EditMyPlaceActivity.class);
    intent.putExtra(EXTRA_PLACE_ID, placeId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Without the extra the id is -1, and the fragment receives that value as is.
    long placeId = getIntent().getLongExtra(EXTRA_PLACE_ID, -1);

    // Ids of 0 or below select the create title.
    setTitle(placeId > 0 ? R.string.title_settings_edit_place : R.string.title_settings_create_place);

    // Only on first creation; a restored fragment would otherwise be added twice.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, EditMyPlaceFragment.newInstance(placeId)).commit();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fragment_without_ads;
  }
}
