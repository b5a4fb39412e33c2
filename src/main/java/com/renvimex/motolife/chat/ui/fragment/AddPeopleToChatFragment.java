/*
 * Lets the user choose nearby bikers and add them to an existing chat. BikersLoader supplies the
 * list the user browses. Background tasks posted to TasksExecutor fetch the first page, further
 * pages and search results, and report their started and finished events through the event bus
 * while the fragment is resumed. Selected ids live in selectedBikersIds, which every BikersAdapter
 * built here shares to draw selection and which the horizontal strip mirrors. searchQuery switches
 * the fragment between list mode and search mode, and that decides whether loader data is shown
 * and whether paging is allowed.
 */
package com.renvimex.motolife.chat.ui.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.renvimex.motolife.chat.task.AddUsersToChatTask;
import com.renvimex.motolife.chat.task.LoadMoreNearbyBikersTask;
import com.renvimex.motolife.chat.task.LoadNearbyBikersTask;
import com.renvimex.motolife.chat.task.SearchChatBikersTask;
import com.renvimex.motolife.chat.ui.adapter.BikersAdapter;
import com.renvimex.motolife.chat.ui.adapter.SelectedChatBikersAdapter;
import com.renvimex.motolife.chat.ui.loader.BikersLoader;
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
import com.renvimex.motolife.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class AddPeopleToChatFragment extends Fragment implements LoadNearbyBikersTask.Subscriber,
        LoadMoreNearbyBikersTask.Subscriber, SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<BikerNearby>>, BikersAdapter.ClickListener, SearchChatBikersTask.Subscriber,
        AddUsersToChatTask.Subscriber {

    /**
     * Page size for both the first load and each load-more; a page returning fewer items than this
     * is treated as the last one.
     */
    private static final int LOAD_MORE_ITEMS_COUNT = 10;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_CHAT_ID = "chatId";
    private static final String ARG_CHAT_NAME = "chatName";

    @Inject
    EventBusManager eventBusManager;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    IImageLoader imageLoader;

    @Inject
    DateTimeUtils dateTimeUtils;

    @BindView(R.id.chat_add_users_header)
    TextView header;

    @BindView(R.id.chat_add_users_selected_users)
    RecyclerView selectedBikersRecyclerView;

    private BikersAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Captured on every loadData so load-more pages are requested around the same point as the
     * first page; search reuses it when set.
     */
    private Location firstLocation;
    /**
     * Gate for the scroll listener; it is cleared before a load-more is posted so repeated idle
     * events cannot post duplicate requests.
     */
    private boolean canLoadMore = false;
    /**
     * Last loader result, kept even during a search so clearing the query can restore it; null
     * until the loader first delivers.
     */
    private List<BikerNearby> latestData;
    /**
     * Null or empty means list mode; any other value means a search is active.
     */
    private String searchQuery;
    /**
     * Shared by reference with each BikersAdapter; insertion order becomes the order of ids sent
     * in addUsersToChat.
     */
    private List<Long> selectedBikersIds = new ArrayList<Long>();
    private SelectedChatBikersAdapter selectedBikersAdapter;

    private long chatId;
    private String chatName;

    /**
     * Arguments go in the Bundle passed to setArguments, which the framework keeps when it
     * recreates the fragment, unlike constructor parameters.
     */
    public static AddPeopleToChatFragment newInstance(long chatId, String chatName) {
        AddPeopleToChatFragment addPeopleToChatFragment = new AddPeopleToChatFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CHAT_ID, chatId);
        args.putString(ARG_CHAT_NAME, chatName);
        addPeopleToChatFragment.setArguments(args);
        return addPeopleToChatFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any injected field is used; later lifecycle methods rely on these
        // fields.
        MotolifeApplication.getAppComponent().inject(this);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // getArguments() is non-null only when the fragment was built through newInstance.
        this.chatId = getArguments().getLong(ARG_CHAT_ID);
        this.chatName = getArguments().getString(ARG_CHAT_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_users_to_chat, null);
        // Fills the @BindView fields from the inflated root; the views must exist before
        // onActivityCreated touches them.
        ButterKnife.bind(this, rootView);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        header.setText(getString(R.string.chat_add_users_header, chatName));
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
        header.setTypeface(tf);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(onScrollListener);
        // Loader id 0; its results arrive in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        selectedBikersRecyclerView.setLayoutManager(linearLayoutManager);
        selectedBikersRecyclerView.addItemDecoration(new SpacedRecyclerViewItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.content_spacing_quarter),
                1));

        // Starts empty; onSendMessageClicked adds and removes bikers as the user toggles them.
        selectedBikersAdapter = new SelectedChatBikersAdapter(getActivity(), new ArrayList<BikerNearby>(),
                imageLoader);
        selectedBikersRecyclerView.setAdapter(selectedBikersAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription covers only the resumed span, matched by the unregister in onPause.
        eventBusManager.registerSubscriber(this);
        // Every resume requests a fresh first page without forcing; pull-to-refresh passes true
        // instead.
        loadData(false);
    }

    private void loadData(boolean forceRefresh) {
        firstLocation = userSessionProvider.get().getLocation();
        tasksExecutor.postTask(new LoadNearbyBikersTask(firstLocation, LOAD_MORE_ITEMS_COUNT), forceRefresh);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public Loader<List<BikerNearby>> onCreateLoader(int id, Bundle args) {
        return new BikersLoader(getActivity(), userSessionProvider);
    }

    @Override
    public void onLoadFinished(Loader<List<BikerNearby>> loader, List<BikerNearby> data) {
        // Stored before the search check so the data is still available when search mode ends.
        this.latestData = data;
        if (TextUtils.isEmpty(searchQuery)) {
            reloadNearbyBikersAdapter(data);
        }
    }

    /**
     * Builds a new adapter every time instead of updating the old one; the shared id list keeps
     * the selection marks across rebuilds.
     */
    private void reloadNearbyBikersAdapter(List<BikerNearby> data) {
        adapter = new BikersAdapter(getActivity(), data, selectedBikersIds, userSessionProvider, imageLoader,
                dateTimeUtils, false, this);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader<List<BikerNearby>> loader) {
    }

    /**
     * Turns on the refresh spinner through the view's message queue rather than by a direct call.
     */
    @Override
    public void onEventMainThread(final LoadNearbyBikersTask.StartedEvent event) {
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadMoreNearbyBikersTask.StartedEvent event) {
        // do nothing
    }

    @Override
    public void onEventMainThread(LoadNearbyBikersTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {

            // An empty first page outside search mode shows a one-element list whose only entry is
            // null, so the adapter still receives a non-empty list.
            if (event.getLoadedItemsCount() == 0 && TextUtils.isEmpty(searchQuery)) {
                List<BikerNearby> data = new ArrayList<>();
                data.add(null);
                reloadNearbyBikersAdapter(data);
            }
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(
                    event.getTaskExecutionResult(), swipeRefreshLayout);
        }

        // Runs on success and on failure. For example, 10 loaded gives true and 7 gives false; a
        // failure reporting 0 disables paging. While a search is active it stays false.
        canLoadMore = TextUtils.isEmpty(searchQuery) && event.getLoadedItemsCount() >= LOAD_MORE_ITEMS_COUNT;
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    /**
     * Removes the footer row added by the scroll listener; paging is re-enabled from the count
     * alone, so 10 items gives true and 3 gives false.
     */
    @Override
    public void onEventMainThread(LoadMoreNearbyBikersTask.FinishedEvent event) {
        if (adapter != null) {
            adapter.removeLoadMoreItem();
            canLoadMore = LOAD_MORE_ITEMS_COUNT <= event.getLoadedItemsCount();
        }
    }

    /**
     * Checks for the end of the list only when scrolling stops, not on every scroll pixel.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
            if (RecyclerView.SCROLL_STATE_IDLE != newState) {
                return;
            }

            if (adapter == null) {
                return;
            }

            // Read before addLoadMoreItem, so the count passed to LoadMoreNearbyBikersTask does
            // not include the footer row.
            final int itemCount = recyclerView.getAdapter().getItemCount();

            if (canLoadMore) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // With 10 items the last index is 9, so seeing position 9 counts as reaching the
                // end.
                boolean endHasBeenReached = lastVisibleItem >= itemCount - 1;

                if (endHasBeenReached) {
                    canLoadMore = false;
                    adapter.addLoadMoreItem();
                    tasksExecutor.postTask(new LoadMoreNearbyBikersTask(firstLocation, LOAD_MORE_ITEMS_COUNT,
                            itemCount), true);
                }
            }
        }
    };

    /**
     * Toggles a biker in or out of the selection, keeping the id list and the strip adapter in
     * step.
     */
    @Override
    public void onSendMessageClicked(BikerNearby biker) {
        if (selectedBikersIds.contains(biker.getId())) {
            // Long.valueOf makes this resolve to remove(Object), so the id is removed by value and
            // not used as a list position.
            selectedBikersIds.remove(Long.valueOf(biker.getId()));
            selectedBikersAdapter.removeBiker(biker);
        } else {
            selectedBikersIds.add(biker.getId());
            selectedBikersAdapter.addBiker(biker);
        }
        // Redraws every row so each one re-reads its selected state from the shared id list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewProfileClicked(BikerNearby biker) {
        // do nothing
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_create_chat, menu);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_chat_search);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setQueryHint(getString(R.string.chat_search_biker_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke reruns reloadBikersList, which posts a new search task for each
                // non-empty query.
                reloadBikersList(newText);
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
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the search action view expand; the collapse handler returns
                // true for the same reason.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Clears the text without submitting it, then returns to list mode.
                searchView.setQuery("", false);
                reloadBikersList(null);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The done item starts the add request; other items fall through to the default handling.
        if (item.getItemId() == R.id.action_chat_done) {
            addUsersToChat();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An empty query restores latestData and turns paging on; any other query empties the list,
     * turns paging off and posts a search near firstLocation, or near the session location if no
     * load has set firstLocation yet.
     */
    private void reloadBikersList(String query) {
        searchQuery = query;

        if (TextUtils.isEmpty(query)) {
            reloadNearbyBikersAdapter(latestData);
            canLoadMore = true;
        } else {
            reloadNearbyBikersAdapter(new ArrayList<BikerNearby>());
            canLoadMore = false;

            Location location;
            if (firstLocation == null) {
                location = userSessionProvider.get().getLocation();
            } else {
                location = firstLocation;
            }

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

        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // Ignores results for a query the user has already changed: if "ab" finishes after the
            // text became "abc", its result is dropped. A null searchQuery also fails equals, so
            // results that arrive after search mode ends are discarded.
            if (event.query.equals(searchQuery)) {
                reloadNearbyBikersAdapter(Arrays.asList(event.result));
            }
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(
                    event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    /**
     * Rejects an empty selection with a dialog; otherwise it unboxes the ids into a primitive
     * array, keeping selection order, and posts the add request.
     */
    private void addUsersToChat() {
        if (selectedBikersIds.size() == 0) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.chat_error_no_users);
            return;
        }

        long usersIds[] = new long[selectedBikersIds.size()];

        for (int i = 0; i < selectedBikersIds.size(); i++) {
            usersIds[i] = selectedBikersIds.get(i);
        }

        tasksExecutor.postTask(new AddUsersToChatTask(chatId, usersIds), true);
    }

    /**
     * Shows a blocking progress indicator on the host activity while the add request runs.
     */
    @Override
    public void onEventMainThread(AddUsersToChatTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * On success the host activity is finished after a toast; failures go to the activity's error
     * handling, which receives only the result and not the swipe layout.
     */
    @Override
    public void onEventMainThread(AddUsersToChatTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();

        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(), R.string.chat_add_users_success);
            getActivity().finish();
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event
                    .getTaskExecutionResult());
        }
    }
}
