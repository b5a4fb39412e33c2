/*
 * Hosts the map category picking fragment on a screen without an action bar. The map screen
 * finishes itself when it opens this one, so a back press here starts a new map screen before this
 * one closes. The new map screen then loads with the changed category selection.
 */
package com.renvimex.motolife.map.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.map.ui.fragment.PickMapCategoriesFragment;

public class PickMapCategoryActivity extends AbstractMotolifeActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, PickMapCategoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The action bar is hidden, leaving the whole screen to the fragment.
        getSupportActionBar().hide();

        // The fragment is only added on first creation; after a recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            PickMapCategoriesFragment pickMapCategoriesFragment = PickMapCategoriesFragment.newInstance();

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, pickMapCategoriesFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Without this, going back would leave no map screen, since MapActivity finished itself
        // when it opened the picker.
        startActivity(MapActivity.getIntent(this));
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

}
