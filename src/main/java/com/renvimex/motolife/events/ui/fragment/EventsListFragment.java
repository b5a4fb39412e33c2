/*
 * Shows nearby events in a two-column staggered grid, sorted by date or by distance, with
 * pull-to-refresh, paging on scroll, and a search query set from outside through reloadEvents.
 * Loading is split in two. LoadEventsTask and LoadMoreEventsTask are posted to the TasksExecutor
 * and report through the EventBusManager, whose handlers drive the spinner, remember the origin
 * location and set the paging flag for each sort. The list actually shown comes from an
 * EventsLoader, which reads sort and query back from this fragment as its CriteriaProvider, and
 * each loader result replaces the adapter. The radius, the bus subscription and a first-page load
 * are renewed on every resume.
 */
package com.renvimex.motolife.events.ui.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.SpacedRecyclerViewItemDecoration;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.events.model.SortBy;
import com.renvimex.motolife.events.task.LoadEventsTask;
import com.renvimex.motolife.events.task.LoadMoreEventsTask;
import com.renvimex.motolife.events.ui.adapter.EventsAdapter;
import com.renvimex.motolife.events.ui.loader.EventsLoader;
import com.renvimex.motolife.settings.ui.activity.EditMyEventActivity;
import com.renvimex.motolife.user.task.LoadUserProfileTask;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Logic for the events list screen.
 */
