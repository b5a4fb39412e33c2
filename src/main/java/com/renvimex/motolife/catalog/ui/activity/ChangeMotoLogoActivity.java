/*
 * Hosts the screen for changing one motorcycle's logo. Callers build the launch Intent with
 * getIntent, which packs the id, mark, model and production year as extras. onCreate reads them
 * back under the same keys and hands all four to ChangeMotoLogoFragment inside R.id.container. If
 * any value is missing or not positive, the screen closes before a fragment is added.
 */
package com.renvimex.motolife.catalog.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.fragment.ChangeMotoLogoFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class ChangeMotoLogoActivity extends AbstractMotolifeActivity {
    /**
     * These keys are shared by getIntent and onCreate. If a key changes on one side only, onCreate
     * sees the default value and finishes.
     */
    private static final String EXTRA_MOTO_ID = "motoId";
    private static final String EXTRA_MARK = "mark";
    private static final String EXTRA_MODEL = "model";
    private static final String EXTRA_PROD_YEAR = "prodYear";

    public static Intent getIntent(Context context, long motoId, String mark, String model, int prodYear) {
        Intent intent = new Intent(context, ChangeMotoLogoActivity.class);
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

        // The defaults of 0 and null make an absent extra fail the check below. For example, an
        // Intent without a year yields prodYear 0 and the activity ends.
        long motoId = getIntent().getLongExtra(EXTRA_MOTO_ID, 0L);
        String mark = getIntent().getStringExtra(EXTRA_MARK);
        String model = getIntent().getStringExtra(EXTRA_MODEL);
        int prodYear = getIntent().getIntExtra(EXTRA_PROD_YEAR, 0);

        if(motoId <= 0 || TextUtils.isEmpty(mark) || TextUtils.isEmpty(model) || (prodYear <= 0)) {
            finish();
            return;
        }
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ChangeMotoLogoFragment.newInstance(motoId, mark, model, prodYear))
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
        // The action bar's Up arrow just finishes this activity. Every other item goes to the
        // superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
