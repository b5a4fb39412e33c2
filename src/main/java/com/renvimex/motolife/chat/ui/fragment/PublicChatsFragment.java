/*
 * Lists public group chats with pull-to-refresh and a search action in the options menu. Two
 * sources feed one adapter: a loader supplying the full list, kept in latestData, and search tasks
 * whose results are shown only while searchQuery still equals their query. searchQuery decides
 * which source is on screen, what a swipe refreshes, and whether a loader delivery or a search
 * result may replace the list. Tapping a chat opens its last-messages screen. The fragment is
 * registered with the event bus only between onResume and onPause.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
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
import com.renvimex.motolife.chat.task.LoadPublicChatsTask;
import com.renvimex.motolife.chat.task.SearchPublicChatsTask;
import com.renvimex.motolife.chat.ui.activity.PublicChatLastMessagesActivity;
import com.renvimex.motolife.chat.ui.adapter.GroupChatsAdapter;
import com.renvimex.motolife.chat.ui.loader.GroupChatsLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class PublicChatsFragment extends Fragment implements LoadPublicChatsTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<GroupChat>>, GroupChatsAdapter.ClickListener,
        SearchPublicChatsTask.Subscriber {

    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    @Inject
    DateTimeUtils dateTimeUtils;
    @Inject
    Provider<UserSession> userSessionProvider;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private GroupChatsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Current search text, set only by reloadGroupsList; null or empty means the full list is
     * shown.
     */
    private String searchQuery;

    /**
     * Null until the loader first delivers.
     */
    private List<GroupChat> latestData;

    public static PublicChatsFragment newInstance() {
        PublicChatsFragment fragment = new PublicChatsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotolifeApplication.getAppComponent().inject(this);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        ButterKnife.bind(this, view);

        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.c1, R.color.c2, R.color.c3, R.color.c4
        );
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBusManager.registerSubscriber(this);

        loadData(false);
    }

    private void loadData(boolean manuallyRefresh) {
        // Loads the full list; the spinner is driven by the task's events, not here.
        tasksExecutor.postTask(new LoadPublicChatsTask(15), manuallyRefresh);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public Loader<List<GroupChat>> onCreateLoader(int arg0, Bundle arg1) {
        return new GroupChatsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<GroupChat>> loader, List<GroupChat> data) {
        // latestData is kept so that clearing a search can show it again without a new load. A
        // delivery during an active search leaves the search results on screen.
        latestData = data;
        if (TextUtils.isEmpty(searchQuery)) {
            reloadAdapter(latestData);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<GroupChat>> loader) {

    }

    /**
     * Builds a fresh adapter each time, passing this fragment as the click listener.
     */
    private void reloadAdapter(List<GroupChat> latestData) {
        adapter = new GroupChatsAdapter(getActivity(), latestData,
                userSessionProvider, dateTimeUtils, this);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onEventMainThread(LoadPublicChatsTask.StartedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadPublicChatsTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity)getActivity())
                    .handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(),
                            swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe refreshes whichever mode is active: an empty query reloads the full list, while
        // a query such as "abc" reruns that search.
        if (TextUtils.isEmpty(searchQuery)) {
            loadData(true);
        } else {
            reloadGroupsList(searchQuery);
        }
    }

    @Override
    public void onGroupChatClicked(GroupChat item) {
        // Null clicks are ignored.
        if (item == null) {
            return;
        }
        startActivity(PublicChatLastMessagesActivity.getIntent(
                    getActivity(), item));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat_search, menu);

        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        final MenuItem item = menu.findItem(R.id.action_chat_search);
        final SearchView searchView =
                (SearchView) item.getActionView();
        // Search configuration comes from the host activity's component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(
                getActivity().getComponentName()));
        searchView.setQueryHint(getString(R.string.chat_search_group_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; searching
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke starts a search: typing "ab" posts one for "a", then one for
                // "ab".
                reloadGroupsList(newText);
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search view returns to the full list.
                reloadGroupsList(null);
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(item,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        // Clears the text without submitting it, then restores the full list.
                        searchView.setQuery("", false);
                        reloadGroupsList(null);
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // Returning true lets the action view expand.
                        return true;
                    }
                });
    }

    /**
     * An empty query shows latestData again without a network call; otherwise the list is emptied
     * at once and a search task is posted with the flag true.
     */
    private void reloadGroupsList(String query) {
        searchQuery = query;
        if (TextUtils.isEmpty(query)) {
            reloadAdapter(latestData);
        } else {
            reloadAdapter(new ArrayList<GroupChat>());
            tasksExecutor.postTask(new SearchPublicChatsTask(query), true);
        }
    }

    @Override
    public void onEventMainThread(SearchPublicChatsTask.StartedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(final SearchPublicChatsTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Search failures are reported softly like load failures, whatever the current query.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // Drops stale results: if "ab" finishes after the user typed "abc", "ab" does not
            // equal "abc" and is ignored; after search is cleared, searchQuery is null and all
            // results are dropped.
            if (event.query.equals(searchQuery)) {
                // Arrays.asList wraps the result array in a fixed-size list backed by it.
                reloadAdapter(Arrays.asList(event.result));
            }
        } else {
            ((AbstractMotolifeActivity)getActivity())
                    .handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }
}
