/*
 * Shows the garage list inside a navigation-drawer layout. An ActivityDrawerHelper2 is created in
 * onCreate and forwarded every lifecycle step it needs: post-create, configuration change, resume,
 * options selection, back press and destroy. onCreate must therefore run before any of the others
 * use the helper. The options menu also offers a backup screen, reached only when isMordor()
 * returns false.
 */
package com.renvimex.motolife.garage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.ui.activity.ActivityDrawerHelper2;
import com.renvimex.motolife.garage.ui.fragment.GarageFragment;

public class GarageActivity extends AbstractMotolifeActivity {

    private ActivityDrawerHelper2 drawerHelper;

    public static Intent getIntent(Context context) {
        return new Intent(context, GarageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only this activity guards against a missing action bar before enabling Up.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The helper is built after super.onCreate, once the content view from getLayoutResId is
        // in place.
        drawerHelper = new ActivityDrawerHelper2(this);
        drawerHelper.onCreate();

        // A restored instance already has its GarageFragment back from the fragment manager, so it
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, GarageFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the drawer highlights the garage entry even
        // after another screen changed the checked item.
        drawerHelper.setCheckedItem(R.id.navigation_item_garage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_garage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer helper gets the first chance at each item; only items it does not consume
        // reach the backup check and then the superclass.
        if (drawerHelper.onOptionsItemSelected(item)) {
            return true;
        } else if (item.getItemId() == R.id.action_backup_garage && !isMordor()) {
            startActivity(BackupActivity.getIntent(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Forwarded after super.onPostCreate so the helper acts once the activity's restored state
        // is applied.
        drawerHelper.onPostCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open drawer; the activity is left only when the
        // drawer was already closed.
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

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drawer_collapsing;
    }
}
