package com.renvimex.motolife.garage.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.garage.ui.fragment.SpareChangesListFragment;

/**
 * Hosts a spare's change history. Up is handled by the fragment, which leads to the spare's
 * vehicle.
 */
public class SpareChangesListActivity extends AbstractMotolifeActivity {

    private static final String EXTRA_SPARE_ID = "spareId";

    public static Intent getIntent(Context context, long spareId) {
        Intent intent = new Intent(context, SpareChangesListActivity.class);
        intent.putExtra(EXTRA_SPARE_ID, spareId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing spare id reaches the fragment as -1, which closes this screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SpareChangesListFragment.newInstance(getIntent().getLongExtra(EXTRA_SPARE_ID, -1)))
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_without_ads;
    }
}
