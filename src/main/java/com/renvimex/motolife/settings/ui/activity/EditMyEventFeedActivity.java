/*
 * Shows the feed editor for one event, launched only through getIntent with an event id and title.
 * onCreate puts the title in the action bar when it is non-empty and passes the id, or -1 if it is
 * missing, to EditMyEventFeedFragment on a first start. The Up arrow closes the screen with
 * finish().
 */
package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.settings.ui.fragment.EditMyEventFeedFragment;

public class EditMyEventFeedActivity extends AbstractMotolifeActivity {
  private static final String EXTRA_EVENT_ID = "eventId";
  private static final String EXTRA_EVENT_TITLE = "eventTitle";

  public static Intent getIntent(Context context, long eventId, String eventTitle) {
    Intent intent = new Intent(context, EditMyEventFeedActivity.class);
    intent.putExtra(EXTRA_EVENT_ID, eventId);
    intent.putExtra(EXTRA_EVENT_TITLE, eventTitle);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // A null or empty title leaves the title the activity already has.
    String eventTitle = getIntent().getStringExtra(EXTRA_EVENT_TITLE);
    if (!TextUtils.isEmpty(eventTitle)) {
      getSupportActionBar().setTitle(eventTitle);
    }

    // Skipped after recreation, since the fragment manager restores the fragment it already holds.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, EditMyEventFeedFragment.newInstance(getIntent().getLongExtra(EXTRA_EVENT_ID, -1))).commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home, the Up arrow, finishes this activity; every other item goes to the superclass.
    switch (item.getItemId()) {
    case android.R.id.home:
      finish();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fragment;
  }
}
