/*
 * Shows the user's chat conversations in a pull-to-refresh list and opens a direct or group
 * conversation when one is tapped. A MessagesLoader built for the current user delivers the list
 * to onLoadFinished. That method rebuilds the adapter and posts a task for the other parties of
 * direct chats. Separately, loadData posts a LoadMyGroupChatsTask on every resume and every swipe.
 * The start and finish events of that task are received only between onResume and onPause, while
 * the fragment is registered on the bus, and they drive the refresh spinner and error handling.
 */
package com.renvimex.motolife.chat.ui.fragment;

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

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.ChatConversation;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.task.LoadChatPartiesTask;
import com.renvimex.motolife.chat.task.LoadMyGroupChatsTask;
import com.renvimex.motolife.chat.ui.activity.ChatActivity;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.chat.ui.adapter.MessagesAdapter;
import com.renvimex.motolife.chat.ui.loader.MessagesLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class MessagesFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<ChatConversation>>,
        LoadMyGroupChatsTask.Subscriber, MessagesAdapter.ConversationClickListener,
        LoadChatPartiesTask.Subscriber, SwipeRefreshLayout.OnRefreshListener,
        MessagesLoader.CriteriaProvider {

    @Inject
    EventBusManager eventBusManager;
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    IImageLoader imageLoader;
    @Inject
    DateTimeUtils dateTimeUtils;
    @Inject
    Provider<UserSession> userSessionProvider;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayoutManager layoutManager;
    private MessagesAdapter adapter;
    private String searchQuery;
    /**
     * Stays true until the first empty result has sent the host to public groups. After that,
     * empty results only show the empty state.
     */
    private boolean isFirstLoad = true;

    public static MessagesFragment newInstance() {
        return new MessagesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onResume, which uses eventBusManager and tasksExecutor, and before
        // onCreateLoader reads the session provider.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        ButterKnife.bind(this, v);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Loader id 0 is the only loader used here. initLoader reuses an existing loader with that
        // id instead of creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBusManager.registerSubscriber(this);
        // A resume posts a non-forced load, while a swipe posts a forced one through onRefresh.
        // The flag is passed to the executor unchanged.
        loadData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public Loader<List<ChatConversation>> onCreateLoader(int id, Bundle args) {
        // The user id is read once, when the loader is created, so the loader is built for the
        // user signed in at that moment.
        long userId = userSessionProvider.get().getUserData().getUserId();
        return new MessagesLoader(getActivity(), userId, this);
    }

    @Override
    public void onLoadFinished(Loader<List<ChatConversation>> loader, List<ChatConversation> data) {
        // A non-empty result is shown as it is, and so is any result while a search query is set.
        // A search with no matches therefore shows an empty list rather than the placeholder
        // entry.
        if ((data != null && data.size() > 0) || !TextUtils.isEmpty(searchQuery)) {
            reloadAdapter(data);
            loadParties(data);
        } else {
            // A single null entry lets the adapter show its empty state
            final List<ChatConversation> emptyList = new ArrayList<>();
            emptyList.add(null);
            reloadAdapter(emptyList);
            // Only the first empty result switches to public groups. The cast assumes the host
            // activity is a ChatActivity.
            if (isFirstLoad) {
                ((ChatActivity) getActivity()).switchToPublicGroups();
                isFirstLoad = false;
            }
        }
    }

    /**
     * Collects, in list order, the chat ids of non-group conversations and posts one non-forced
     * LoadChatPartiesTask for them. For conversations [group 5, direct 7, direct 9] it sends {7,
     * 9}. If every entry is a group, no task is posted.
     */
    private void loadParties(List<ChatConversation> data) {
        List<Long> ids = new ArrayList<>();
        for (ChatConversation message : data) {
            if (!message.isGroup()) {
                ids.add(message.getChatId());
            }
        }
        if (ids.size() > 0) {
            Long[] tempIds = ids.toArray(new Long[ids.size()]);
            long[] primitiveIds = new long[tempIds.length];
            for (int i = 0; i < tempIds.length; i++) {
                primitiveIds[i] = tempIds[i];
            }
            tasksExecutor.postTask(new LoadChatPartiesTask(primitiveIds), false);
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onLoaderReset(Loader<List<ChatConversation>> loader) {
    }

    private void loadData(boolean isForcefulRefresh) {
        tasksExecutor.postTask(new LoadMyGroupChatsTask(), isForcefulRefresh);
    }

    private void reloadAdapter(final List<ChatConversation> messages) {
        // Builds a new adapter on every reload instead of updating the old one. Passing false to
        // swapAdapter leaves the current item views in place rather than recycling them all first.
        adapter = new MessagesAdapter(getActivity(), messages, dateTimeUtils, imageLoader, this);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onConversationClicked(ChatConversation chatMessage) {
        // A group entry opens by chat id and name. A direct entry builds a ChatParty whose id is
        // the conversation's chat id, with the conversation name as nickname and its party avatar
        // URL.
        if (chatMessage.isGroup()) {
            startActivity(GroupConversationActivity.getIntent(getActivity(), chatMessage.getChatId(),
                    chatMessage.getName()));
        } else {
            ChatParty chatParty = new ChatParty();
            chatParty.setId(chatMessage.getChatId());
            chatParty.setNickname(chatMessage.getName());
            chatParty.setAvatarUrl(chatMessage.getPartyAvatarUrl());
            startActivity(ConversationActivity.getIntent(getActivity(), chatParty));
        }
    }

    @Override
    public void onEventMainThread(LoadMyGroupChatsTask.StartedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadMyGroupChatsTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Any result other than SUCCESS goes to the host activity's soft error handling, anchored
        // to the refresh layout. The spinner is stopped in either case.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(
                    event.getTaskExecutionResult(), swipeRefreshLayout
            );
        }
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    /**
     * Required by LoadChatPartiesTask.Subscriber. Both party events arrive here and are ignored.
     */
    @Override
    public void onEventMainThread(LoadChatPartiesTask.FinishedEvent event) {
    }

    @Override
    public void onEventMainThread(LoadChatPartiesTask.StartedEvent event) {
    }
}
