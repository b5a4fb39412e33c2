/*
 * Hosts the screen for editing a spare-part change inside the shared fragment container. The three
 * getIntent overloads each put a different extra, and onCreate checks which one is present to pick
 * the matching EditSpareChangeFragment.newInstance overload. The fragment is added only on first
 * creation, and the Up button simply finishes the activity.
 */
package com.renvimex.motolife.garage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.garage.ui.fragment.EditSpareChangeFragment;

public class EditSpareChangeActivity extends AbstractMotolifeActivity {

    private static final String EXTRA_VEHICLE_ID = "vehicleId";
    private static final String EXTRA_SPARE_CODE = "spare";
    private static final String EXTRA_IS_CUSTOM = "isCustom";
    private static final String EXTRA_SPARE_CHANGE_ID = "spareChangeId";
    private static final String EXTRA_SPARE_ID = "spareId";

    /**
     * Builds the intent for a new change on a vehicle's spare, identified by vehicle id plus spare
     * code. No change id or spare id is set, so onCreate falls through to its last branch.
     */
    public static Intent getIntent(Context context, long vehicleId, String spare, boolean isCustom) {
        Intent intent = new Intent(context, EditSpareChangeActivity.class);
        intent.putExtra(EXTRA_VEHICLE_ID, vehicleId);
        intent.putExtra(EXTRA_SPARE_CODE, spare);
        intent.putExtra(EXTRA_IS_CUSTOM, isCustom);
        return intent;
    }

    /**
     * Stores only the spare id. Because EXTRA_SPARE_ID is present, onCreate builds the fragment
     * with that id and true as the second argument.
     */
    public static Intent getIntent(Context context, long spareId, boolean isCustom) {
        Intent intent = new Intent(context, EditSpareChangeActivity.class);
        intent.putExtra(EXTRA_SPARE_ID, spareId);
        return intent;
    }

    /**
     * Builds the intent for editing an existing change. onCreate checks this extra first, so it
     * wins over any other extra on the same intent.
     */
    public static Intent getIntent(Context context, long changeId) {
        Intent intent = new Intent(context, EditSpareChangeActivity.class);
        intent.putExtra(EXTRA_SPARE_CHANGE_ID, changeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the fragment manager restores the previous fragment itself, so adding
        // again here would stack a duplicate in R.id.container.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            EditSpareChangeFragment fragment;

            // The branch order sets priority: change id first, then spare id, and otherwise the
            // vehicle-and-code fallback. A missing long extra reads as -1.
            if (intent.hasExtra(EXTRA_SPARE_CHANGE_ID)) {
                fragment = EditSpareChangeFragment.newInstance(intent.getLongExtra(EXTRA_SPARE_CHANGE_ID, -1));

            } else if (intent.hasExtra(EXTRA_SPARE_ID)){
                fragment = EditSpareChangeFragment.newInstance(intent.getLongExtra(EXTRA_SPARE_ID, -1), true);

            } else {
                // If the intent carries none of the three keys, this still runs with vehicle id
                // -1, a null spare code and isCustom defaulting to true.
                fragment = EditSpareChangeFragment.newInstance(intent.getLongExtra(EXTRA_VEHICLE_ID, -1),
                        intent.getStringExtra(EXTRA_SPARE_CODE),
                        intent.getBooleanExtra(EXTRA_IS_CUSTOM, true));
            }

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing, rather than navigating to a parent, returns to whichever screen started
            // this one.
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
