package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.AddMotoFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

/**
 * Hosts the add-moto wizard. A given mark is prefilled on its first step. Back steps the wizard
 * back one page before it leaves the screen.
 */
public class AddMotoActivity extends AbstractMotolifeActivity {
    private static final String EXTRA_MARK = "mark";

    public static Intent getIntent(Context context) {
        return new Intent(context, AddMotoActivity.class);
    }

    public static Intent getIntent(Context context, String mark) {
        Intent intent = new Intent(context, AddMotoActivity.class);
        intent.putExtra(EXTRA_MARK, mark);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing mark reads as null, which leaves the mark field empty.
        String mark = getIntent().getStringExtra(EXTRA_MARK);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, AddMotoFragment.newInstance(mark, null))
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_without_ads;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the whole wizard.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AddMotoFragment fragment = (AddMotoFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // On the first page the fragment declines, and the screen is left.
        if (fragment == null || !fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
