/*
 * Shows one chat conversation between the signed-in user and a single party, and lets the user
 * send messages to that party. The list is filled from a loader over the stored conversation, and
 * new messages are appended to it directly. The ChatUtil connection reports incoming messages,
 * send acks, auth failures and disconnects through the ChatListener callbacks. Background tasks
 * refresh the party and its messages or delete the conversation, and report back through event-bus
 * events. onStart connects, subscribes and posts the load tasks, and onStop undoes each of these.
 * Every sent message gets a 20-second timer, kept by message id, that marks its stored row as not
 * sent unless an ack cancels it first.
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
import android.widget.ProgressBar;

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
import com.renvimex.motolife.chat.model.ChatMessage;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.task.DeleteConversationTask;
import com.renvimex.motolife.chat.task.LoadChatPartiesTask;
import com.renvimex.motolife.chat.task.LoadConversationMessagesTask;
import com.renvimex.motolife.chat.ui.adapter.ConversationAdapter;
import com.renvimex.motolife.chat.ui.loader.ConversationLoader;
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
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Provider;

public class ConversationFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<List<ChatMessage>>,
        LoadChatPartiesTask.Subscriber,
        LoadConversationMessagesTask.Subscriber,
        DeleteConversationTask.Subscriber,
        ChatUtil.ChatListener<ChatMessage> {

    /**
     * Bundle key under which newInstance stores the ChatParty and onCreate reads it back.
     */
    private static String ARG_PARTY = "party";

    @Inject
    EventBusManager eventBusManager;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    IImageLoader imageLoader;

    @Inject
    DateTimeUtils dateTimeUtils;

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

    private LinearLayoutManager layoutManager;
    private ConversationAdapter adapter;

    private ChatParty party;
    /**
     * The signed-in user's id, taken from the session in onCreate; if it is zero or negative the
     * host activity is finished.
     */
    private long myId;
    /**
     * Maps the client-side id of each sent message still waiting for an ack to the Handler that
     * holds its not-sent timer. attemptSend adds entries and only onMessageSent removes them, so
     * entries outlive onStop and are re-armed in onStart.
     */
    private HashMap<String, Handler> sentMessageHandlers = new HashMap<>();

    /**
     * Set by initChatSocket to the result of the last connect attempt: true when connect returned
     * true, false otherwise.
     */
    AtomicBoolean isChatConnected = new AtomicBoolean(false);

    /**
     * Stores the party as a Serializable fragment argument, so the fragment finds it again in
     * onCreate even when the system recreates the fragment.
     */
    public static ConversationFragment newInstance(ChatParty party){
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARTY, party);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run first, because the checks below read userSessionProvider.
        MotolifeApplication.getAppComponent().inject(this);

        party = (ChatParty) getArguments().getSerializable(ARG_PARTY);
        myId = userSessionProvider.get().getUserData().getUserId();

        // A missing party, an unauthenticated session or a non-positive user id closes the host
        // activity. The options menu is enabled only when all three checks pass.
        if (party == null || !userSessionProvider.get().isAuthenticated() || myId <= 0) {
            getActivity().finish();
        } else {
            setHasOptionsMenu(true);
        }
    }

    /**
     * Connects the chat between myId and the party and registers this fragment as the listener for
     * the ChatListener callbacks.
     */
    private void initChatSocket() {
        if (chatUtil.connect(myId, party.getId(), this)) {
            isChatConnected.set(true);
        } else {
            isChatConnected.set(false);
        }
    }

    /**
     * Posts one task that reloads this party's record and one that reloads its messages, passing
     * 30 and 0 after the party id. The same refresh flag goes to the executor with both. The
     * fragment's handlers for their Started and Finished events do nothing.
     */
    private void loadData(boolean refresh) {
        tasksExecutor.postTask(new LoadChatPartiesTask(new long[] { party.getId() }), refresh);
        tasksExecutor.postTask(new LoadConversationMessagesTask(party.getId(), 30, 0), refresh);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_conversation, container, false);
        ButterKnife.bind(this, root);

        // Spaces the list items vertically by a quarter of the content spacing dimension.
        recyclerView.addItemDecoration(new SpacedRecyclerViewItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.content_spacing_quarter), LinearLayoutManager.VERTICAL));

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        // Anchors the items to the bottom of the list, so a short conversation sits next to the
        // input and the newest message stays at the end.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        // Id 0 is the only loader here; onCreateLoader builds it for this party, and
        // onLoadFinished rebuilds the adapter from each result.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Chat work runs only for an authenticated user whose data reports hasChat; in any other
        // case the host activity is closed.
        if (userSessionProvider.get().isAuthenticated() && userSessionProvider.get().getUserData().hasChat()) {
            initChatSocket();
            eventBusManager.registerSubscriber(this);
            // Re-arms the timer of every message still waiting for an ack. Each gets a fresh
            // 20-second delay, not the time that was left when onStop cancelled it.
            for (String id : sentMessageHandlers.keySet()) {
                armNotSentTimer(id, sentMessageHandlers.get(id));
            }
            // The party is force-refreshed only when its nickname or avatar URL is empty. A party
            // that arrived with only an id passes true; one with both values set passes false.
            loadData(TextUtils.isEmpty(party.getNickname()) || TextUtils.isEmpty(party.getAvatarUrl()));
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onStop() {
        // The ack timers are cancelled while stopped; onStart arms those still awaiting an ack
        // again.
        chatUtil.disconnect();

        eventBusManager.unregisterSubscriber(this);

        for (Handler handler : sentMessageHandlers.values()) {
            handler.removeCallbacksAndMessages(null);
        }

        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Loader<List<ChatMessage>> onCreateLoader(int id, Bundle args) {
        // The loader returns the messages of this party only.
        return new ConversationLoader(getActivity(), party.getId());
    }

    @Override
    public void onLoadFinished(Loader<List<ChatMessage>> loader, List<ChatMessage> data) {
        // A new adapter is built from every result, so the list shows exactly the loaded data.
        adapter = new ConversationAdapter(getActivity(), myId, data, imageLoader, dateTimeUtils);
        recyclerView.swapAdapter(adapter, false);

        // Scrolls to the last index so the newest message is in view. For 12 messages that is
        // position 11. An empty result skips the scroll, which would otherwise target position -1.
        if (data.size() > 0) {
            layoutManager.scrollToPosition(data.size() - 1);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_conversation, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deletion asks for confirmation first. Only the positive button posts
        // DeleteConversationTask, whose Started and Finished events drive the progress indicator
        // and the outcome handled below.
        if (item.getItemId() == R.id.action_delete_conversation) {
            DialogUtils.getDefaultBuilder(getActivity())
                    .setMessage(R.string.chat_delete_conversation_prompt)
                    .setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            tasksExecutor.postTask(new DeleteConversationTask(party.getId()), true);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .create()
                    .show();
            return true;
        } else if (item.getItemId() == R.id.action_view_party_profile) {
            if (party != null) {
                startActivity(PublicProfileActivity.getIntent(
                        getActivity(),
                        party.getId(),
                        party.getUuid(),
                        party.getNickname()));
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.chat_conversation_send)
    public void onSendClick() {
        // The text is trimmed before it is checked, so whitespace alone counts as empty. Text
        // longer than 500 characters after trimming is rejected: 501 characters shows the too-long
        // dialog, while exactly 500 is sent.
        String message = write.getText().toString().trim();

        if (TextUtils.isEmpty(message)) {
            DialogUtils.showOkDialog(getActivity(), R.string.chat_error_empty_message);
        } else if (message.length() > 500) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.chat_error_message_too_long);
        } else {
            attemptSend(message);
        }
    }

    private void attemptSend(final String message) {
        // id identifies the message in onMessageSent acks, in sentMessageHandlers and in the
        // not-sent row update. tag is a separate random value that is passed only to sendMessage.
        final String id = UUID.randomUUID().toString();

        String tag = UUID.randomUUID().toString();

        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setId(id);
        chatMessage.setMine(true);
        chatMessage.setPartyId(party.getId());
        chatMessage.setMessage(message);

        // On success the input is cleared, the message is timestamped, shown, stored and given its
        // ack timer. On failure the typed text stays, an error toast is shown and the connection
        // is rebuilt.
        boolean messageSent = chatUtil.sendMessage(chatMessage, myId, tag);

        if (messageSent) {
            write.setText("");
            // sentAt is stored in whole seconds, so 1,700,000,000,999 ms becomes 1,700,000,000.
            chatMessage.setSentAt(System.currentTimeMillis() / 1000);
            updateListWithNewMessage(chatMessage);
            saveMessageSilently(chatMessage);

            // 20 seconds without Ack - mark as not sent
            Handler messageSentHandler = new Handler();
            armNotSentTimer(id, messageSentHandler);
            // Stored under the message id so that onStop can cancel the timer, onStart can re-arm
            // it and onMessageSent can find it.
            sentMessageHandlers.put(id, messageSentHandler);
        } else {
            ToastUtils.show(getActivity(), R.string.chat_connection_error);
            // Drops the old connection before connecting again.
            chatUtil.disconnect();
            initChatSocket();
        }
    }

    /**
     * After 20000 ms, sets isNotSent on the stored row whose id matches. The adapter item and the
     * map entry are left as they are. The timer reaches the database through the host activity,
     * which is why onStop cancels it before the fragment can lose that activity.
     */
    private void armNotSentTimer(final String id, Handler messageSentHandler) {
        messageSentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("isNotSent", true);
                getActivity().getContentResolver().update(
                        DbTable.CONVERSATION_MESSAGES.getContentUri(),
                        values,
                        "id = ?",
                        new String[] { id });
            }
        }, 20000L);
    }

    /**
     * Until the first loader result arrives there is no adapter, so the message is not shown. Both
     * callers still store it through saveMessageSilently.
     */
    private void updateListWithNewMessage(ChatMessage chatMessage) {
        if (adapter == null) {
            return;
        }
        adapter.addItem(chatMessage);
        layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * Inserts the message's content values at the conversation-messages URI with a "silent" path
     * segment appended.
     */
    private void saveMessageSilently(ChatMessage chatMessage) {
        getActivity().getContentResolver().insert(
                Uri.withAppendedPath(DbTable.CONVERSATION_MESSAGES.getContentUri(), "silent"),
                chatMessage.toContentValues());
    }

    @Override
    public void onEventMainThread(LoadChatPartiesTask.StartedEvent event) { }

    @Override
    public void onEventMainThread(LoadChatPartiesTask.FinishedEvent event) { }

    @Override
    public void onEventMainThread(LoadConversationMessagesTask.StartedEvent event) { }

    @Override
    public void onEventMainThread(LoadConversationMessagesTask.FinishedEvent event) { }

    /**
     * Assumes the host is an AbstractMotolifeActivity, whose progress indicator covers the delete.
     */
    @Override
    public void onEventMainThread(DeleteConversationTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(DeleteConversationTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        // Only a successful delete closes the screen. Any other result goes to the activity's
        // shared network and error handling, and the conversation stays open.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(), R.string.chat_conversation_deleted);
            getActivity().finish();
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }

    @Override
    public void onNewMessage(final ChatMessage message) {
        // The work is posted to the UI thread because it touches the list, the layout manager and
        // the host activity. Nothing happens once the fragment is detached, before or after the post.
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

                // Incoming messages take this fragment's party nickname and avatar before they are
                // shown and stored.
                message.setPartyNickname(party.getNickname());
                message.setPartyAvatarUrl(party.getAvatarUrl());
                updateListWithNewMessage(message);
                saveMessageSilently(message);
            }
        });
    }

    /**
     * On the UI thread, posts a signed-out AccountStateChangedEvent and closes the screen. Nothing
     * happens when the activity is gone or already finishing.
     */
    @Override
    public void onNotAuthenticated() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    eventBusManager.postEvent(new AccountStateChangedEvent(false));
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * A dropped connection closes the conversation screen with a toast, without a reconnect
     * attempt.
     */
    @Override
    public void onDisconnect() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(getActivity(), R.string.chat_disconnect);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onMessageSent(final String id) {
        // Handled on the UI thread, after attemptSend has stored the timer of this id: an ack
        // can come back before that. An ack for an id without a pending timer is ignored, and so is
        // one that comes once the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sentMessageHandlers.containsKey(id)) {
                    sentMessageHandlers.get(id).removeCallbacksAndMessages(null);
                    sentMessageHandlers.remove(id);
                }
            }
        });
    }
}
