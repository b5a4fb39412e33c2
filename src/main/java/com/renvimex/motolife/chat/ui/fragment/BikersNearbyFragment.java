/*
 * Shows nearby bikers in a swipe-to-refresh list that loads more pages on scroll, with a search
 * box in the options menu. The loader delivers the nearby list to onLoadFinished. Tasks posted to
 * TasksExecutor for the first page, for further pages and for searches report back through event
 * bus callbacks, which reach this fragment only between onResume and onPause. The shared fields
 * searchQuery, latestData, canLoadMore and firstLocation decide what is shown: while a query is
 * non-empty, loader results are stored but not displayed, and paging is off. Opening a biker's
 * conversation or profile first writes that biker as a chat party row through the content
 * resolver.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.location.Location;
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
import com.renvimex.motolife.chat.model.BikerNearby;
import com.renvimex.motolife.chat.model.ChatParty;
import com.renvimex.motolife.chat.task.LoadMoreNearbyBikersTask;
import com.renvimex.motolife.chat.task.LoadNearbyBikersTask;
import com.renvimex.motolife.chat.task.SearchChatBikersTask;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.chat.ui.adapter.BikersAdapter;
import com.renvimex.motolife.chat.ui.loader.BikersLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class BikersNearbyFragment extends Fragment implements LoadNearbyBikersTask.Subscriber,
        LoadMoreNearbyBikersTask.Subscriber, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<BikerNearby>>,
        BikersAdapter.ClickListener, SearchChatBikersTask.Subscriber {

    /**
     * Page size for the first load and for each load-more request. It is also the threshold: a
     * page with at least this many items means more may follow.
     */
    private static final int LOAD_MORE_ITEMS_COUNT = 10;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private BikersAdapter adapter;
    /**
     * Gates the load-more that scrolling triggers. It is set false while a request is in flight,
     * so repeated idle scroll events cannot post the same page twice.
     */
    private boolean canLoadMore = false;
    /**
     * Null or empty means the nearby list is shown. Otherwise search results are shown and paging
     * stays off.
     */
    private String searchQuery;
    /**
     * Last list from the loader. It is null until the first load finishes; clearing a search
     * before then hands null to the adapter.
     */
    private List<BikerNearby> latestData;
    /**
     * Session location captured by each loadData call. Load-more requests reuse it, so later pages
     * use the same point as the first page. Searches fall back to the current session location
     * while it is null.
     */
    private Location firstLocation;

    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    @Inject
    Provider<UserSession> userSessionProvider;
    @Inject
    Provider<UserData> userDataProvider;
    @Inject
    IImageLoader imageLoader;
    @Inject
    DateTimeUtils dateTimeUtils;

    public static BikersNearbyFragment newInstance() {
        return new BikersNearbyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is used, because onResume and the loader callbacks
        // depend on them.
        MotolifeApplication.getAppComponent().inject(this);
        // Without this, onCreateOptionsMenu is not called and the search view is never installed.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        ButterKnife.bind(this, view);

        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Kept in a field because the scroll listener asks it for the last visible position.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(onScrollListener);
        // Starts or reconnects loader id 0; its results arrive in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before loadData posts its task, so this fragment receives that task's Started
        // and Finished events.
        eventBusManager.registerSubscriber(this);
        // Posts without force; pull-to-refresh goes through onRefresh and passes true instead.
        loadData(false);
    }

    private void loadData(boolean force) {
        firstLocation = userSessionProvider.get().getLocation();
        tasksExecutor.postTask(new LoadNearbyBikersTask(firstLocation, LOAD_MORE_ITEMS_COUNT), force);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Events from tasks that finish while paused are not delivered here, so the spinner and
        // canLoadMore are not updated for them.
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public Loader<List<BikerNearby>> onCreateLoader(int id, Bundle args) {
        return new BikersLoader(getActivity(), userSessionProvider);
    }

    @Override
    public void onLoadFinished(Loader<List<BikerNearby>> loader, List<BikerNearby> data) {
        // Kept so that clearing a search can restore the list without a new load; while a search
        // is active, its results stay shown.
        this.latestData = data;
        if (TextUtils.isEmpty(searchQuery)) {
            reloadAdapter(data);
        }
    }

    /**
     * Builds a new adapter each time instead of updating the old one, and stores it in the field
     * so load-more callbacks act on the list now shown. The list is passed as given, including
     * null or a list holding a single null.
     */
    private void reloadAdapter(List<BikerNearby> bikers) {
        this.adapter = new BikersAdapter(getActivity(), bikers, new ArrayList<>(),
                    userSessionProvider, imageLoader, dateTimeUtils, true, this);
        // Passing false to swapAdapter keeps the existing views instead of removing and recycling
        // them first.
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader<List<BikerNearby>> loader) {
        // do nothing here
    }

    @Override
    public void onEventMainThread(final LoadNearbyBikersTask.StartedEvent event) {
        // Posted to the view's queue rather than called directly, so the change runs after pending
        // view work.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(final LoadNearbyBikersTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // A failure is passed to the activity's soft error handling. A real run (not one skipped
        // inside its period) with zero items gives the adapter a list whose single element is
        // null rather than an empty list.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        } else if (event.getLoadedItemsCount() == 0 && event.hasReallyExecuted && TextUtils.isEmpty(searchQuery)) {
            List<BikerNearby> data = new ArrayList<>();
            data.add(null);
            reloadAdapter(data);
        }
        // This is also set after a failure, from whatever count the event reports. For example, 10
        // loaded gives true and 7 gives false. While a search is active it stays false.
        canLoadMore = TextUtils.isEmpty(searchQuery) && event.getLoadedItemsCount() >= LOAD_MORE_ITEMS_COUNT;
    }

    /**
     * With a query, pull-to-refresh re-runs the search. Otherwise it forces a new first-page load.
     */
    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(searchQuery)) {
            reloadBikersList(searchQuery);
        } else {
            loadData(true);
        }
    }

    @Override
    public void onEventMainThread(LoadMoreNearbyBikersTask.StartedEvent event) {
        // do nothing
    }

    @Override
    public void onEventMainThread(LoadMoreNearbyBikersTask.FinishedEvent event) {
        // If no adapter exists yet, the event is ignored and canLoadMore stays false.
        if (adapter != null) {
            adapter.removeLoadMoreItem();
            // For example, 10 loaded items give true and 4 give false, which stops paging.
            canLoadMore = LOAD_MORE_ITEMS_COUNT <= event.getLoadedItemsCount();
        }
    }

    /**
     * Acts only when scrolling settles, not on every scroll step.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (adapter == null) {
                        break;
                    }
                    // The count is taken before the load-more item is added and serves as the
                    // offset of the next page. With 20 items, a last visible position of 19
                    // triggers a request with offset 20.
                    int loadedItemsCount = recyclerView.getAdapter().getItemCount();
                    if (canLoadMore && layoutManager.findLastVisibleItemPosition() >= loadedItemsCount - 1) {
                        // Cleared before posting, so no further request goes out until the
                        // FinishedEvent recomputes it.
                        canLoadMore = false;
                        adapter.addLoadMoreItem();
                        tasksExecutor.postTask(new LoadMoreNearbyBikersTask(firstLocation, LOAD_MORE_ITEMS_COUNT, loadedItemsCount), true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onSendMessageClicked(BikerNearby biker) {
        // The row is saved before the activity starts, so the chat party exists when the
        // conversation opens.
        saveChatPartyData(biker);
        startActivity(ConversationActivity.getIntent(getActivity(), biker));
    }

    @Override
    public void onViewProfileClicked(BikerNearby biker) {
        saveChatPartyData(biker);
        startActivity(PublicProfileActivity.getIntent(getActivity(),
                biker.getId(), biker.getUuid(), biker.getNickname()));
    }

    /**
     * Copies the biker's values, drops the lat, lon and lastSeen columns, and sets chatId to 0
     * before inserting into the chat parties table.
     */
    private void saveChatPartyData(ChatParty chatParty) {
        ContentValues row = chatParty.toContentValues();
        row.remove("lat");
        row.remove("lon");
        row.remove("lastSeen");
        row.put("chatId", 0);
        getContext().getContentResolver().insert(DbTable.CHAT_PARTIES.getContentUri(), row);
    }

    /**
     * Each text change runs a search immediately. Closing or collapsing the search restores the
     * nearby list.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_chat_search, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_chat_search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

        // Configure the search info and add any event listeners
        searchView.setQueryHint(getString(R.string.chat_search_biker_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                reloadBikersList(query);
                // Returning false lets the SearchView apply its default handling.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit adds nothing, because a search already ran on each text change.
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                reloadBikersList(null);
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Empties the text without submitting it, so the next expansion starts blank.
                searchView.setQuery("", false);
                reloadBikersList(null);
                // Returning true allows the collapse to proceed.
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });
    }

    /**
     * An empty query restores the stored loader list and re-enables paging. A non-empty query
     * clears the list, disables paging and posts a forced search task.
     */
    private void reloadBikersList(String query) {
        searchQuery = query;
        if (TextUtils.isEmpty(query)) {
            reloadAdapter(latestData);
            canLoadMore = true;
        } else {
            reloadAdapter(new ArrayList<>());
            canLoadMore = false;
            Location location = (this.firstLocation == null) ? userSessionProvider.get().getLocation() : this.firstLocation;
            tasksExecutor.postTask(new SearchChatBikersTask(location, query), true);
        }
    }

    @Override
    public void onEventMainThread(SearchChatBikersTask.StartedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(SearchChatBikersTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // A failed search goes to the activity's soft error handling and leaves the list
        // unchanged.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        } else if (event.query.equals(searchQuery)) {
            // Results are shown only if their query still equals the current one. For example, a
            // search for "ab" that finishes after the user has typed "abc" is dropped. With a null
            // searchQuery, equals returns false, so the results are dropped. Arrays.asList wraps
            // the result array as a fixed-size list.
            reloadAdapter(Arrays.asList(event.result));
        }
    }

}
