/*
 * Screen for starting a chat: it lists the user's recent conversations and offers three ways on,
 * which are joining an event chat, joining a motorcycle chat or creating a private chat. Recent
 * conversations come from a loader keyed by the current user id, and each result replaces the list
 * adapter; resuming the screen also posts a group-chat load task. Picking an event or moto returns
 * through onActivityResult, which posts a create-or-join task. That task's started and finished
 * events arrive over the event bus and show progress, then either open the group conversation or
 * report the error through the host activity, which must be an AbstractMotolifeActivity.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.ChatConversation;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.task.CreateOrJoinEventChatTask;
import com.renvimex.motolife.chat.task.CreateOrJoinMotoChatTask;
import com.renvimex.motolife.chat.task.LoadChatPartiesTask;
import com.renvimex.motolife.chat.task.LoadMyGroupChatsTask;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.chat.ui.activity.CreatePrivateChatActivity;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.chat.ui.adapter.RecentConversationsAdapter;
import com.renvimex.motolife.chat.ui.loader.RecentConversationsLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.user.ui.activity.PickEventActivity;
import com.renvimex.motolife.user.ui.activity.PickMotoActivity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class StartChatFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<ChatConversation>>,
                                                           RecentConversationsAdapter.ConversationClickListener,
                                                           LoadChatPartiesTask.Subscriber,
                                                           SwipeRefreshLayout.OnRefreshListener,
                                                           CreateOrJoinMotoChatTask.Subscriber,
                                                           CreateOrJoinEventChatTask.Subscriber {

    /**
     * Injected in onCreate, so these fields are null before it; package visibility lets the
     * injector assign them directly.
     */
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    /**
     * Kept as a Provider so each get returns the session current at that moment, not one captured
     * at injection.
     */
    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    IImageLoader imageLoader;
    @Inject
    DateTimeUtils dateTimeUtils;

    private LinearLayoutManager layoutManager;
    private RecentConversationsAdapter adapter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static StartChatFragment newInstance() {
        return new StartChatFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onActivityCreated and onResume, which use the injected session, bus and
        // executor.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;
        // Inflated without a parent; the returned view is attached by the fragment manager.
        rootView = inflater.inflate(R.layout.fragment_start_chat, null);
        ButterKnife.bind(this, rootView);
        recyclerView.setHasFixedSize(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Loader id 0 is this fragment's only loader; initLoader reuses an existing loader with
        // that id instead of starting a new query.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed, so task events that arrive while paused are not delivered
        // here.
        eventBusManager.registerSubscriber(this);
        // Passes forceReload false; the swipe-refresh path passes true.
        loadData(false);
    }

    @Override
    public void onPause() {
        super.onPause();

        eventBusManager.unregisterSubscriber(this);
    }

    @OnClick(R.id.start_chat_join_event)
    public void onJoinEventChatClicked() {
        startActivityForResult(PickEventActivity.getIntent(getActivity()), REQUEST_CODE_PICK_EVENT);
    }

    @OnClick(R.id.start_chat_join_moto)
    public void onJoinMotoChatClicked() {
        startActivityForResult(PickMotoActivity.getIntent(getActivity(), true), REQUEST_CODE_PICK_MOTO);
    }

    @OnClick(R.id.start_chat_create_private)
    public void onCreatePrivateChatClicked() {
        startActivity(CreatePrivateChatActivity.getIntent(getActivity()));
        // Finishes the host so going back from the private-chat screen does not return to this
        // picker.
        getActivity().finish();
    }

    @Override
    public Loader<List<ChatConversation>> onCreateLoader(int id, Bundle args) {
        // The user id is read once, when the loader is created; a later session change does not
        // re-key this loader.
        return new RecentConversationsLoader(getActivity(), userSessionProvider.get().getUserData().getUserId());
    }

    @Override
    public void onLoadFinished(Loader<List<ChatConversation>> loader, List<ChatConversation> data) {
        reloadAdapter(data);
    }

    /**
     * Leaves the current adapter in place.
     */
    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    private void loadData(boolean forceReload) {
        tasksExecutor.postTask(new LoadMyGroupChatsTask(), forceReload);
    }

    private void reloadAdapter(List<ChatConversation> conversations) {
        // A new adapter is built for every result; swapAdapter with false does not force the
        // existing item views to be recycled first.
        adapter = new RecentConversationsAdapter(getActivity(), conversations, imageLoader, this);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onConversationClicked(ChatConversation conversation) {
        // Copies the conversation's chat id, name and avatar into a new party that is passed to
        // the conversation screen.
        ChatParty party = new ChatParty();
        party.setId(conversation.getChatId());
        party.setNickname(conversation.getName());
        party.setAvatarUrl(conversation.getPartyAvatarUrl());

        startActivity(ConversationActivity.getIntent(getActivity(), party));
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK_MOTO) {
            if (resultCode == Activity.RESULT_OK) {
                String motoMark = data.getStringExtra("motoMark");
                String motoModel = data.getStringExtra("motoModel");

                // Both mark and model must be non-empty; a result missing either extra posts no
                // task and shows no progress.
                if (!TextUtils.isEmpty(motoMark) && !TextUtils.isEmpty(motoModel)) {
                    tasksExecutor.postTask(new CreateOrJoinMotoChatTask(motoMark, motoModel,
                            userSessionProvider.get().getUserData().getUserId()), true);

                    ((AbstractMotolifeActivity) getActivity()).showProgress();
                }
            }
        }

        else if (requestCode == REQUEST_CODE_PICK_EVENT) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra yields the default 0, which the check below rejects, so only
                // positive ids start a task; for example, eventId 0 posts nothing.
                long eventId = data.getLongExtra("eventId", 0);

                if (eventId > 0) {
                    tasksExecutor.postTask(new CreateOrJoinEventChatTask(eventId,
                            userSessionProvider.get().getUserData().getUserId()), true);

                    ((AbstractMotolifeActivity) getActivity()).showProgress();
                }
            }
        }
    }

    /**
     * Each started event only shows progress; the matching finished event hides it again.
     */
    @Override
    public void onEventMainThread(CreateOrJoinEventChatTask.StartedEvent event) {
        startJoiningPublicChat();
    }

    @Override
    public void onEventMainThread(CreateOrJoinEventChatTask.FinishedEvent event) {
        finishJoiningPublicChat(event, event.chatId, event.chatName);
    }

    @Override
    public void onEventMainThread(CreateOrJoinMotoChatTask.StartedEvent event) {
        startJoiningPublicChat();
    }

    @Override
    public void onEventMainThread(CreateOrJoinMotoChatTask.FinishedEvent event) {
        finishJoiningPublicChat(event, event.chatId, event.chatName);
    }

    private void startJoiningPublicChat() {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * Shared by the moto and event finished events; it hides progress first so progress is cleared
     * on both success and failure.
     */
    private void finishJoiningPublicChat(TaskFinishedEvent event, long chatId, String chatName) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();

        // On success the group conversation opens with the chat id and name taken from the event,
        // and the host finishes; any other result goes to the host's shared error handling.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            startActivity(GroupConversationActivity.getIntent(getActivity(), chatId, chatName));
            getActivity().finish();
        }

        else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }

    /**
     * Required by LoadChatPartiesTask.Subscriber; these events are received while resumed but
     * ignored.
     */
    @Override
    public void onEventMainThread(LoadChatPartiesTask.StartedEvent event) {

    }

    @Override
    public void onEventMainThread(LoadChatPartiesTask.FinishedEvent event) {

    }

    /**
     * The two request codes must differ, since onActivityResult tells the two pickers apart only
     * by them.
     */
    private static final int REQUEST_CODE_PICK_MOTO = 9833;
    private static final int REQUEST_CODE_PICK_EVENT = 9333;
}
