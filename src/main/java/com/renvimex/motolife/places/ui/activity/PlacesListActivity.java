/*
 * Lists the places of one category and refreshes the list when the user's position changes enough.
 * The category travels as a serializable extra and is passed to a new PlacesListFragment.
 * onLocationChanged reads the previous location from UserSession before calling super, then
 * compares the old and new locations to decide whether the fragment should reload.
 */
package com.renvimex.motolife.places.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.ui.activity.AbstractLocationAwareActivity;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.places.ui.fragment.PlacesListFragment;

/**
 * Place list activity - list of places in a particular category
 */
public class PlacesListActivity extends AbstractLocationAwareActivity {

    private static final String PLACE_CATEGORY = "category";

    private PlacesListFragment fragment;

    public static Intent getIntent(Context context, PlaceCategory category) {
        Intent intent = new Intent(context, PlacesListActivity.class);
        intent.putExtra(PLACE_CATEGORY, category);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A fragment is built even on restore, but it is then replaced by the one the fragment
        // manager restored, so the field points at the fragment actually shown.
        fragment = PlacesListFragment.newInstance((PlaceCategory) getIntent().getSerializableExtra(PLACE_CATEGORY));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            fragment = (PlacesListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Read before super runs, so the comparison uses the value held before this callback's own
        // handling.
        Location oldLocation = UserSession.getInstance(getApplicationContext()).getLocation();
        super.onLocationChanged(location);
        if (fragment != null) {
            // update location if difference is at least 50 meters
            if (oldLocation == null) {
                fragment.updateLocation();
            }
            else if ((location != null) && (oldLocation.distanceTo(location) >= 50)) {
                fragment.updateLocation();
            }
        }
    }
}
