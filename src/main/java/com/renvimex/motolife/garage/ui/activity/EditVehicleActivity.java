/*
 * Opens the vehicle editor by placing an EditVehicleFragment into the shared container. An intent
 * from the one-argument getIntent carries no vehicle id, so the fragment receives -1; the
 * two-argument form passes a real id.
 */
package com.renvimex.motolife.garage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.garage.ui.fragment.EditVehicleFragment;

public class EditVehicleActivity extends AbstractMotolifeActivity {

    private static final String EXTRA_VEHICLE_ID = "vehicleId";

    /**
     * Has no extras, so onCreate reads the default -1 as the vehicle id handed to the fragment.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, EditVehicleActivity.class);
    }

    public static Intent getIntent(Context context, long vehicleId) {
        Intent intent = new Intent(context, EditVehicleActivity.class);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // it, and adding again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, EditVehicleFragment.newInstance(getIntent().getLongExtra(EXTRA_VEHICLE_ID, -1)))
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_without_ads;
    }
}
