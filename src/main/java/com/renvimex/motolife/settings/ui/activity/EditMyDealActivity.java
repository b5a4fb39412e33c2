/*
 * Hosts the deal form for either a new deal or an existing one. Callers build the launch Intent
 * with one of the two getIntent overloads. onCreate reads the optional deal id, picks the create
 * or edit title from it, and passes the id to EditMyDealFragment on a first start.
 */
package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.settings.ui.fragment.EditMyDealFragment;

public class EditMyDealActivity extends AbstractMotolifeActivity {

    /**
     * Extra key shared by getIntent and onCreate, so both must use this same constant.
     */
    private static final String EXTRA_DEAL_ID = "dealId";

    public static Intent getIntent(Context context) {
        return new Intent(context, EditMyDealActivity.class);
    }

    public static Intent getIntent(Context context, long dealId) {
        Intent intent = new Intent(context, EditMyDealActivity.class);
        intent.putExtra(EXTRA_DEAL_ID, dealId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra yields -1, so any id of 0 or below means a new deal: an Intent from
        // getIntent(context) gets the create title.
        long eventId = getIntent().getLongExtra(EXTRA_DEAL_ID, -1);

        setTitle(eventId > 0 ? R.string.title_settings_edit_deal : R.string.title_settings_create_deal);

        // The fragment manager restores the fragment after recreation, so adding here again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, EditMyDealFragment.newInstance(eventId)).commit();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_without_ads;
    }
}
