/*
 * Shows the message feed of one event, whose id comes from the fragment arguments, and lets the
 * user post a new message to it. A loader supplies the stored feed list, and each list it delivers
 * replaces the list's adapter. LoadEventFeedTask refreshes the feed through the task executor, and
 * its start and finish events drive the pull-to-refresh spinner. Sending runs PostEventFeedTask,
 * whose events show and hide the activity's progress indicator. On success the input is cleared,
 * the feed is reloaded and LoadEventInfoTask's last execution time is reset. Bus events reach this
 * fragment only between onResume and onPause.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.events.model.ActivityFeed;
import com.renvimex.motolife.events.task.LoadEventFeedTask;
import com.renvimex.motolife.events.task.LoadEventInfoTask;
import com.renvimex.motolife.events.ui.adapter.EventFeedAdapter;
import com.renvimex.motolife.events.ui.loader.EventFeedLoader;
import com.renvimex.motolife.settings.task.PostEventFeedTask;

import java.util.List;

import javax.inject.Inject;

public class EditMyEventFeedFragment extends Fragment implements LoadEventFeedTask.Subscriber,
		SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<ActivityFeed>>,
		PostEventFeedTask.Subscriber {

	/**
	 * Bundle key that newInstance writes and onCreate reads.
	 */
	private static final String ARG_EVENT_ID = "eventId";

	@Inject
	EventBusManager eventBusManager;

	@Inject
	TasksExecutor tasksExecutor;

	@Inject
	DateTimeUtils dateTimeUtils;

	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.edit_my_event_feed_message)
	EditText messageInput;
	@BindView(R.id.edit_my_event_feed_send)
	View sendButton;
	protected LinearLayoutManager layoutManager;
	protected EventFeedAdapter adapter;
	private long eventId;

	/**
	 * Creating the fragment through this factory puts eventId into the arguments bundle, which the
	 * framework restores when it recreates the fragment.
	 */
	public static EditMyEventFeedFragment newInstance(long eventId) {
		EditMyEventFeedFragment fragment = new EditMyEventFeedFragment();
		Bundle arguments = new Bundle();
		arguments.putLong(ARG_EVENT_ID, eventId);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		if (getArguments() != null) {
			eventId = getArguments().getLong(ARG_EVENT_ID);
		}

		// With no arguments, eventId stays 0 and fails this check, so the host activity is
		// finished; execution still continues into the injection below.
		if (eventId <= 0) {
			getActivity().finish();
		}

		// Fills the three @Inject fields; onResume relies on eventBusManager and tasksExecutor
		// being set here first.
		MotolifeApplication.getAppComponent()
				.inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_edit_my_event_feed, null);
		// Fills the @BindView fields; every use of those views below depends on this call.
		ButterKnife.bind(this, rootView);

		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);

		swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
		swipeRefreshLayout.setOnRefreshListener(this);

		initSendListener();

		return rootView;
	}

	/**
	 * Input such as "   " trims to an empty string and nothing is sent. The text box is cleared
	 * only after a successful post, not here.
	 */
	private void initSendListener() {
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = messageInput.getText().toString().trim();
				if (!TextUtils.isEmpty(message)) {
					sendFeed(message);
				}
			}
		});
	}

	private void sendFeed(String message) {
		// Passes true, the same flag value that onRefresh hands to loadData.
		tasksExecutor.postTask(new PostEventFeedTask(eventId, message), true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loader id 0; initLoader reuses an existing loader with that id, and each list it
		// produces arrives in onLoadFinished.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onResume() {
		super.onResume();

		eventBusManager.registerSubscriber(this);

		// Passes force as false on every resume; a pull to refresh passes true instead.
		loadData(false);
	}

	@Override
	public void onPause() {
		super.onPause();

		eventBusManager.unregisterSubscriber(this);
	}

	@Override
	public Loader<List<ActivityFeed>> onCreateLoader(int id, Bundle args) {
		return new EventFeedLoader(getActivity(), eventId);
	}

	@Override
	public void onLoadFinished(Loader<List<ActivityFeed>> loader, List<ActivityFeed> data) {
		// A new adapter is built for every delivered list. Passing false to swapAdapter asks
		// RecyclerView not to recycle all current item views during the swap.
		adapter = new EventFeedAdapter(getActivity(), data, dateTimeUtils);
		recyclerView.swapAdapter(adapter, false);
	}

	@Override
	public void onLoaderReset(Loader<List<ActivityFeed>> loader) {
	}

	@Override
	public void onEventMainThread(LoadEventFeedTask.StartedEvent startedEvent) {
		// The spinner change is queued on the layout with post rather than applied inside the
		// event callback.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
			}
		});
	}

	@Override
	public void onEventMainThread(LoadEventFeedTask.FinishedEvent finishedEvent) {
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	private void loadData(boolean force) {
		tasksExecutor.postTask(new LoadEventFeedTask(eventId), force);
	}

	/**
	 * The cast requires the host activity to be an AbstractMotolifeActivity; any other host throws
	 * ClassCastException here and in the handler below.
	 */
	@Override
	public void onEventMainThread(PostEventFeedTask.StartedEvent startedEvent) {
		((AbstractMotolifeActivity) getActivity()).showProgress();
	}

	@Override
	public void onEventMainThread(PostEventFeedTask.FinishedEvent finishedEvent) {
		((AbstractMotolifeActivity) getActivity()).hideProgress();

		// Any result other than SUCCESS goes to the activity's shared network and general error
		// handling.
		if (finishedEvent.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
			messageInput.setText("");

			ToastUtils.show(getActivity(), R.string.event_feed_sent);

			// Forced reload so the newly posted message appears without waiting for a non-forced
			// load to be allowed.
			loadData(true);

			// Refresh event info as well
			tasksExecutor.clearTaskLastExecutionTime(LoadEventInfoTask.class);

		} else {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(
					finishedEvent.getTaskExecutionResult());
		}
	}

}
