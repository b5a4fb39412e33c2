package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.ui.activity.ActivityDrawerHelper2;
import com.renvimex.motolife.settings.ui.fragment.SettingsFragment;

/**
 * Settings hub with the navigation drawer. Hosts SettingsFragment.
 */
public class SettingsActivity extends AbstractMotolifeActivity {

  private ActivityDrawerHelper2 drawerHelper;

  public static Intent getIntent(Context context) {
    return new Intent(context, SettingsActivity.class);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_drawer;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    drawerHelper = new ActivityDrawerHelper2(this);
    drawerHelper.onCreate();

    // Only on first creation; after recreation the fragment manager restores the fragment.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, SettingsFragment.newInstance()).commit();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();

    drawerHelper.setCheckedItem(R.id.navigation_item_settings);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (drawerHelper.onOptionsItemSelected(item)) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    drawerHelper.onPostCreate();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    drawerHelper.onConfigurationChanged(newConfig);
  }

  @Override
  public void onBackPressed() {
    // Back closes an open drawer first.
    if (drawerHelper.closeDrawerIfOpen()) {
      return;
    }

    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    drawerHelper.onDestroy();
  }
}
