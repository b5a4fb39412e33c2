/*
 * Hosts the screen for changing one motorcycle's production year. getIntent carries the id, mark,
 * model and current year as extras under the constant keys. onCreate validates them and forwards
 * all four to ChangeMotoYearFragment. Invalid or missing data closes the screen immediately, and
 * Up also just finishes it.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoYearFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class ChangeMotoYearActivity extends AbstractMotolifeActivity {
    /**
     * These keys are shared between getIntent and onCreate and must match exactly.
     */
    private static final String EXTRA_MOTO_ID = "motoId";
    private static final String EXTRA_MARK = "mark";
    private static final String EXTRA_MODEL = "model";
    private static final String EXTRA_PROD_YEAR = "prodYear";

    public static Intent getIntent(Context context, long motoId, String mark, String model, int prodYear) {
        Intent intent = new Intent(context, ChangeMotoYearActivity.class);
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
        // The current year must be positive even though this screen changes it. A missing year
        // reads as 0 and is rejected by the check below.
        int prodYear = getIntent().getIntExtra(EXTRA_PROD_YEAR, 0);

        // All four checks must pass. For example, id 5, mark "A", model "B" and year 0 still
        // finishes the activity.
        if(motoId <= 0 || TextUtils.isEmpty(mark) || TextUtils.isEmpty(model) || (prodYear <= 0)) {
            finish();
            return;
        }
        // The fragment is added only the first time. After rotation the restored instance is
        // reused, which keeps a second fragment from stacking on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ChangeMotoYearFragment.newInstance(motoId, mark, model, prodYear))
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
        // Up closes the screen, and any other item is passed to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
