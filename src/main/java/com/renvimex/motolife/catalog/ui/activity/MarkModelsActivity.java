/*
 * Shows the list of models for one mark. getIntent stores the mark, and onCreate passes it to
 * MarkModelsFragment and uses it as the action bar title. Only a null mark closes the screen, so
 * an empty string is accepted. There is no menu override here, so Up handling is left to the
 * superclass.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.MarkModelsFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class MarkModelsActivity extends AbstractMotolifeActivity {
    private static final String EXTRA_MARK = "mark";

    public static Intent getIntent(Context context, String mark) {
        Intent intent = new Intent(context, MarkModelsActivity.class);
        intent.putExtra(EXTRA_MARK, mark);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String mark = getIntent().getStringExtra(EXTRA_MARK);
        // Only null is rejected here. An empty mark still opens the list and sets an empty title.
        if(mark == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MarkModelsFragment.newInstance(mark))
                    .commit();
        }
        // The title is set on every creation, including recreation. A restored fragment alone
        // would not bring back this title.
        getSupportActionBar().setTitle(mark);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }
}
