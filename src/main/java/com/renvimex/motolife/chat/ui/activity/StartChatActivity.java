/*
 * Hosts StartChatFragment in R.id.container, adding it only on first creation because a restored
 * state brings the fragment back itself. Injection runs after the base onCreate, and the up arrow
 * simply finishes the activity.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ui.fragment.StartChatFragment;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

/**
 * Hosts the start-chat screen: recent conversations and the ways to open a new chat.
 */
public class StartChatActivity extends AbstractMotolifeActivity {

	public static Intent getIntent(Context context) {
		return new Intent(context, StartChatActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must follow super.onCreate.
		MotolifeApplication.getAppComponent().inject(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, StartChatFragment.newInstance()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutResId() {
		// The layout must contain R.id.container, the target of the fragment transaction in
		// onCreate.
		return R.layout.activity_fragment;
	}

}
