/*
 * Shows the events added by one profile as a swipe-to-refresh list. A loader keyed by profile id
 * supplies the list to the adapter. A LoadAddedEventsTask posted through the task executor fetches
 * the data and announces its start and finish on the event bus, which turn the spinner on and off
 * and report failures. The fragment is subscribed to the bus only between onResume and onPause,
 * and every resume posts a non-forced load. Injection in onCreate and view binding in onCreateView
 * both happen before onActivityCreated sets up the list and starts the loader.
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
import com.renvimex.motolife.profile.model.AddedEvent;
import com.renvimex.motolife.profile.task.LoadAddedEventsTask;
import com.renvimex.motolife.profile.ui.adapter.ProfileAddedEventsAdapter;
import com.renvimex.motolife.profile.ui.adapter.ProfileEventClickListener;
import com.renvimex.motolife.profile.ui.loader.AddedEventsLoader;

import java.util.List;

import javax.inject.Inject;

public class ProfileAddedEventsFragment extends Fragment implements LoadAddedEventsTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<AddedEvent>>,
        ProfileEventClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both sides must use these
     * same constants.
     */
    private static final String ARG_PROFILE_ID = "profileId";
    private static final String ARG_PROFILE_NICKNAME = "profileNickname";
    private static final String ARG_PROFILE_UUID = "profileUuid";

    /**
     * Copied from the arguments in onCreate; with no arguments, profileId stays 0 and both strings
     * stay null.
     */
    private long profileId;
    private String uuid;
    private String nickname;

    private List<AddedEvent> data;

    /**
     * Set from the app component in onCreate; package-private rather than private so the injector
     * class can assign them directly.
     */
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    @Inject
    DateTimeUtils dateTimeUtils;

    /**
     * Assigned when ButterKnife.bind runs in onCreateView and null before that.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Values go into the arguments Bundle rather than constructor fields, so they survive when the
     * framework recreates the fragment through the empty constructor.
     */
    public static ProfileAddedEventsFragment newInstance(final long profileId,
                                                         final String uuid,
                                                         final String nickname) {
        ProfileAddedEventsFragment fragment = new ProfileAddedEventsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PROFILE_ID, profileId);
        args.putString(ARG_PROFILE_NICKNAME, nickname);
        args.putString(ARG_PROFILE_UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    public ProfileAddedEventsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            profileId = getArguments().getLong(ARG_PROFILE_ID);
            nickname = getArguments().getString(ARG_PROFILE_NICKNAME);
            uuid = getArguments().getString(ARG_PROFILE_UUID);
        }
        setHasOptionsMenu(true);
        // Runs before any view callback or bus event can touch the injected fields.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Uses loader id 0 with no args, and onCreateLoader reads the profile id from the field
        // set in onCreate; if a loader with this id already exists, initLoader reuses it instead
        // of creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before the load is posted lets this fragment receive the task's
        // StartedEvent.
        eventBusManager.registerSubscriber(this);
        loadData(false);
    }

    @Override
    public void onPause() {
        // Events posted while the fragment is paused are not delivered to it.
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

    @Override
    public Loader<List<AddedEvent>> onCreateLoader(int id, Bundle args) {
        return new AddedEventsLoader(getActivity(), profileId);
    }

    @Override
    public void onLoadFinished(Loader<List<AddedEvent>> loader, List<AddedEvent> data) {
        this.data = data;
        // Each delivered list gets a new adapter that also sends item clicks back to
        // onMLEventClicked.
        recyclerView.swapAdapter(
                new ProfileAddedEventsAdapter(getActivity(), data, dateTimeUtils, this),
                false);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onEventMainThread(LoadAddedEventsTask.StartedEvent event) {
        // post puts the change on the view's message queue, so it runs on the UI thread after any
        // pending layout of the swipe layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadAddedEventsTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Any result other than SUCCESS goes to the host activity, which must be an
        // AbstractMotolifeActivity or the cast throws; the spinner is stopped in either case.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity())
                    .handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(),
                            swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe passes true where onResume passes false; TasksExecutor.postTask decides what the
        // flag changes.
        loadData(true);
    }

    private void loadData(boolean forceRefresh) {
        // Each call builds a new task from the profile id and uuid taken in onCreate.
        tasksExecutor.postTask(new LoadAddedEventsTask(profileId, uuid), forceRefresh);
    }

    @Override
    public void onMLEventClicked(long eventId) {
        // The id comes from the adapter created in onLoadFinished.
        startActivity(EventActivity.getIntent(getActivity(), eventId));
    }
}
