/*
 * Hosts the event form for either a new event or an existing one. The two getIntent overloads
 * differ only in whether an event id extra is set. onCreate chooses the create or edit title from
 * that id and passes it to EditMyEventFragment on a first start.
 */
package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.settings.ui.fragment.EditMyEventFragment;

public class EditMyEventActivity extends AbstractMotolifeActivity {

  private static final String EXTRA_EVENT_ID = "eventId";

  public static Intent getIntent(Context context) {
    return new Intent(context, EditMyEventActivity.class);
  }

  public static Intent getIntent(Context context, long eventId) {
    Intent intent = new Intent(context, EditMyEventActivity.class);
    intent.putExtra(EXTRA_EVENT_ID, eventId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Without the extra this is -1; for example getIntent(context) shows the create title and
    // gives the fragment -1.
    long eventId = getIntent().getLongExtra(EXTRA_EVENT_ID, -1);

    setTitle(eventId > 0 ? R.string.title_settings_edit_event : R.string.title_settings_create_event);

    // Added only on first creation, because after recreation the fragment manager restores the
    // existing fragment.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, EditMyEventFragment.newInstance(eventId)).commit();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fragment_without_ads;
  }
}
