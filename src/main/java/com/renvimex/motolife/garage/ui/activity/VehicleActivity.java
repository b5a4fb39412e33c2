/*
 * Shows a single vehicle by adding a VehicleFragment for the vehicle id taken from the launching
 * intent. It uses a collapsing-toolbar layout and enables the Up button.
 */
package com.renvimex.motolife.garage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.garage.ui.fragment.VehicleFragment;

public class VehicleActivity extends AbstractMotolifeActivity {

    private static final String EXTRA_VEHICLE_ID = "vehicleId";

    public static Intent getIntent(Context context, long vehicleId) {
        Intent intent = new Intent(context, VehicleActivity.class);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is added only on first creation; a missing id reaches the fragment as -1.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, VehicleFragment.newInstance(getIntent().getLongExtra(EXTRA_VEHICLE_ID, -1)))
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_collapsing_toolbar;
    }
}
