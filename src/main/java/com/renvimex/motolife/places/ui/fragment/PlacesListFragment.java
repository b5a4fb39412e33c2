/*
 * Shows the places of one category as a scrolling list with pull-to-refresh and paging at the end
 * of the list. The rows come from PlacesLoader, which reads the local places store.
 * LoadCategoryPlacesTask and LoadMoreCategoryPlacesTask are posted to the tasks executor, and
 * their started and finished events come back over the event bus. Those events drive the refresh
 * spinner and the shared flags canLoadMore and isRefreshing, which the scroll listener checks
 * before asking for another page. The fragment is registered on the bus from onResume to onPause,
 * and each resume posts a full load with async set to false.
 */
package com.renvimex.motolife.places.ui.fragment;

import android.location.Location;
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

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.places.task.LoadCategoryPlacesTask;
import com.renvimex.motolife.places.task.LoadMoreCategoryPlacesTask;
import com.renvimex.motolife.places.ui.adapter.PlacesAdapter;
import com.renvimex.motolife.places.ui.loader.PlacesLoader;
import com.renvimex.motolife.settings.ui.activity.EditMyPlaceActivity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class PlacesListFragment extends Fragment
        implements LoadCategoryPlacesTask.Subscriber, LoadMoreCategoryPlacesTask.Subscriber, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<Place>> {

    /**
     * Key under which newInstance stores the category in the arguments bundle and onCreate reads
     * it back.
     */
    private static final String ARG_PLACE_CATEGORY = "category";

    /**
     * Page size, sent as the item count for the full load and for each load-more request. The
     * load-more finished handler compares it with the number of items that actually arrived.
     */
    private static final int LOAD_MORE_ITEMS_COUNT = 15;

    @Inject
    EventBusManager eventBusManager;

    @Inject
    TasksExecutor tasksExecutor;

    /**
     * Kept as a Provider, so get() is called at each use: for the location when a full load is
     * posted and for the authentication check on the create action.
     */
    @Inject
    Provider<UserSession> userSessionProvider;

    protected RecyclerView recyclerView;

    protected LinearLayoutManager layoutManager;

    protected SwipeRefreshLayout swipeRefreshLayout;

    protected PlacesAdapter adapter;

    /**
     * Location carried by the last full-load finished event. Each load-more task is given this
     * value, not the session's current location, and it is null until the first full load
     * finishes.
     */
    protected Location firstLocation;

    /**
     * Cleared as soon as a load-more request is posted, so repeated idle scrolls cannot queue
     * duplicates. It is set again by the load-more finished event and by each full load.
     */
    protected boolean canLoadMore = true;

    private PlaceCategory placeCategory;

    /**
     * Set by the full-load started event and cleared by its finished event. While it is set, idle
     * scrolls do not request more items.
     */
    private boolean isRefreshing;

    /**
     * Fragments are rebuilt from their arguments bundle, so the category travels there rather than
     * through a constructor parameter.
     */
    public static PlacesListFragment newInstance(PlaceCategory category) {
        PlacesListFragment fragment = new PlacesListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PLACE_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if(getArguments() != null) {
            placeCategory = (PlaceCategory) getArguments().getSerializable(ARG_PLACE_CATEGORY);
        }
        // Without a category neither the loader nor the tasks can be built, so the host activity
        // is closed.
        if(placeCategory == null) {
            getActivity().finish();
        }
        // Injection happens here, before onResume, which needs the event bus manager and the tasks
        // executor.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_places, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.places_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Paging is triggered by the scroll listener declared further down.
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.places_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is the same id that updateLocation restarts, and this fragment receives its
        // callbacks.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBusManager.registerSubscriber(this);
        // Cleared on each resume so that a flag left set before a pause does not keep blocking
        // load-more.
        isRefreshing = false;
        loadData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public Loader<List<Place>> onCreateLoader(int id, Bundle args) {
        return new PlacesLoader(getActivity(), placeCategory);
    }

    @Override
    public void onLoadFinished(Loader<List<Place>> loader, List<Place> data) {
        // Each loader result builds a new adapter, which also resets any load-more placeholder
        // row. Passing false to swapAdapter keeps the existing views instead of recycling them.
        adapter = new PlacesAdapter(getActivity(), data);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_places_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_create_place) {
            // Creating a place needs an authenticated session. Otherwise the host activity, which
            // must be an AbstractMotolifeActivity for this cast to work, shows its
            // not-authenticated dialog.
            if(userSessionProvider.get().isAuthenticated()) {
                startActivity(EditMyPlaceActivity.getIntent(getActivity()));
            } else {
                ((AbstractMotolifeActivity)getActivity()).showNotAuthenticatedDialog();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEventMainThread(LoadCategoryPlacesTask.StartedEvent event) {
        // The spinner change is posted to the view's queue, but the flag below is set straight
        // away, so paging is blocked at once.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        isRefreshing = true;
    }

    @Override
    public void onEventMainThread(LoadCategoryPlacesTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // This location is kept for the load-more requests that follow.
        firstLocation = event.getLocation();
        isRefreshing = false;
    }

    @Override
    public void onEventMainThread(LoadMoreCategoryPlacesTask.FinishedEvent event) {
        if(adapter != null) {
            // Removes the placeholder row that the scroll listener added when it posted the
            // request.
            adapter.removeLoadMoreItem();
            // Paging stays enabled only when a full page arrived. For example, expected 15 and
            // loaded 15 keeps it on, while expected 15 and loaded 7 turns it off until the next
            // full load.
            canLoadMore = !(event.getExpectedPlacesCount() > event.getLoadedItemsCount());
        }
    }

    @Override
    public void onEventMainThread(LoadMoreCategoryPlacesTask.StartedEvent event) {

    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    private void loadData(boolean async) {
        // Every full load turns paging back on, including after a short page had turned it off.
        canLoadMore = true;
        // The full load uses the session's current location and the same page size as paging.
        tasksExecutor.postTask(new LoadCategoryPlacesTask(placeCategory, userSessionProvider.get().getLocation(), LOAD_MORE_ITEMS_COUNT), async);
    }


    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // No adapter exists before the first loader result, so there is nothing to
                    // page yet.
                    if(adapter == null) {
                        break;
                    }
                    int count = recyclerView.getAdapter().getItemCount();
                    // Fires only when the last row is visible. For example, with 30 rows a last
                    // visible position of 29 is at least 29, so a request goes out with offset 30.
                    // The count is read before the placeholder row is added.
                    if(canLoadMore && !isRefreshing && layoutManager.findLastVisibleItemPosition() >= count - 1) {
                        canLoadMore = false;
                        adapter.addLoadMoreItem();
                        tasksExecutor.postTask(new LoadMoreCategoryPlacesTask(placeCategory, firstLocation, LOAD_MORE_ITEMS_COUNT, count), true);
                    }
                    break;
            }
        }
    };

    public void updateLocation() {
        // Restarting loader 0 runs PlacesLoader again, which reads the session location afresh and
        // sorts again by distance. The result arrives in onLoadFinished.
        getLoaderManager().restartLoader(0, null, this);
    }
}
