/*
 * Shows the members of one group chat in a pull-to-refresh list and lets the user message a member
 * or open their profile. The rows come only from a loader keyed by the chat id, and every delivery
 * rebuilds the adapter. Separately, a LoadGroupChatBikersTask is posted on each resume and on each
 * pull. Its start and finish events arrive over the event bus between onResume and onPause, and
 * they only drive the refresh spinner and error reporting.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.task.LoadGroupChatBikersTask;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.chat.ui.adapter.GroupChatBikersAdapter;
import com.renvimex.motolife.chat.ui.loader.GroupChatBikersLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class GroupChatBikersFragment extends Fragment implements LoadGroupChatBikersTask.Subscriber, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<ChatParty>>, GroupChatBikersAdapter.ClickListener {
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_CHAT_ID = "chatId";

    /**
     * Puts the chat id in the fragment arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static GroupChatBikersFragment newInstance(long chatId) {
        GroupChatBikersFragment fragment = new GroupChatBikersFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_CHAT_ID, chatId);
        fragment.setArguments(args);

        return fragment;
    }

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    EventBusManager eventBusManager;

    /**
     * Held as a Provider and handed unchanged to every adapter this fragment builds.
     */
    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    IImageLoader imageLoader;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private GroupChatBikersAdapter adapter;

    /**
     * Zero until onCreate reads the arguments; used for both the loader and the task.
     */
    private long chatId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before onResume, which uses tasksExecutor and eventBusManager.
        MotolifeApplication.getAppComponent().inject(this);
        // Assumes creation through newInstance; with no arguments getArguments() returns null and
        // this throws.
        chatId = getArguments().getLong(ARG_CHAT_ID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        ButterKnife.bind(this, v);

        // The list's own size does not depend on its items, so adapter changes can skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        // Each pull calls onRefresh, which forces a new load.
        swipeRefreshLayout.setOnRefreshListener(this);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Loader id 0 with this fragment as callbacks; if a loader with that id already exists it
        // is reused and its last result delivered again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts until onPause, so task events that fire while paused are not received
        // here.
        eventBusManager.registerSubscriber(this);
        // Each resume posts a non-forced load; TasksExecutor decides what the force flag changes.
        loadData(false);
    }

    private void loadData(boolean force) {
        tasksExecutor.postTask(new LoadGroupChatBikersTask(chatId), force);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    @NonNull
    @Override
    public Loader<List<ChatParty>> onCreateLoader(int id, @Nullable Bundle args) {
        // Called by LoaderManager only when no loader with id 0 exists yet.
        return new GroupChatBikersLoader(getActivity(), chatId);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<ChatParty>> loader, List<ChatParty> data) {
        reloadAdapter(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<ChatParty>> loader) {

    }

    private void reloadAdapter(List<ChatParty> results) {
        // A new adapter is built for every result instead of updating the old one; swapAdapter
        // with false keeps the current view holders available for reuse by the new adapter.
        adapter = new GroupChatBikersAdapter(getActivity(), results, userSessionProvider, imageLoader, this);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onEventMainThread(LoadGroupChatBikersTask.StartedEvent event) {
        // setRefreshing is posted to the view's queue so it runs after pending layout work rather
        // than inline.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadGroupChatBikersTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Any result except SUCCESS goes to the host activity's soft error handler, with the swipe
        // layout as the anchor view; the cast requires the host to be an AbstractMotolifeActivity.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onSendMessageClicked(ChatParty party) {
        startActivity(ConversationActivity.getIntent(
                getActivity(),
                party
        ));
    }

    @Override
    public void onViewProfileClicked(ChatParty party) {
        // The profile is opened from the party's id, uuid and nickname.
        startActivity(PublicProfileActivity.getIntent(getActivity(), party.getId(), party.getUuid(), party.getNickname()));
    }
}
