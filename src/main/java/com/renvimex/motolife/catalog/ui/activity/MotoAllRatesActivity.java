/*
 * Shows all ratings for one motorcycle. getIntent packs the id and an optional display name.
 * onCreate requires a positive id, then passes the id and the name, possibly null, to
 * MotoAllRatesFragment. The name also becomes the action bar title when it is non-empty. Up in the
 * action bar finishes the screen.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.MotoAllRatesFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class MotoAllRatesActivity extends AbstractMotolifeActivity {
    private static final String EXTRA_MOTO_ID = "motoId";
    private static final String EXTRA_MOTO_NAME = "motoName";


    public static Intent getIntent(Context context, long motoId, String motoName) {
        Intent intent = new Intent(context, MotoAllRatesActivity.class);
        intent.putExtra(EXTRA_MOTO_ID, motoId);
        intent.putExtra(EXTRA_MOTO_NAME, motoName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        long motoId = getIntent().getLongExtra(EXTRA_MOTO_ID, 0L);
        // Only the id is required. A missing name does not stop the screen.
        if(motoId <= 0) {
            finish();
            return;
        }
        // The name is read only after the id check, and it may be null or empty. It is handed to
        // the fragment unchanged.
        String motoName = getIntent().getStringExtra(EXTRA_MOTO_NAME);
        // The fragment is added only when there is no saved state, so recreation does not stack a
        // second fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MotoAllRatesFragment.newInstance(motoId, motoName))
                    .commit();
        }
        // With no name, the action bar keeps whatever title it already had. The title is set again
        // on each recreation because the bar does not keep it.
        if(!TextUtils.isEmpty(motoName)) {
            getSupportActionBar().setTitle(motoName);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes the activity, and any other item goes to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
