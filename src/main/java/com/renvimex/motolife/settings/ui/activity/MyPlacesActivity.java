/*
 * Shows MyPlacesFragment in the plain fragment layout, with an Up arrow in the action bar. The
 * fragment is added only on first creation, so a recreated activity keeps the one the fragment
 * manager restores.
 */
package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.settings.ui.fragment.MyPlacesFragment;

public class MyPlacesActivity extends AbstractMotolifeActivity {

  public static Intent getIntent(Context context) {
    return new Intent(context, MyPlacesActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Skipped when state is restored, to avoid a duplicate fragment.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, MyPlacesFragment.newInstance()).commit();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fragment;
  }
}
