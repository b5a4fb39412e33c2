/*
 * Shows a one-to-one chat with a single party by hosting ConversationFragment in the
 * activity_fragment layout. The party normally arrives as a serialized extra written by getIntent.
 * When that extra is absent, saveMessageAndReturnParty rebuilds it from plain string extras and
 * queues a message load. If neither source yields a party, the activity finishes. While it is
 * open, incoming message events for this party cancel their notification and play a sound; all
 * other events go to the base activity.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ChatIncomingMessageEvent;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.task.LoadConversationMessagesTask;
import com.renvimex.motolife.chat.ui.fragment.ConversationFragment;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

import javax.inject.Inject;
import javax.inject.Provider;

public class ConversationActivity extends AbstractMotolifeActivity {

	/**
	 * Single key shared by getIntent, which writes the party, and onCreate, which reads it back.
	 */
	private static final String EXTRA_PARTY = "party";

	/**
	 * Kept as a Provider so each check in saveMessageAndReturnParty calls get() and reads the
	 * session at that moment.
	 */
	@Inject
	Provider<UserSession> userSessionProvider;
	@Inject
	TasksExecutor tasksExecutor;

	/**
	 * Set once in onCreate; onEventMainThread compares incoming party ids against it.
	 */
	private ChatParty party;

	public static Intent getIntent(Context context, ChatParty party) {
		Intent intent = new Intent(context, ConversationActivity.class);
		intent.putExtra(EXTRA_PARTY, party);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to come before saveMessageAndReturnParty, which uses both injected fields.
		MotolifeApplication.getAppComponent().inject(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		this.party = (ChatParty) getIntent().getSerializableExtra(EXTRA_PARTY);
		if (this.party == null) {
			// Fallback for launches that carry only the string extras "partyId", "myId" and
			// "partyNickname" instead of the serialized party.
			party = saveMessageAndReturnParty();
		}
		if (this.party == null) {
			// Both sources failed, so returning here keeps the code below from dereferencing a
			// null party.
			finish();
			return;
		}
		getSupportActionBar().setTitle(this.party.getNickname());
		// On recreation the fragment manager restores the fragment it already holds, so adding
		// again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, ConversationFragment.newInstance(party)).commit();
		}
	}

	/**
	 * Returns a party only if the session is authenticated, "myId" equals the session's user id,
	 * and "partyId" parses to a positive number; otherwise it returns null. A missing or
	 * non-numeric extra makes parseLong throw, which is caught and logged. For example, partyId
	 * "42" with a matching myId yields a party with id 42.
	 */
	private ChatParty saveMessageAndReturnParty() {
		if (!userSessionProvider.get().isAuthenticated()) {
			return null;
		}
		try {
			long partyId = Long.parseLong(getIntent().getStringExtra("partyId"));
			long userId = Long.parseLong(getIntent().getStringExtra("myId"));

			if (userSessionProvider.get().getUserData().getUserId() != userId) {
				return null;
			}

			if (partyId > 0) {
				// Hands the executor a LoadConversationMessagesTask for this party, with the
				// arguments 5, 0 and true exactly as written.
				tasksExecutor.postTask(new LoadConversationMessagesTask(partyId, 5, 0), true);

				ChatParty result = new ChatParty();
				result.setId(partyId);
				// If "partyNickname" is absent, the nickname is null, and onCreate then sets a
				// null title.
				result.setNickname(getIntent().getStringExtra("partyNickname"));
				return result;
			}
		} catch (Exception ex) {
			MotolifeLog.e("Could not save new chat message from notification : " + ex.getMessage());
		}
		return null;
	}

	@Override
	public void onEventMainThread(ChatIncomingMessageEvent event) {
		// A null message, or a message for another party, falls through to the base handler.
		if (event.message != null && event.partyId == party.getId()) {
			if (event.notificationId > 0) {
				NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				// The conversation is already on screen, so its notification is removed.
				notificationManager.cancel(event.notificationId);
			}
			playChatMessageSound();
		} else {
			super.onEventMainThread(event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			// Up closes this activity instead of starting a parent.
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected int getLayoutResId() {
		// The layout must contain R.id.container, because onCreate adds the fragment there.
		return R.layout.activity_fragment;
	}

}
