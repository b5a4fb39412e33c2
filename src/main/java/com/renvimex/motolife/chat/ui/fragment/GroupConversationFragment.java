/*
 * Runs one group chat conversation. A loader supplies the stored messages for this chat and user,
 * and each delivery rebuilds the adapter and scrolls to the end. Between onStart and onStop, a
 * socket through ChatUtil delivers live messages and send acknowledgements, and the event bus
 * delivers task events. A sent message is shown and saved at once, and it gets a 20-second timer
 * that marks it not sent unless onMessageSent cancels the timer first. onStop pauses pending
 * timers and onStart arms them again. The menu opens the participant list, adds people, or leaves
 * the chat after confirmation.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.ChatUtil;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.chat.task.LeaveGroupChatTask;
import com.renvimex.motolife.chat.task.LoadMyGroupChatLastMessagesTask;
import com.renvimex.motolife.chat.ui.activity.AddPeopleToChatActivity;
import com.renvimex.motolife.chat.ui.activity.GroupChatBikersActivity;
import com.renvimex.motolife.chat.ui.adapter.ConversationAdapter;
import com.renvimex.motolife.chat.ui.loader.GroupConversationLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.SpacedRecyclerViewItemDecoration;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

public class GroupConversationFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<List<GroupChatMessage>>, LeaveGroupChatTask.Subscriber,
        ChatUtil.ChatListener<GroupChatMessage>, LoadMyGroupChatLastMessagesTask.Subscriber {

    /**
     * Bundle keys written by newInstance and read in onCreate.
     */
    private static String ARG_CHAT_ID = "chatId";
    private static String ARG_CHAT_NAME = "chatName";

    public static GroupConversationFragment newInstance(long chatId, String chatName) {
        GroupConversationFragment fragment = new GroupConversationFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_CHAT_ID, chatId);
        args.putString(ARG_CHAT_NAME, chatName);
        fragment.setArguments(args);

        return fragment;
    }

    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    EventBusManager eventBusManager;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    DateTimeUtils dateTimeUtils;

    @Inject
    IImageLoader imageLoader;

    @Inject
    ChatUtil chatUtil;

    @BindView(R.id.chat_conversation_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.chat_conversation_write)
    EditText write;

    @BindView(R.id.chat_conversation_send)
    View send;

    @BindView(R.id.chat_send_progress)
    ProgressBar sendProgress;

    /**
     * Kept so onNewMessage can read the parties from the last load.
     */
    private GroupConversationLoader loader;

    /**
     * Stays null until the first load finishes; updateListWithNewMessage does nothing while it is
     * null.
     */
    private ConversationAdapter adapter;

    private LinearLayoutManager layoutManager;

    private long chatId;

    private String chatName;

    /**
     * Read once in onCreate and used as the sender of outgoing messages and for the socket
     * connection.
     */
    private long myId;

    /**
     * Keyed by the client UUID of each sent message; the value holds that message's not-sent
     * timer. An entry exists from a successful send until its acknowledgement.
     */
    private HashMap<String, Handler> sentMessageHandlers = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotolifeApplication.getAppComponent().inject(this);

        chatId = getArguments().getLong(ARG_CHAT_ID);
        chatName = getArguments().getString(ARG_CHAT_NAME);
        // Assumes getUserData() returns a value even before the authentication check below.
        myId = userSessionProvider.get().getUserData().getUserId();

        // Requires a positive chat id, an authenticated session and a positive user id; otherwise
        // the host activity is finished and no menu is offered.
        if (chatId > 0 && userSessionProvider.get().isAuthenticated() && myId > 0) {
            setHasOptionsMenu(true);
        } else {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params.
        View v = inflater.inflate(R.layout.fragment_chat_conversation, container, false);
        ButterKnife.bind(this, v);

        // Adds a quarter of the content spacing between messages.
        recyclerView.addItemDecoration(new SpacedRecyclerViewItemDecoration(getResources().getDimensionPixelSize(R.dimen.content_spacing_quarter), LinearLayout.VERTICAL));

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        // Fills from the bottom, so a short conversation sits next to the input and the newest
        // message is lowest.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        getLoaderManager().initLoader(0, null, this);
    }

    private void initChatSocket() {
        chatUtil.connectGroup(myId, chatId, this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked again on every start: a logged-out user or one without chat access finishes the
        // activity, and no socket or bus registration happens.
        if (!userSessionProvider.get().isAuthenticated() || !userSessionProvider.get().getUserData().hasChat()) {
            getActivity().finish();
        } else {
            initChatSocket();
            eventBusManager.registerSubscriber(this);
            // Each timer restarts with the full delay. For example, a message sent 15 s before
            // onStop gets another 20 s after onStart, not 5 s.
            for (String id : sentMessageHandlers.keySet()) {
                armNotSentTimer(id, sentMessageHandlers.get(id));
            }
            // Asks for 30 messages from offset 0 without forcing; both events of this task are
            // ignored below.
            tasksExecutor.postTask(new LoadMyGroupChatLastMessagesTask(chatId, 30, 0), false);
        }
    }

    @Override
    public void onStop() {
        chatUtil.disconnect();
        eventBusManager.unregisterSubscriber(this);
        for (Handler handler : sentMessageHandlers.values()) {
            // Cancels the pending runnable but keeps the map entry, so onStart can arm it again.
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @NonNull
    @Override
    public Loader<List<GroupChatMessage>> onCreateLoader(int id, @Nullable Bundle args) {
        // Uses the session's user id at loader creation instead of myId.
        loader = new GroupConversationLoader(getActivity(), userSessionProvider.get().getUserData().getUserId(), chatId);
        return loader;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<GroupChatMessage>> loader, List<GroupChatMessage> data) {
        // A new adapter is built for every delivery, using the current user's id to tell own
        // messages apart.
        adapter = new ConversationAdapter<>(getActivity(), userSessionProvider.get().getUserData().getUserId(),
                data, imageLoader, dateTimeUtils);
        recyclerView.swapAdapter(adapter, false);

        // The guard avoids scrolling to position -1 on an empty list.
        if (data.size() > 0) {
            layoutManager.scrollToPosition(data.size() - 1);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    @OnClick(R.id.chat_conversation_send)
    public void onSendClick() {
        // Length is checked after trimming. For example, "  hi  " is sent as "hi", and 501
        // characters after trimming are rejected.
        String message = write.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            DialogUtils.showOkDialog(getActivity(), R.string.chat_error_empty_message);
        } else if (message.length() > 500) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.chat_error_message_too_long);
        } else {
            attemptSend(message);
        }
    }

    private void attemptSend(final String text) {
        // The random UUID is both the message id and the key that the send acknowledgement uses.
        final String id = UUID.randomUUID().toString();

        final GroupChatMessage message = new GroupChatMessage();
        message.setId(id);
        message.setMine(true);
        message.setChatId(chatId);
        message.setUserId(myId);
        message.setMessage(text);

        // On a false return nothing is shown or saved, and the text stays in the input for another
        // try.
        if (chatUtil.sendGroupMessage(message)) {
            write.setText("");
            // The send time is in whole seconds and is only set after the socket accepts the
            // message.
            message.setSentAt(System.currentTimeMillis() / 1000L);
            // The message is shown and stored before any acknowledgement; the timer below covers
            // the case where none arrives.
            updateListWithNewMessage(message);
            saveMessageSilently(message);

            // handle not sent
            Handler handler = new Handler();
            armNotSentTimer(id, handler);
            // The entry is removed in onMessageSent. onStop cancels the callback and onStart arms it again.
            sentMessageHandlers.put(id, handler);
        } else {
            // connection error
            ToastUtils.show(getActivity(), R.string.chat_connection_error);
            // Drops the current socket and connects a fresh one; the user has to tap send again.
            chatUtil.disconnect();
            initChatSocket();
        }
    }

    /**
     * After 20000 ms (20 s) sets isNotSent on the row with this id. When it fires, the map entry
     * is not removed, so a later onStart arms it once more.
     */
    private void armNotSentTimer(final String id, Handler handler) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mark the message as not sent
                ContentValues values = new ContentValues();
                values.put("isNotSent", true);
                // Updates through the plain content URI, unlike the "silent" URI used for inserts.
                getActivity().getContentResolver().update(
                        DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(),
                        values,
                        "id = ?",
                        new String[]{id});
            }
        }, 20000);
    }

    private void updateListWithNewMessage(GroupChatMessage message) {
        if (adapter == null) {
            return;
        }
        adapter.addItem(message);
        // Scrolls to the newly appended last item.
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void saveMessageSilently(GroupChatMessage message) {
        // inserts through the "silent" content uri
        getActivity().getContentResolver().insert(
                Uri.withAppendedPath(DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(), "silent"),
                message.toContentValues()
        );
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_group_conversation, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_chat_view_participants) {
            startActivity(GroupChatBikersActivity.getIntent(getActivity(), chatId));
            return true;
        } else if (item.getItemId() == R.id.action_chat_group_leave) {
            // Yes posts a forced LeaveGroupChatTask; its outcome arrives as a FinishedEvent below.
            DialogUtils.getDefaultBuilder(getActivity())
                    .setMessage(R.string.chat_leave_confirm)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // leave group
                            tasksExecutor.postTask(new LeaveGroupChatTask(chatId), true);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            return true;
        } else if (item.getItemId() == R.id.action_chat_group_add_people) {
            startActivity(AddPeopleToChatActivity.getIntent(getActivity(), chatId, chatName));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEventMainThread(LeaveGroupChatTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(LeaveGroupChatTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        // On success the user is told and the screen closes; any other result goes to the
        // activity's general error handler.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(), R.string.chat_leave_success);
            getActivity().finish();
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }

    @Override
    public void onNewMessage(final GroupChatMessage message) {
        // Sound, adapter and scroll work are moved onto the UI thread because they touch views.
        // Nothing happens once the fragment is detached, before or after the post.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                ((AbstractMotolifeActivity) getActivity()).playChatMessageSound();

                // Parties from the loader's last load, keyed by user id; a sender missing from
                // this map is shown without a nickname or avatar.
                HashMap<Long, ChatParty> parties = loader.getLastLoadedParties();
                if (parties.containsKey(message.getUserId())) {
                    message.setPartyNickname(parties.get(message.getUserId()).getNickname());
                    message.setPartyAvatarUrl(parties.get(message.getUserId()).getAvatarUrl());
                }

                // Shown before saving; if the adapter is still null the message is only saved.
                updateListWithNewMessage(message);
                saveMessageSilently(message);
            }
        });
    }

    @Override
    public void onNotAuthenticated() {
        // The check happens before posting; the runnable itself does not repeat it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Announces an account state change with false on the bus, then closes the
                    // screen.
                    eventBusManager.postEvent(new AccountStateChangedEvent(false));
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onDisconnect() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A dropped connection ends the conversation screen after a toast.
                    ToastUtils.show(getActivity(), R.string.chat_disconnect);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onMessageSent(final String uuid) {
        // Acknowledgement for a sent message: cancels its not-sent timer and drops the entry.
        // Unknown uuids are ignored. Handled on the UI thread, after attemptSend has stored the
        // timer: the ack can come back before that. Once the fragment is detached it is ignored.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sentMessageHandlers.containsKey(uuid)) {
                    Handler handler = sentMessageHandlers.get(uuid);
                    handler.removeCallbacksAndMessages(null);
                    sentMessageHandlers.remove(uuid);
                }
            }
        });
    }

    /**
     * The Subscriber interface requires both handlers; the task itself is posted in onStart.
     */
    @Override
    public void onEventMainThread(LoadMyGroupChatLastMessagesTask.FinishedEvent event) {
        // do nothing
    }

    @Override
    public void onEventMainThread(LoadMyGroupChatLastMessagesTask.StartedEvent event) {
        // do nothing
    }

}
