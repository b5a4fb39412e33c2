/*
 * Shows every specification of one motorcycle. getIntent stores the id and a display name.
 * onCreate closes the screen unless the id is positive, and otherwise gives both values to
 * MotoAllSpecsFragment. Unlike the ratings screen, this activity does not use the name as a title.
 * Up closes the screen.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.MotoAllSpecsFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class MotoAllSpecsActivity extends AbstractMotolifeActivity {
    private static final String EXTRA_MOTO_ID = "motoId";
    private static final String EXTRA_MOTO_NAME = "motoName";


    public static Intent getIntent(Context context, long motoId, String motoName) {
        Intent intent = new Intent(context, MotoAllSpecsActivity.class);
        intent.putExtra(EXTRA_MOTO_ID, motoId);
        intent.putExtra(EXTRA_MOTO_NAME, motoName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        long motoId = getIntent().getLongExtra(EXTRA_MOTO_ID, 0L);
        // Only the id is validated. Without it the fragment would have nothing to load.
        if(motoId <= 0) {
            finish();
            return;
        }
        // The name is forwarded even when null or empty. Only the fragment uses it here.
        String motoName = getIntent().getStringExtra(EXTRA_MOTO_NAME);
        // On recreation the restored fragment is kept, so a new one is added only on a first
        // creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MotoAllSpecsFragment.newInstance(motoId, motoName))
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow enabled in onCreate ends up here and closes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
