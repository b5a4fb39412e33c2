/*
 * Shows EventsRadiusFragment in the plain fragment layout, with an Up arrow in the action bar. The
 * fragment is added only on first creation, so a recreated activity keeps the fragment the manager
 * restores.
 */
package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.settings.ui.fragment.EventsRadiusFragment;

public class EventsRadiusActivity extends AbstractMotolifeActivity {

  public static Intent getIntent(Context context) {
    return new Intent(context, EventsRadiusActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, EventsRadiusFragment.newInstance()).commit();
    }
  }

  @Override
  protected int getLayoutResId() {
    // This is activity_fragment, not the activity_fragment_without_ads layout used by the edit
    // screens.
    return R.layout.activity_fragment;
  }
}
