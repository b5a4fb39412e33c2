/*
 * Opens the bikers screen for one group chat by hosting GroupChatBikersFragment. The chat id
 * travels as a long extra and must be positive, or the activity closes right away.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ui.fragment.GroupChatBikersFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class GroupChatBikersActivity extends AbstractMotolifeActivity {

	/**
	 * Key written by getIntent and read back in onCreate.
	 */
	private static final String EXTRA_CHAT_ID = "chatId";

	public static Intent getIntent(Context context, long chatId) {
		Intent intent = new Intent(context, GroupChatBikersActivity.class);
		intent.putExtra(EXTRA_CHAT_ID, chatId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// A missing extra defaults to 0, which the check below treats as invalid.
		long chatId = getIntent().getLongExtra(EXTRA_CHAT_ID, 0);
		if (chatId <= 0) {
			finish();
			return;
		}
		// The fragment is added only on first creation, because a restored fragment manager
		// already holds it.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, GroupChatBikersFragment.newInstance(chatId)).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			// Up finishes the activity instead of navigating to a declared parent.
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_fragment;
	}

}
