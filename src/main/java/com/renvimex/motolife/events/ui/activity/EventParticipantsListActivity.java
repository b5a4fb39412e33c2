/*
 * Builds the launch Intent for one event's participants and, on a first creation only, adds an
 * EventParticipantsListFragment for that id into R.id.container. Up finishes the screen instead of
 * returning through a parent.
 */
package com.renvimex.motolife.events.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.events.ui.fragment.EventParticipantsListFragment;

/**
 * Hosts the list of all participants of one event.
 */
public class EventParticipantsListActivity extends AbstractMotolifeActivity {

    private static final String EXTRA_EVENT_ID = "eventId";

    public static Intent getIntent(Context context, long eventId) {
        Intent intent = new Intent(context, EventParticipantsListActivity.class);
        intent.putExtra(EXTRA_EVENT_ID, eventId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This runs only on a fresh start, since after recreation the restored fragment is already
        // in place and a second add would show two lists. A missing id is passed as 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, EventParticipantsListFragment.newInstance(getIntent().getLongExtra(EXTRA_EVENT_ID, 0)))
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
        // This is the same single-container layout the other two event screens use, so it must
        // hold R.id.container.
        return R.layout.activity_fragment;
    }
}
