package com.renvimex.motolife.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.user.ui.fragment.PickMotoFragment;

/**
 * Hosts PickMotoFragment. Start it for a result: the fragment returns the extra "moto", or
 * "motoMark" and "motoModel" when getOnlyModel is true. Back steps the picker back one level
 * before it leaves the screen.
 */
public class PickMotoActivity extends AbstractMotolifeActivity {

  private static final String EXTRA_GET_ONLY_MODEL = "getOnlyModel";

  public static Intent getIntent(Context context, boolean getOnlyModel) {
    Intent intent = new Intent(context, PickMotoActivity.class);
    intent.putExtra(EXTRA_GET_ONLY_MODEL, getOnlyModel);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, PickMotoFragment.newInstance(
              getIntent().getBooleanExtra(EXTRA_GET_ONLY_MODEL, false)))
          .commit();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fragment;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Up closes the whole picker.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    PickMotoFragment fragment = (PickMotoFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    // At the mark level the fragment declines, and the screen is left without a result.
    if (fragment == null || !fragment.onBackPressed()) {
      super.onBackPressed();
    }
  }
}
