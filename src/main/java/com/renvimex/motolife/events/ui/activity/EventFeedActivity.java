/*
 * Builds the launch Intent carrying an event's id and title and, on a first creation only, adds an
 * EventFeedFragment for them into R.id.container. Up on the action bar finishes the screen. Both
 * values live only in the Intent extras, which only getIntent writes.
 */
package com.renvimex.motolife.events.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.events.ui.fragment.EventFeedFragment;

/**
 * Hosts the whole feed of one event. The title is passed on to the feed editor.
 */
public class EventFeedActivity extends AbstractMotolifeActivity {

    private static final String EXTRA_EVENT_ID = "eventId";
    private static final String EXTRA_EVENT_TITLE = "eventTitle";

    public static Intent getIntent(Context context, long eventId, String eventTitle) {
        Intent intent = new Intent(context, EventFeedActivity.class);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        intent.putExtra(EXTRA_EVENT_TITLE, eventTitle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This is skipped after recreation, because the fragment manager restores the existing
        // fragment. A missing id arrives as 0 and a missing title as null.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, EventFeedFragment.newInstance(getIntent().getLongExtra(EXTRA_EVENT_ID, 0),
                            getIntent().getStringExtra(EXTRA_EVENT_TITLE)))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        // The layout must hold the R.id.container view that the fragment is added to.
        return R.layout.activity_fragment;
    }
}
