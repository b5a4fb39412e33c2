/*
 * Shows NotificationSettingsFragment in the plain fragment layout, with an Up arrow in the action
 * bar. The fragment is added only on first creation, so a recreated activity keeps the fragment
 * the manager restores.
 */
package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.settings.ui.fragment.NotificationSettingsFragment;

public class NotificationSettingsActivity extends AbstractMotolifeActivity {

  public static Intent getIntent(Context context) {
    return new Intent(context, NotificationSettingsActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Skipped when state is restored, so only one settings fragment ever sits in the container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, NotificationSettingsFragment.newInstance()).commit();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fragment;
  }
}
