/*
 * Hosts the screen for rating and reviewing one motorcycle. getIntent packs the id, a display name
 * and the user's current rate and review. onCreate requires a positive id and gives the id, rate
 * and review to RateMotoFragment. The name is used only as the action bar title when it is
 * non-empty. Up finishes the screen.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.RateMotoFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class RateMotoActivity extends AbstractMotolifeActivity {
    private static final String EXTRA_MOTO_ID = "motoId";
    private static final String EXTRA_MOTO_NAME = "motoName";
    private static final String EXTRA_MY_RATE = "myRate";
    private static final String EXTRA_MY_REVIEW = "myReview";


    public static Intent getIntent(Context context, long motoId, String motoName, int myRate, String myReview) {
        Intent intent = new Intent(context, RateMotoActivity.class);
        intent.putExtra(EXTRA_MOTO_ID, motoId);
        intent.putExtra(EXTRA_MOTO_NAME, motoName);
        intent.putExtra(EXTRA_MY_RATE, myRate);
        intent.putExtra(EXTRA_MY_REVIEW, myReview);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        long motoId = getIntent().getLongExtra(EXTRA_MOTO_ID, 0L);
        // Only the id is required. The rate, review and name may be missing.
        if(motoId <= 0) {
            finish();
            return;
        }
        // A missing rate reads as 0, and a missing review stays null. Both reach the fragment as
        // they are.
        int myRate = getIntent().getIntExtra(EXTRA_MY_RATE, 0);
        String myReview = getIntent().getStringExtra(EXTRA_MY_REVIEW);
        // The fragment and its starting rate and review are set only on first creation. A restored
        // fragment keeps its own state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, RateMotoFragment.newInstance(motoId, myRate, myReview))
                    .commit();
        }
        // This is read after the fragment step and applied on every creation. An empty or null
        // name leaves the existing title in place.
        String motoName = getIntent().getStringExtra(EXTRA_MOTO_NAME);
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
        // Up closes the screen, and any other item is passed to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
