/*
 * Shows the most recent messages of one group chat taken from the fragment arguments, with
 * pull-to-refresh and a menu to join the chat or open its conversation. The list on screen comes
 * only from a loader built from the chat id, which replaces the adapter in onLoadFinished. The
 * tasks posted here, a load and a join, report back through event-bus callbacks that only drive
 * the spinner, progress, dialogs and error handling. The fragment is registered with the bus only
 * between onResume and onPause. The chat field is read in onCreate, and every later step that uses
 * its id needs it non-null.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.renvimex.motolife.chat.model.GroupChat;
import com.renvimex.motolife.chat.model.GroupChatMessage;
import com.renvimex.motolife.chat.task.JoinGroupChatTask;
import com.renvimex.motolife.chat.task.LoadGroupChatLastMessagesTask;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.chat.ui.adapter.GroupChatLastMessagesAdapter;
import com.renvimex.motolife.chat.ui.loader.GroupChatLastMessagesLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.SpacedRecyclerViewItemDecoration;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class PublicChatLastMessagesFragment extends Fragment implements LoadGroupChatLastMessagesTask.Subscriber,
        JoinGroupChatTask.Subscriber, SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<GroupChatMessage>> {

    /**
     * Bundle key under which newInstance stores the chat and onCreate reads it back.
     */
    private static final String ARG_CHAT = "chat";

    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    @Inject
    DateTimeUtils dateTimeUtils;
    @Inject
    IImageLoader imageLoader;
    /**
     * Kept as a Provider, so the session is fetched with get() only when joinChat runs, not at
     * injection time.
     */
    @Inject
    Provider<UserSession> userSessionProvider;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Replaced by a new instance on every loader delivery rather than updated in place.
     */
    private GroupChatLastMessagesAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Null when the fragment was created without arguments; onResume then finishes the host
     * activity instead of loading.
     */
    private GroupChat chat;

    /**
     * The chat is stored as a Serializable in the arguments, so it is restored along with the
     * fragment when the system recreates it.
     */
    public static PublicChatLastMessagesFragment newInstance(GroupChat item) {
        PublicChatLastMessagesFragment fragment = new PublicChatLastMessagesFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHAT, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of the injected fields, which starts in onResume and
        // the loader callbacks.
        MotolifeApplication.getAppComponent().inject(this);
        if (getArguments() != null) {
            chat = (GroupChat) getArguments().getSerializable(ARG_CHAT);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not generated from the
        // container.
        View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        ButterKnife.bind(this, view);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.c1, R.color.c2, R.color.c3, R.color.c4
        );
        swipeRefreshLayout.setOnRefreshListener(this);
        // Adds a gap of a quarter of the content spacing between message rows.
        recyclerView.addItemDecoration(new SpacedRecyclerViewItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.content_spacing_quarter),
                1));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager is set before initLoader, so the first delivery finds the
        // RecyclerView ready to lay out items.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Loader id 0 with no args; onCreateLoader reads chat.getId(), so this relies on onCreate
        // having set chat.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no chat there is nothing to load or subscribe for, so the screen is closed.
        if (chat == null) {
            getActivity().finish();
        } else {
            eventBusManager.registerSubscriber(this);

            loadData(false);
        }
    }

    /**
     * manuallyRefresh goes straight to postTask: false when called from onResume, true from a
     * swipe.
     */
    private void loadData(boolean manuallyRefresh) {
        tasksExecutor.postTask(
                new LoadGroupChatLastMessagesTask(chat.getId(), 20), manuallyRefresh);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu variant follows the join state carried by the chat from the arguments.
        if (chat.isAmIJoined()) {
            inflater.inflate(R.menu.menu_joined_group_chat_last_messages, menu);
        } else {
            inflater.inflate(R.menu.menu_group_chat_last_messages, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both ids are handled whichever menu was inflated; an item absent from the current menu
        // simply never arrives here.
        if (id == R.id.action_join_group_chat) {
            joinChat();
            return true;
        } else if (id == R.id.action_write_group_chat) {
            goToChat();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void joinChat() {
        // Joins as the user of the current session, read at the moment of the click.
        tasksExecutor.postTask(new JoinGroupChatTask(chat.getId(),
                userSessionProvider.get().getUserData().getUserId()), true);
    }

    @Override
    public Loader<List<GroupChatMessage>> onCreateLoader(int arg0, Bundle arg1) {
        // The loader is keyed to this chat, so it only delivers this chat's messages.
        return new GroupChatLastMessagesLoader(getActivity(), chat.getId());
    }

    @Override
    public void onLoadFinished(Loader<List<GroupChatMessage>> loader, List<GroupChatMessage> data) {
        reloadAdapter(data);
    }

    @Override
    public void onLoaderReset(Loader<List<GroupChatMessage>> loader) {

    }

    /**
     * Swaps in a fresh adapter and scrolls to the last row; with 5 messages it scrolls to index 4,
     * and a null or empty list skips the scroll.
     */
    private void reloadAdapter(List<GroupChatMessage> latestData) {
        adapter = new GroupChatLastMessagesAdapter(getActivity(), latestData, imageLoader);
        recyclerView.swapAdapter(adapter, false);
        if (latestData != null && latestData.size() > 0) {
            recyclerView.smoothScrollToPosition(latestData.size() - 1);
        }
    }

    @Override
    public void onEventMainThread(LoadGroupChatLastMessagesTask.StartedEvent event) {
        // setRefreshing is posted to the layout's queue rather than called directly, so it runs
        // after any pending layout pass.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadGroupChatLastMessagesTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Only failures go to the activity's soft handler, with the swipe layout passed as the
        // view to report against.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity)getActivity())
                    .handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(),
                            swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Joining uses the activity-wide progress indicator, not the swipe spinner.
     */
    @Override
    public void onEventMainThread(JoinGroupChatTask.StartedEvent event) {
        ((AbstractMotolifeActivity)getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(JoinGroupChatTask.FinishedEvent event) {
        ((AbstractMotolifeActivity)getActivity()).hideProgress();

        // On success a dialog offers OK, which only dismisses, or a button that opens the
        // conversation; failures go to the activity's full error handler.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // notify user and offer to open the chat
            DialogUtils.getDefaultBuilder(getActivity())
                    .setTitle(R.string.great)
                    .setMessage(getString(R.string.chat_join_success, chat.getName()))
                    .setNegativeButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.chat_write_to_group, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToChat();
                        }
                    })
                    .create().show();
        } else {
            ((AbstractMotolifeActivity)getActivity())
                    .handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }

    /**
     * Opens the conversation using the chat's id and name.
     */
    private void goToChat() {
        startActivity(GroupConversationActivity.getIntent(getActivity(),
                chat.getId(), chat.getName()));
    }
}
