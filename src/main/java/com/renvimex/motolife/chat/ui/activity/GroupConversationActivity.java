/*
 * Shows one group conversation by hosting GroupConversationFragment, keyed by a chat id and titled
 * with a chat name. The id normally arrives as a long extra. If it does not, the same key is read
 * as a string, parsed, and a last-messages load for that chat is queued. A non-positive id
 * finishes the activity. Incoming group message events for this chat cancel their notification and
 * play a sound; other events go to the base handler.
 */
package com.renvimex.motolife.chat.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ChatIncomingGroupMessageEvent;
import com.renvimex.motolife.chat.task.LoadMyGroupChatLastMessagesTask;
import com.renvimex.motolife.chat.ui.fragment.GroupConversationFragment;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

import javax.inject.Inject;
import javax.inject.Provider;

public class GroupConversationActivity extends AbstractMotolifeActivity {

	private static final String EXTRA_CHAT_ID = "chatId";

	private static final String EXTRA_CHAT_NAME = "chatName";

	@Inject
	Provider<UserData> userDataProvider;
	@Inject
	TasksExecutor tasksExecutor;

	/**
	 * Set in onCreate; onEventMainThread matches incoming events against it.
	 */
	private long chatId;
	private String chatName;

	public static Intent getIntent(Context context, long chatId, String chatName) {
		Intent intent = new Intent(context, GroupConversationActivity.class);
		intent.putExtra(EXTRA_CHAT_ID, chatId);
		intent.putExtra(EXTRA_CHAT_NAME, chatName);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MotolifeApplication.getAppComponent().inject(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Gives 0 when the extra is missing or was stored as a String, which sends the code into
		// the parsing branch.
		chatId = getIntent().getLongExtra(EXTRA_CHAT_ID, 0);
		if (chatId <= 0) {
			try {
				// Example: the extra "chatId" holds the String "17", so getLongExtra returned 0,
				// parsing gives 17, and the load task is queued.
				chatId = Long.parseLong(getIntent().getStringExtra("chatId"));
				tasksExecutor.postTask(new LoadMyGroupChatLastMessagesTask(chatId, 5, 0), true);
			} catch (Exception ex) {
				// On a parse failure, chatId stays at its earlier non-positive value, and the next
				// check finishes the activity.
				MotolifeLog.e("Could not load group messages : " + ex.getMessage());
			}
		}
		if (chatId <= 0) {
			finish();
			return;
		}

		// Intents from the string-extra path may lack a name, so the title can be null.
		this.chatName = getIntent().getStringExtra(EXTRA_CHAT_NAME);
		getSupportActionBar().setTitle(this.chatName);

		if (savedInstanceState == null) {
			// The fragment is added only on first creation, to avoid a duplicate after the
			// activity is restored.
			getSupportFragmentManager().beginTransaction().add(R.id.container, GroupConversationFragment.newInstance(chatId, this.chatName)).commit();
		}
	}

	@Override
	public void onEventMainThread(ChatIncomingGroupMessageEvent event) {
		// Compares only the chat id, so a message for another group is passed to the base handler.
		if (event.message != null && event.chatId == chatId) {
			if (event.notificationId > 0) {
				NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(event.notificationId);
			}
			playChatMessageSound();
		} else {
			super.onEventMainThread(event);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_fragment;
	}

}