public class EventsListFragment extends Fragment implements EventsLoader.CriteriaProvider,
        LoadEventsTask.Subscriber, LoadMoreEventsTask.Subscriber, SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<Event>> {

    /**
     * Page size. The first load asks for 10 items from offset 0, and load-more asks for 10 more
     * from the current item count. A result of at least this many items marks that another page
     * may exist.
     */
    private static final int EVENTS_CHUNK_SIZE = 10;

    @BindView(R.id.events_progress)
    ProgressBar progress;

    @BindView(R.id.events_list_content)
    LinearLayout rootLayout;

    protected RecyclerView recyclerView;

    protected SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    EventBusManager eventBusManager;

    @Inject
    PreferencesHelper preferencesHelper;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    DateTimeUtils dateTimeUtils;

    /**
     * The current sort. The loader reads it through getSortBy, the load tasks receive it, and it
     * decides which paging flag the scroll listener checks.
     */
    private SortBy sortBy = SortBy.DATE;

    /**
     * Location reported by the last LoadEventsTask finish. Load-more pages use it rather than the
     * session's current location. It is null until the first finish arrives.
     */
    protected Location firstLocation;

    /**
     * These flags become true after a first page, a refresh or a load-more result that filled its
     * page. Until then scrolling to the end loads nothing more.
     */
    protected boolean canLoadMoreByDate = false;

    /**
     * Same rule as canLoadMoreByDate, applied to distance sort. Each sort keeps its own flag, so
     * switching sort does not reuse the other sort's paging state.
     */
    protected boolean canLoadMoreByDistance = false;

    /**
     * Null until reloadEvents sets it. The loader reads it through getSearchQuery.
     */
    private String searchQuery;

    /**
     * A default that initRadius overwrites on every onResume, before any task is posted.
     */
    private int radius = 5000;

    private StaggeredGridLayoutManager layoutManager;

    private EventsAdapter adapter;

    /**
     * Reapplied in changeSort because setBackgroundResource can replace a view's padding with the
     * padding of the new drawable.
     */
    private int sortButtonPadding;

    private View sortDate;

    private View sortDistance;

    public static EventsListFragment newInstance() {
        return new EventsListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the injected fields before onResume, the loader and the adapter use them.
        MotolifeApplication.getAppComponent().inject(this);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_list_events, null);
        ButterKnife.bind(this, rootView);

        // The spinner stays visible and the content hidden until the first onLoadFinished swaps
        // them.
        progress.setVisibility(View.VISIBLE);
        rootLayout.setVisibility(View.GONE);

        sortDate = rootView.findViewById(R.id.events_sort_date);
        sortDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSort(SortBy.DATE);
            }
        });

        sortDistance = rootView.findViewById(R.id.events_sort_distance);
        sortDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSort(SortBy.DISTANCE);
            }
        });

        sortButtonPadding = getResources().getDimensionPixelSize(R.dimen.event_sort_button_padding);

        recyclerView = rootView.findViewById(R.id.events_recycler_view);
        // The 2 passed here matches the span count of the layout manager below.
        recyclerView.addItemDecoration(new SpacedRecyclerViewItemDecoration(getResources()
                .getDimensionPixelSize(R.dimen.event_card_spacing), 2));
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // This listener is the only trigger for load-more.
        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout = rootView.findViewById(R.id.events_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3,
                R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 0. reloadEvents and changeSort restart this same id.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Reads the saved radius, capped at 3000 in imperial mode and 5000 otherwise. An imperial
     * value is scaled by 1.609344 and truncated, so 3000 becomes 4828.
     */
    private void initRadius() {
        boolean imperialSystem = userSessionProvider.get().isImperialMeasurementSystem();
        int maxProgress = imperialSystem ? 3000 : 5000;
        this.radius = preferencesHelper.getEventsRadius(maxProgress);
        if (imperialSystem) {
            this.radius = (int)(this.radius * 1.609344);   // miles to km
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs before loadData so the first task uses the radius from the current preference.
        initRadius();

        // Registered before loadData posts its task, so that task's Started and Finished events
        // reach this fragment.
        eventBusManager.registerSubscriber(this);

        loadData(false);

        tasksExecutor.postTask(new LoadUserProfileTask(true), false); // refresh the user profile in the background
    }

    @Override
    public void onPause() {
        super.onPause();

        eventBusManager.unregisterSubscriber(this);
    }

    /**
     * Acts only when scrolling stops. If the current sort's flag is set and the last fully visible
     * position reaches the last item, it clears the flag, shows a placeholder and requests the
     * next page from offset totalItems. For example, with 10 items and the last visible position
     * at 9, the next page starts at 10.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (adapter == null) {
                        return; // only for crash prevention
                    }

                    // Read before addLoadMoreItem, so the count does not include the placeholder
                    // and can serve as the page offset.
                    int totalItems = recyclerView.getAdapter().getItemCount();

                    boolean sortedByDate = sortBy == SortBy.DATE;

                    if (sortedByDate && canLoadMoreByDate || !sortedByDate && canLoadMoreByDistance) {
                        int biggestLastVisiblePosition = getBiggestLastVisiblePosition();
                        int greatestItemPosition = totalItems - 1; // 0-based index, so minus 1
                        if (biggestLastVisiblePosition >= greatestItemPosition) {
                            if (sortedByDate) {
                                // Cleared before posting so that later idle events do not request
                                // the same page twice. LoadMoreEventsTask's finish handler sets it
                                // again.
                                canLoadMoreByDate = false;
                            } else {
                                canLoadMoreByDistance = false;
                            }
                            adapter.addLoadMoreItem();
                            // Uses firstLocation rather than the session location, so the extra
                            // pages share the origin of the last full load.
                            tasksExecutor.postTask(new LoadMoreEventsTask(sortBy,
                                            firstLocation, radius, EVENTS_CHUNK_SIZE, totalItems), true);
                        }
                    }
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                default:
                    // do nothing
                    break;
            }
        }
    };

    /**
     * Always requests the first page from offset 0 at the session's current location. forceRefresh
     * is passed straight to the executor.
     */
    private void loadData(boolean forceRefresh) {
        Location userLocation = userSessionProvider.get().getLocation();
        LoadEventsTask loadEventsTask = new LoadEventsTask(sortBy, userLocation, radius, EVENTS_CHUNK_SIZE, 0);
        tasksExecutor.postTask(loadEventsTask, forceRefresh);
    }

    @Override
    public SortBy getSortBy() {
        return sortBy;
    }

    @Override
    public String getSearchQuery() {
        return searchQuery;
    }

    @Override
    public Loader<List<Event>> onCreateLoader(int id, Bundle args) {
        // Passing this fragment as the criteria provider means each restart picks up the current
        // sortBy and searchQuery.
        return new EventsLoader(getActivity(), this);
    }

    @Override
    public void onLoadFinished(Loader<List<Event>> loader, List<Event> data) {
        progress.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);

        // A new adapter is built for every result and told the current sort.
        adapter = new EventsAdapter(getActivity(), data, sortBy, userSessionProvider, dateTimeUtils);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // do nothing here, because onLoadFinished method will replace the adapter later
    }

    @Override
    public void onEventMainThread(LoadEventsTask.StartedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadEventsTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Stored even when the task failed, so load-more uses whatever location the last finish
        // reported.
        firstLocation = event.getLocation();

        // A full first page means more may follow. A load skipped as recent reports 0 items and
        // leaves the flag as it was.
        if (event.getLoadedItemsCount() > 0) {
            if (sortBy == SortBy.DATE) {
                // For example, 10 loaded items set the flag to true, while 7 set it to false.
                canLoadMoreByDate = EVENTS_CHUNK_SIZE <= event.getLoadedItemsCount();
            } else {
                canLoadMoreByDistance = EVENTS_CHUNK_SIZE <= event.getLoadedItemsCount();
            }
        }

        // The host activity must be an AbstractMotolifeActivity, otherwise this cast throws.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(
                    event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Both flags are set to true, so either sort can page afterwards. A finish that reports
        // items then narrows the current sort's flag to whether its page was full.
        loadData(true);
        canLoadMoreByDate = true;
        canLoadMoreByDistance = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_events_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_create_event) {
            // Only an authenticated session opens the event editor. Other users get the host
            // activity's dialog instead.
            if (userSessionProvider.get().isAuthenticated()) {
                startActivity(EditMyEventActivity.getIntent(getActivity()));
            } else {
                ((AbstractMotolifeActivity)getActivity()).showNotAuthenticatedDialog();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the query and restarts the loader. No load task is posted here.
     */
    public void reloadEvents(String searchQuery) {
        this.searchQuery = searchQuery;

        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Does nothing if the sort is unchanged. Otherwise it posts a non-forced first-page load for
     * the new sort, restarts the loader so the list is reread with it, and swaps the active style
     * between the two buttons.
     */
    private void changeSort(SortBy newSort) {
        if (sortBy != newSort) {
            sortBy = newSort;

            loadData(false);

            getLoaderManager().restartLoader(0, null, this);

            if (sortBy == SortBy.DATE) {
                sortDate.setBackgroundResource(R.drawable.events_sort_button_active);
                sortDistance.setBackgroundResource(R.drawable.events_sort_button);
            } else {
                sortDistance.setBackgroundResource(R.drawable.events_sort_button_active);
                sortDate.setBackgroundResource(R.drawable.events_sort_button);
            }

            sortDate.setPadding(sortButtonPadding, sortButtonPadding, sortButtonPadding, sortButtonPadding);
            sortDistance.setPadding(sortButtonPadding, sortButtonPadding, sortButtonPadding, sortButtonPadding);
        }
    }

    @Override
    public void onEventMainThread(LoadMoreEventsTask.StartedEvent event) {
        // do nothing
    }

    @Override
    public void onEventMainThread(LoadMoreEventsTask.FinishedEvent event) {
        // Removes the placeholder that the scroll listener added before posting the task.
        if (adapter != null) // just in case...
            adapter.removeLoadMoreItem();

        // Uses the sort carried by the event, not the current one, so a page that arrives after
        // the user switches sort updates the flag of the sort it was requested for. For example,
        // 10 expected and 10 loaded gives true.
        if (event.sortBy == SortBy.DATE) {
            canLoadMoreByDate = event.expectedPlacesCount <= event.getLoadedItemsCount();
        } else { // distance sort
            canLoadMoreByDistance = event.expectedPlacesCount <= event.getLoadedItemsCount();
        }

        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity)getActivity()).handleNetworkAndGeneralErrorsSoft(
                    event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    /**
     * Returns the largest last fully visible position across the grid's columns, or 0 when the
     * layout manager reports none. For example, columns ending at {7, 8} give 8.
     */
    private int getBiggestLastVisiblePosition() {
        int[] lastVisiblePositions = layoutManager.findLastCompletelyVisibleItemPositions(null);    // gets the last completely visible item position
        if (lastVisiblePositions.length == 0) {
            return 0;
        }

        // ascending order sort
        Arrays.sort(lastVisiblePositions);

        // takes the greatest (last) number
        return lastVisiblePositions[lastVisiblePositions.length - 1];
    }

}
