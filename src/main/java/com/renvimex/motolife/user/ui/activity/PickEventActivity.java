package com.renvimex.motolife.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.user.ui.fragment.PickEventFragment;

/**
 * Hosts PickEventFragment. Start it for a result: the picked event's id comes back as the long extra "eventId".
 */
public class PickEventActivity extends AbstractMotolifeActivity {

  public static Intent getIntent(Context context) {
    return new Intent(context, PickEventActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Only on first creation; on recreation the fragment manager restores the existing fragment.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, PickEventFragment.newInstance()).commit();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fragment;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
