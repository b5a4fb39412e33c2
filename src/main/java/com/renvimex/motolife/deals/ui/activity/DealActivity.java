/*
 * Shows one deal by hosting DealFragment in a fragment container with an up arrow. The static
 * getIntent stores the id as a long extra under the key that onCreate reads back.
 */
package com.renvimex.motolife.deals.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.deals.ui.fragment.DealFragment;

public class DealActivity extends AbstractMotolifeActivity {

    private static final String EXTRA_DEAL_ID = "dealId";

    public static Intent getIntent(Context context, long id) {
        Intent intent = new Intent(context, DealActivity.class);
        intent.putExtra(EXTRA_DEAL_ID, id);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A restored instance already gets its fragment back from the fragment manager, so adding
        // it only on first creation avoids a duplicate; a missing id arrives as -1.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, DealFragment.newInstance(getIntent().getLongExtra(EXTRA_DEAL_ID, -1)))
                    .commit();

        }
    }
}
