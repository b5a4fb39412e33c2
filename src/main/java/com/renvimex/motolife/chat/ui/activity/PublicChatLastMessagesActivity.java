/*
 * Shows a public chat's last messages by hosting PublicChatLastMessagesFragment, with the chat's
 * name as the title. The chat is passed as a serialized extra, and the activity closes if it is
 * missing.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.GroupChat;
import com.renvimex.motolife.chat.ui.fragment.PublicChatLastMessagesFragment;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

public class PublicChatLastMessagesActivity extends AbstractMotolifeActivity {

	/**
	 * Key used by getIntent to write the chat and by onCreate to read it back.
	 */
	private static final String EXTRA_CHAT = "chat";

	/**
	 * The chat goes in as a Serializable extra, so onCreate receives a deserialized instance.
	 */
	public static Intent getIntent(Context context, GroupChat chat) {
		Intent intent = new Intent(context, PublicChatLastMessagesActivity.class);
		intent.putExtra(EXTRA_CHAT, chat);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		GroupChat chat = (GroupChat) getIntent().getSerializableExtra(EXTRA_CHAT);
		// With no chat there is no title and nothing to show, so the activity finishes before
		// touching either.
		if (chat == null) {
			finish();
			return;
		}
		getSupportActionBar().setTitle(chat.getName());
		// The fragment is skipped on recreation, since the restored fragment manager already has
		// it in the container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, PublicChatLastMessagesFragment.newInstance(chat)).commit();
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_fragment;
	}

}
