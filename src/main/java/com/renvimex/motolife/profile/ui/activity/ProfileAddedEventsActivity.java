/*
 * Full-screen host for the fragment that lists a profile's added events, placed in the shared
 * single-container layout. Callers build the launch intent with getIntent, which stores the
 * profile id, uuid and nickname under the keys below. onCreate reads them back and passes all
 * three to the fragment. The action-bar up button closes the activity.
 */
package com.renvimex.motolife.profile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.profile.ui.fragment.ProfileAddedEventsFragment;

public class ProfileAddedEventsActivity extends AbstractMotolifeActivity {

  private final static String EXTRA_PROFILE_ID = "profileId";
  private final static String EXTRA_PROFILE_UUID = "profileUuid";
  private final static String EXTRA_PROFILE_NICKNAME = "profileNickname";


  /**
   * The extra keys used here must match the ones onCreate reads.
   */
  public static Intent getIntent(Context context, long profileId, String uuid, String nickname) {
    Intent intent = new Intent(context, ProfileAddedEventsActivity.class);
    intent.putExtra(EXTRA_PROFILE_ID, profileId);
    intent.putExtra(EXTRA_PROFILE_UUID, uuid);
    intent.putExtra(EXTRA_PROFILE_NICKNAME, nickname);

    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // A missing id reads as 0 and so fails the check below.
    final long profileId = getIntent().getLongExtra(EXTRA_PROFILE_ID, 0L);
    final String nickname = getIntent().getStringExtra(EXTRA_PROFILE_NICKNAME);
    final String uuid = getIntent().getStringExtra(EXTRA_PROFILE_UUID);


    // A non-positive id or an empty or missing nickname calls finish.
    if (profileId <= 0 || TextUtils.isEmpty(nickname)) {
      finish();
    }

    // The fragment is added only on first creation, because after recreation the fragment manager
    // restores it and adding again would stack a second copy.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, ProfileAddedEventsFragment.newInstance(
              profileId,
              uuid,
              nickname
          ))
          .commit();
    }
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fragment;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow closes this screen and returns to the previous one.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
