package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.CatalogFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.ui.activity.ActivityDrawerHelper2;

/**
 * Catalogue home: the list of marks, plus a navigation drawer handled by ActivityDrawerHelper2.
 */
public class CatalogActivity extends AbstractMotolifeActivity {

    private ActivityDrawerHelper2 drawerHelper;

    public static Intent getIntent(Context context) {
        return new Intent(context, CatalogActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drawer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleComplete(getString(R.string.title_catalog));

        drawerHelper = new ActivityDrawerHelper2(this);
        drawerHelper.onCreate();

        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, CatalogFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked again on every resume, after returning from another drawer screen.
        drawerHelper.setCheckedItem(R.id.navigation_item_catalog);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle goes first; the fragment's items come after.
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
        // Back closes an open drawer first; only with the drawer closed does it leave the screen.
        if (!drawerHelper.closeDrawerIfOpen()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        drawerHelper.onDestroy();
    }
}
