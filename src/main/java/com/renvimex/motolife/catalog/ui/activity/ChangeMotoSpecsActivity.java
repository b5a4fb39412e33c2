/*
 * Hosts the screen for editing one motorcycle's specifications. getIntent packs only the id and a
 * display name. onCreate requires a positive id and a non-empty name before handing both to
 * ChangeMotoSpecsFragment in R.id.container. Up in the action bar closes the screen, and other
 * menu items fall through to the superclass.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoSpecsFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class ChangeMotoSpecsActivity extends AbstractMotolifeActivity {
    /**
     * Both keys are read back in onCreate, so a key renamed in only one place makes the screen
     * finish on every launch.
     */
    private static final String EXTRA_MOTO_ID = "motoId";
    private static final String EXTRA_MOTO_NAME = "motoName";

    public static Intent getIntent(Context context, long motoId, String motoName) {
        Intent intent = new Intent(context, ChangeMotoSpecsActivity.class);
        intent.putExtra(EXTRA_MOTO_ID, motoId);
        intent.putExtra(EXTRA_MOTO_NAME, motoName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        long motoId = getIntent().getLongExtra(EXTRA_MOTO_ID, 0L);
        String motoName = getIntent().getStringExtra(EXTRA_MOTO_NAME);
        // Unlike the other edit screens, the name is a required value here. A null or empty name
        // closes the screen even when the id is valid.
        if (motoId <= 0 || TextUtils.isEmpty(motoName)) {
            finish();
            return;
        }
        // When there is no saved state, this is the first creation and the fragment is added. On
        // recreation the fragment manager already holds it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ChangeMotoSpecsFragment.newInstance(motoId, motoName)).commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_without_ads;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the home arrow enabled in onCreate by closing the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
