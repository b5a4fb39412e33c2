/*
 * Shows the events a profile is attending as a pull-to-refresh list and opens an event screen when
 * one is tapped. The profile id, uuid and nickname travel in the arguments bundle written by
 * newInstance and are read back in onCreate. The list itself comes from an AttendingEventsLoader
 * keyed on profileId. LoadAttendingEventsTask, posted on every resume and every swipe, only
 * reports back over the event bus: its started and finished events toggle the spinner and hand
 * failures to the host activity. Bus registration spans onResume to onPause, so those events reach
 * the fragment only while it is resumed.
 */
package com.renvimex.motolife.profile.ui.fragment;

import android.os.Bundle;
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
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.events.ui.activity.EventActivity;
import com.renvimex.motolife.profile.model.AttendingEvent;
import com.renvimex.motolife.profile.task.LoadAttendingEventsTask;
import com.renvimex.motolife.profile.ui.adapter.ProfileAttendingEventsAdapter;
import com.renvimex.motolife.profile.ui.adapter.ProfileEventClickListener;
import com.renvimex.motolife.profile.ui.loader.AttendingEventsLoader;

import java.util.List;

import javax.inject.Inject;

public class ProfileAttendingEventsFragment extends Fragment implements LoadAttendingEventsTask.Subscriber,
                                                                        SwipeRefreshLayout.OnRefreshListener,
                                                                        LoaderManager.LoaderCallbacks<List<AttendingEvent>>,
                                                                        ProfileEventClickListener {

    /**
     * Argument keys; newInstance writes them and wireParameters reads them back, so both must use
     * these constants.
     */
    private static final String ARG_PROFILE_ID = "profileId";
    private static final String ARG_PROFILE_UUID = "profileUuid";
    private static final String ARG_PROFILE_NICKNAME = "profileNickname";

    private long profileId;
    private String uuid;
    private String nickname;

    /**
     * Last list delivered by the loader, the same list handed to the adapter in onLoadFinished.
     */
    private List<AttendingEvent> data;

    /**
     * Package-private so the binding class can assign it; null until ButterKnife.bind runs in
     * onCreateView.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Package-private so the members injector can set it; assigned by the inject call in onCreate,
     * so not usable before then.
     */
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    @Inject
    DateTimeUtils dateTimeUtils;

    /**
     * Values go into a Bundle rather than fields because the framework recreates fragments with
     * the no-argument constructor and restores only the arguments.
     */
    public static ProfileAttendingEventsFragment newInstance(final long profileId, final String uuid, final String nickname) {
        ProfileAttendingEventsFragment fragment = new ProfileAttendingEventsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PROFILE_ID, profileId);
        args.putString(ARG_PROFILE_UUID, uuid);
        args.putString(ARG_PROFILE_NICKNAME, nickname);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Required public and argument-free for framework recreation; callers use newInstance instead.
     */
    public ProfileAttendingEventsFragment() {
        super();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments wireParameters is skipped, leaving profileId at 0 and uuid null, and
        // those values still reach the loader and the task.
        if (getArguments() != null) {
            wireParameters();
        }
        setHasOptionsMenu(true);
        // Injection happens here, before onResume first touches eventBusManager and tasksExecutor.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views already exist here.
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Loader id 0 is the only one; a loader with that id that survives a configuration change
        // is reused and its last list redelivered, without calling onCreateLoader again. profileId
        // is already set because onCreate ran earlier.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before loadData means the fragment is subscribed by the time the task
        // reports its events.
        eventBusManager.registerSubscriber(this);
        // false on a plain resume; a swipe goes through onRefresh and passes true.
        loadData(false);
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause stops bus events from reaching the views once the
        // fragment is paused.
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

    @Override
    public Loader<List<AttendingEvent>> onCreateLoader(final int id, final Bundle args) {
        return new AttendingEventsLoader(getActivity(), profileId);
    }

    @Override
    public void onLoadFinished(final Loader<List<AttendingEvent>> loader, final List<AttendingEvent> data) {
        this.data = data;
        // A fresh adapter is built for every delivered list; false tells swapAdapter to keep the
        // current item views for reuse rather than remove and recycle them.
        recyclerView.swapAdapter(new ProfileAttendingEventsAdapter(getActivity(), data, dateTimeUtils, this), false);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }

    @Override
    public void onEventMainThread(final LoadAttendingEventsTask.StartedEvent event) {
        // Posting defers the change to the view's message queue, so it runs after any pending
        // layout of the refresh layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(final LoadAttendingEventsTask.FinishedEvent event) {
        // The spinner is hidden for every result, before any error is reported.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Any result other than SUCCESS goes to the host activity together with the refresh
        // layout; the cast needs the host to be an AbstractMotolifeActivity, or it throws
        // ClassCastException.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(),
                                                                                                  swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    private void wireParameters() {
        // Missing keys give 0 from getLong and null from getString.
        profileId = getArguments().getLong(ARG_PROFILE_ID);
        uuid = getArguments().getString(ARG_PROFILE_UUID);
        nickname = getArguments().getString(ARG_PROFILE_NICKNAME);
    }

    private void loadData(final boolean forceUpdate) {
        // A new task is built on each call from the current profileId and uuid; forceUpdate is
        // passed to the executor unchanged.
        tasksExecutor.postTask(new LoadAttendingEventsTask(profileId, uuid), forceUpdate);
    }

    @Override
    public void onMLEventClicked(final long eventId) {
        // Invoked by the adapter, which received this fragment as its click listener in
        // onLoadFinished.
        startActivity(EventActivity.getIntent(getActivity(), eventId));
    }
}
