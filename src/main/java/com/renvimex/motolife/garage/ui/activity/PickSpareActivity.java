/*
 * Builds the launch Intent carrying a vehicle id and, on a first creation only, adds a
 * PickSpareFragment for it into R.id.container. Up finishes the screen. Unlike the event screens
 * it uses the activity_fragment_without_ads layout, which must still provide R.id.container.
 */
package com.renvimex.motolife.garage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.garage.ui.fragment.PickSpareFragment;

public class PickSpareActivity extends AbstractMotolifeActivity {

    private static final String EXTRA_VEHICLE_ID = "vehicleId";

    /**
     * This is the only writer of the vehicle id extra, and onCreate reads it back with the same
     * key.
     */
    public static Intent getIntent(Context context, long vehicleId) {
        Intent intent = new Intent(context, PickSpareActivity.class);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing vehicle id reaches the fragment as -1, which closes this screen.
        if (savedInstanceState == null) {
            // The null check is needed because the fragment manager restores the fragment after
            // recreation, and a second add would duplicate it.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, PickSpareFragment.newInstance(getIntent().getLongExtra(EXTRA_VEHICLE_ID, -1)))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen instead of navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_without_ads;
    }
}
