package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.settings.ui.fragment.MyEventsFragment;

/**
 * Hosts MyEventsFragment.
 */
public class MyEventsActivity extends AbstractMotolifeActivity {

  public static Intent getIntent(Context context) {
    return new Intent(context, MyEventsActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Only on first creation; after a configuration change the fragment manager restores the
    // fragment, and adding it again would duplicate it.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, MyEventsFragment.newInstance()).commit();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fragment;
  }
}
