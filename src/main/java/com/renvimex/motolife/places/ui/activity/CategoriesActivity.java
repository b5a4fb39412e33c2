/*
 * Hosts the place-category list inside a navigation-drawer layout. onCreate builds an
 * ActivityDrawerHelper2 and adds a CategoriesFragment to the container, but only on a fresh start.
 * The helper is then the shared state that later callbacks forward to: menu selection,
 * post-create, configuration change and back press. For that reason onCreate must run before any
 * of them. onResume marks the places entry as checked in the drawer each time the screen comes
 * back to the front.
 */
package com.renvimex.motolife.places.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.ui.activity.ActivityDrawerHelper2;
import com.renvimex.motolife.places.ui.fragment.CategoriesFragment;

/**
 * List categories activity - list of places categories
 */
public class CategoriesActivity extends AbstractMotolifeActivity {

    /**
     * Assigned in onCreate; the later lifecycle callbacks dereference it directly, so they rely on
     * onCreate having run first.
     */
    private ActivityDrawerHelper2 drawerHelper;

    public static Intent getIntent(Context context) {
        return new Intent(context, CategoriesActivity.class);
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

        // Skipped on restore, because the fragment manager brings back the previously added
        // fragment and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, CategoriesFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        drawerHelper.setCheckedItem(R.id.navigation_item_places);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // let the drawer handle its toggle first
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
        // An open drawer is closed first, and the default back handling runs only when the helper
        // reports that nothing was closed.
        if (!drawerHelper.closeDrawerIfOpen()) {
            super.onBackPressed();
        }
    }
}
