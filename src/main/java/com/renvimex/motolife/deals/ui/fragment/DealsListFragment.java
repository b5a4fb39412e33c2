/*
 * Shows a pull-to-refresh, paged list of deals for the session's location and sends menu and row
 * taps to other screens. Rows come from a loader, and each delivery replaces the adapter. Network
 * reloads go out as LoadDealsTask and further pages as LoadMoreDealsTask through the task
 * executor. Their progress comes back as main-thread events from the event bus, which the fragment
 * receives only between onResume and onPause. firstLocation and canLoadMore link a reload to the
 * pages after it.
 */
package com.renvimex.motolife.deals.ui.fragment;

import android.content.DialogInterface;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.deals.model.Deal;
import com.renvimex.motolife.deals.task.LoadDealsTask;
import com.renvimex.motolife.deals.task.LoadMoreDealsTask;
import com.renvimex.motolife.deals.ui.activity.DealActivity;
import com.renvimex.motolife.deals.ui.adapter.DealsAdapter;
import com.renvimex.motolife.deals.ui.loader.DealsLoader;
import com.renvimex.motolife.settings.ui.activity.EditMyDealActivity;
import com.renvimex.motolife.settings.ui.activity.EditMyPlaceActivity;
import com.renvimex.motolife.user.task.LoadUserProfileTask;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class DealsListFragment extends Fragment implements LoadDealsTask.Subscriber, LoadMoreDealsTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener,
		LoaderManager.LoaderCallbacks<List<Deal>>, DealsAdapter.ClickListener {

	/**
	 * Page size for the first load and for every later page; a finished page with fewer items than
	 * this turns paging off.
	 */
	private static final int LOAD_MORE_ITEMS_COUNT = 10;

	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
    private DealsAdapter adapter;

	private LinearLayoutManager layoutManager;

	@Inject
	DateTimeUtils dateTimeUtils;
	@Inject
	TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    @Inject
    IImageLoader imageLoader;
	@Inject
	Provider<UserSession> userSessionProvider;
	@Inject
	Provider<UserData> userDataProvider;

	/**
	 * Location read by the latest loadData, so later pages are requested for the same location as
	 * the first one even if the session location changes meanwhile.
	 */
	private Location firstLocation;
	
	/**
	 * Gate for the scroll listener: cleared while a page request is pending, set again by a reload
	 * or by a full page arriving.
	 */
	private boolean canLoadMore = true;

	public static DealsListFragment newInstance() {
		return new DealsListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without this, onCreateOptionsMenu is not called and the create-deal action never
		// appears.
		setHasOptionsMenu(true);

		// The @Inject fields stay null until this call, so it must come before onResume uses the
		// event bus and executor.
		MotolifeApplication.getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so layout params from the container are not applied to the root
		// view.
		View rootView = inflater.inflate(R.layout.fragment_swipe_recycler, null);
		ButterKnife.bind(this, rootView);

        recyclerView.setHasFixedSize(true);
		
		swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

		return rootView;
	}
	

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

		// Kept in a field because the scroll listener reads the last visible position from it.
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(onScrollListener);

		// initLoader reuses an existing loader with id 0 across configuration changes and hands
		// its last data to onLoadFinished again.
		getLoaderManager().initLoader(0, null, this);
	}

    @Override
    public void onResume() {
        super.onResume();

        // Registered before the tasks below are posted, so their events reach this fragment while
        // it is resumed.
        eventBusManager.registerSubscriber(this);

		// Not forced on resume; only a swipe refresh forces the reload.
		loadData(false);

		tasksExecutor.postTask(new LoadUserProfileTask(true), false);
    }

	/**
	 * Starts over from the first page: re-reads the session location, turns paging back on and
	 * posts a LoadDealsTask for LOAD_MORE_ITEMS_COUNT deals, passing force to the executor.
	 */
	private void loadData(boolean force) {
		firstLocation = userSessionProvider.get().getLocation();
		canLoadMore = true;
		tasksExecutor.postTask(new LoadDealsTask(firstLocation, LOAD_MORE_ITEMS_COUNT), force);
	}

    @Override
    public void onPause() {
        super.onPause();

        eventBusManager.unregisterSubscriber(this);
    }

	@Override
	public Loader<List<Deal>> onCreateLoader(int id, Bundle args) {
		return new DealsLoader(getActivity(), userSessionProvider);
	}

	@Override
	public void onLoadFinished(Loader<List<Deal>> loader, List<Deal> data) {
        // Each delivery builds a new adapter instead of updating the old one, so a load-more row
        // added to the previous adapter goes with it. A non-null adapter also enables paging in
        // the scroll listener.
        adapter = new DealsAdapter(getActivity(), data, userSessionProvider, imageLoader, dateTimeUtils,this);
        recyclerView.swapAdapter(adapter, false);
	}
	
	@Override
	public void onLoaderReset(Loader<List<Deal>> loader) {
		//nothing to do
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_deals_list, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Creating a deal needs an authenticated session and at least one own place. Otherwise the
		// user gets the not-authenticated dialog or an offer to create a place. The item counts as
		// handled in all three cases.
		if (item.getItemId() == R.id.action_create_deal) {
			if (userSessionProvider.get().isAuthenticated()) {
				if (userDataProvider.get().getMyPlacesCount() > 0) {
					startActivity(EditMyDealActivity.getIntent(getActivity()));
				} else {
					showPlaceRequiredDialog();
				}
			} else {
				((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
			}
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The positive button opens the place editor, and cancel only dismisses the dialog.
	 */
	private void showPlaceRequiredDialog() {
		DialogUtils.getDefaultBuilder(getActivity())
				.setMessage(R.string.no_places_for_deal_dlg_msg)
				.setPositiveButton(R.string.no_places_for_deal_dlg_yes_btn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(EditMyPlaceActivity.getIntent(getActivity()));
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

    @Override
    public void onEventMainThread(LoadDealsTask.StartedEvent event) {
        // Posted to the view's queue rather than set directly on the view.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadDealsTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // An empty successful load only shows a toast, and only when the task really ran (a task
        // skipped inside its period also finishes SUCCESS with 0 items). Any other result is
        // passed to the activity's soft error handling.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            if (event.getLoadedItemsCount() == 0 && event.hasReallyExecuted) {
                ToastUtils.show(getActivity(), R.string.no_data_available);
            }
        } else {
            ((AbstractMotolifeActivity) getActivity())
                    .handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
		loadData(true);
    }

	@Override
	public void onEventMainThread(LoadMoreDealsTask.StartedEvent event) {
		//nothing to do
	}

    @Override
    public void onEventMainThread(LoadMoreDealsTask.FinishedEvent event) {
		// A null adapter means no loader data has arrived yet, and the event is ignored.
		if (adapter != null) {
			adapter.removeLoadMoreItem();

			// With a page size of 10, a page of 10 items keeps paging on, while 7 or 0 turns it
			// off until the next loadData.
			canLoadMore = LOAD_MORE_ITEMS_COUNT <= event.getLoadedItemsCount();
		}
    }

	@Override
	public void onDealClicked(long dealId) {
		startActivity(DealActivity.getIntent(getActivity(), dealId));
	}

	private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			switch (newState) {
				case RecyclerView.SCROLL_STATE_IDLE: {
					if (adapter == null) {
						return;
					}

					// Read from the RecyclerView's current adapter, which is the one built by the
					// latest onLoadFinished.
					int totalItemCount = recyclerView.getAdapter().getItemCount();
					
					// Loads only when the last row is in view; with 20 rows, the last visible
					// position must be 19.
					if ((!canLoadMore) || (layoutManager.findLastVisibleItemPosition() < totalItemCount - 1)) {
						return;
					}

					// Cleared before posting so that later idle events cannot post duplicate page
					// requests; the LoadMoreDealsTask finish handler sets it again.
					canLoadMore = false;
					adapter.addLoadMoreItem();
					// totalItemCount was read before the load-more row was added, so it counts
					// only the rows shown before this request.
					tasksExecutor.postTask(
							new LoadMoreDealsTask(firstLocation, LOAD_MORE_ITEMS_COUNT, totalItemCount), true);
					break;
				}
			}
		}
	};
}
