/*
 * Shows one model line, identified by a mark and a model. getIntent stores both strings. onCreate
 * forwards them to ModelLineFragment and sets the title to the two joined by a space. A null in
 * either closes the screen, and Up finishes it.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.ModelLineFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class ModelLineActivity extends AbstractMotolifeActivity {
    private static final String EXTRA_MARK = "mark";
    private static final String EXTRA_MODEL = "model";

    public static Intent getIntent(Context context, String mark, String model) {
        Intent intent = new Intent(context, ModelLineActivity.class);
        intent.putExtra(EXTRA_MARK, mark);
        intent.putExtra(EXTRA_MODEL, model);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String mark = getIntent().getStringExtra(EXTRA_MARK);
        String model = getIntent().getStringExtra(EXTRA_MODEL);
        // This is a null check only. Empty strings pass through to the fragment and the title.
        if(mark == null || model == null) {
            finish();
            return;
        }
        // The fragment is added only when there is no saved state. After recreation the existing
        // fragment is restored instead.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ModelLineFragment.newInstance(mark, model))
                    .commit();
        }
        // Runs on every creation so the title survives recreation. For example, mark "X" and model
        // "Y" give the title "X Y".
        getSupportActionBar().setTitle(mark + " " + model);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up closes this screen. Other items are passed to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
