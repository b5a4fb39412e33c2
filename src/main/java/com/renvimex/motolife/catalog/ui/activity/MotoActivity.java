/*
 * Shows one motorcycle by id in MotoFragment. The id is normally a long extra written by
 * getIntent. If that read yields 0 or less, onCreate retries with the same key read as a String,
 * which covers Intents that carry the id as text. An id that is still not positive closes the
 * screen.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.MotoFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class MotoActivity extends AbstractMotolifeActivity {
    private static final String EXTRA_MOTO_ID = "motoId";

    public static Intent getIntent(Context context, long motoId) {
        Intent intent = new Intent(context, MotoActivity.class);
        intent.putExtra(EXTRA_MOTO_ID, motoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        long motoId = getIntent().getLongExtra(EXTRA_MOTO_ID, 0L);
        // A String stored under this key does not read as a long, so the fallback parses the text
        // instead. For example, "42" becomes 42.
        if(motoId <= 0) {
            String motoIdAsString = getIntent().getStringExtra(EXTRA_MOTO_ID);
            // A null or non-numeric string makes parseLong throw. The exception is ignored, so
            // motoId stays at its non-positive value.
            try {
                motoId = Long.parseLong(motoIdAsString);
            } catch(Exception e){}
        }
        // This check catches both failed parses and parsed values of 0 or below, for example "-3".
        if(motoId <= 0) {
            finish();
            return;
        }
        // The fragment is added only on first creation, because a restored instance already sits
        // in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MotoFragment.newInstance(motoId))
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
        // Up simply closes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
