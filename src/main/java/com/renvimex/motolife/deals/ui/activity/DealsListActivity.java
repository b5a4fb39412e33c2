/*
 * Hosts the deals list fragment inside a navigation drawer layout. ActivityDrawerHelper2 is
 * created in onCreate, and the post-create, configuration, options-item and back-press callbacks
 * all forward to it, so it must exist before they run. onResume marks the deals entry as checked
 * each time the screen returns to the foreground.
 */
package com.renvimex.motolife.deals.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.ui.activity.ActivityDrawerHelper2;
import com.renvimex.motolife.deals.ui.fragment.DealsListFragment;

public class DealsListActivity extends AbstractMotolifeActivity {

    private ActivityDrawerHelper2 drawerHelper;

    public static Intent getIntent(Context context) {
        return new Intent(context, DealsListActivity.class);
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

        // Only on first creation; after recreation the fragment manager restores the list fragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DealsListFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        drawerHelper.setCheckedItem(R.id.navigation_item_deals);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer helper gets first claim on a selected item; only items it declines reach the
        // default handling.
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
        // Back first closes an open drawer and stops there; only when the drawer is already closed
        // does the activity handle back normally.
        if (!drawerHelper.closeDrawerIfOpen()) {
            super.onBackPressed();
        }
    }
}
