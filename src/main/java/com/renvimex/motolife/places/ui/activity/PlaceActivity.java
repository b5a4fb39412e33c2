/*
 * Shows one place's details in a PlaceFragment and decides where Up navigation leads. Callers pass
 * a place id and, optionally, the category the place was opened from. onCreate stores the
 * category, and both the home-button handler and onPrepareNavigateUpTaskStack use it to choose the
 * parent. That parent is the category's place list when a category is present, otherwise the
 * category list. An intent without a positive id finishes the activity before any fragment is
 * added.
 */
package com.renvimex.motolife.places.ui.activity;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.app.NavUtils;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.places.ui.fragment.PlaceFragment;

/**
 * Place activity - for showing a particular place details
 */
public class PlaceActivity extends AbstractMotolifeActivity {

    private static final String EXTRA_PLACE_CATEG = "placeCateg";
    private static final String EXTRA_PLACE_ID = "placeId";

    // may be null if showing place only
    private PlaceCategory category;

    public static Intent getIntent(Context context, PlaceCategory category, long placeId) {
        Intent intent = new Intent(context, PlaceActivity.class);
        intent.putExtra(EXTRA_PLACE_CATEG, category);
        intent.putExtra(EXTRA_PLACE_ID, placeId);
        return intent;
    }

    public static Intent getIntent(Context context, long placeId) {
        Intent intent = new Intent(context, PlaceActivity.class);
        intent.putExtra(EXTRA_PLACE_ID, placeId);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // -1 is the default when the extra is missing, so the check below also catches intents
        // built without an id; for example, an id of 0 or -1 finishes the screen.
        long placeId = getIntent().getLongExtra(EXTRA_PLACE_ID, -1);

        if (placeId <= 0) {
            finish();
            return;
        }

        // Null for intents made by the id-only getIntent, which makes Up lead to the category
        // list.
        category = (PlaceCategory) getIntent().getSerializableExtra(EXTRA_PLACE_CATEG);

        // Added only on first creation; after recreation the fragment manager restores the
        // existing PlaceFragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, PlaceFragment.newInstance(placeId)).commit();
        }
    }

    /**
     * Adds the same parent intent that the home-button handler uses, so a task stack built for Up
     * matches the in-task navigation.
     */
    @Override
    public void onPrepareNavigateUpTaskStack(TaskStackBuilder builder) {
        // inject task stack parent
        if (category != null) {
            builder.addNextIntent(PlacesListActivity.getIntent(this, category));
        }
        else {
            builder.addNextIntent(CategoriesActivity.getIntent(this));
        }
        super.onPrepareNavigateUpTaskStack(builder);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // navigate consistently
            NavUtils.navigateUpTo(this, (category != null) ? PlacesListActivity.getIntent(this, category) : CategoriesActivity.getIntent(this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
