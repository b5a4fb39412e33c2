/*
 * Hosts the screen for renaming one motorcycle. getIntent writes the id, mark, model and
 * production year under fixed keys, and onCreate reads them back and gives them to
 * ChangeMotoNameFragment. All four must be present and positive, or non-empty, or the activity
 * finishes at once. The layout has no ads, and Up closes the screen.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoNameFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class ChangeMotoNameActivity extends AbstractMotolifeActivity {
    /**
     * getIntent and onCreate both depend on these keys, so they must stay identical on both sides.
     */
    private static final String EXTRA_MOTO_ID = "motoId";
    private static final String EXTRA_MARK = "mark";
    private static final String EXTRA_MODEL = "model";
    private static final String EXTRA_PROD_YEAR = "prodYear";

    public static Intent getIntent(Context context, long motoId, String mark, String model, int prodYear) {
        Intent intent = new Intent(context, ChangeMotoNameActivity.class);
        intent.putExtra(EXTRA_MOTO_ID, motoId);
        intent.putExtra(EXTRA_MARK, mark);
        intent.putExtra(EXTRA_MODEL, model);
        intent.putExtra(EXTRA_PROD_YEAR, prodYear);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        long motoId = getIntent().getLongExtra(EXTRA_MOTO_ID, 0L);
        String mark = getIntent().getStringExtra(EXTRA_MARK);
        String model = getIntent().getStringExtra(EXTRA_MODEL);
        int prodYear = getIntent().getIntExtra(EXTRA_PROD_YEAR, 0);

        // An empty mark or model, or an id or year of 0 or less, ends the screen. For example, a
        // null model from a caller that skipped getIntent finishes the activity before anything is
        // shown.
        if(motoId <= 0 || TextUtils.isEmpty(mark) || TextUtils.isEmpty(model) || (prodYear <= 0)) {
            finish();
            return;
        }
        // A restored fragment already sits in the container after a configuration change, so a new
        // one is added only when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ChangeMotoNameFragment.newInstance(motoId, mark, model, prodYear))
                    .commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_without_ads;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up is treated as a plain finish rather than a navigation to another screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
