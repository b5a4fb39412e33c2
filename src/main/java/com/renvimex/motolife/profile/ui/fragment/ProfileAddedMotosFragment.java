/*
 * Shows the motorcycles added by one profile as a swipe-to-refresh list with images. A loader
 * keyed by profile id supplies the adapter, and a LoadAddedMotosTask posted on the task executor
 * does the fetching. Its start and finish events on the bus control the refresh spinner and error
 * reporting. The bus subscription lasts from onResume to onPause, and each resume posts a
 * non-forced load. Dependencies are injected in onCreate and views are bound in onCreateView, so
 * both exist before onActivityCreated configures the list and starts the loader.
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
import com.renvimex.motolife.catalog.ui.activity.MotoActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.profile.model.AddedMoto;
import com.renvimex.motolife.profile.task.LoadAddedMotosTask;
import com.renvimex.motolife.profile.ui.adapter.ProfileAddedMotosAdapter;
import com.renvimex.motolife.profile.ui.adapter.ProfileMotoClickListener;
import com.renvimex.motolife.profile.ui.loader.AddedMotosLoader;

import java.util.List;

import javax.inject.Inject;

public class ProfileAddedMotosFragment extends Fragment implements LoadAddedMotosTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<AddedMoto>>,
        ProfileMotoClickListener {

    /**
     * onCreate must read the arguments with the same keys that newInstance uses to write them.
     */
    private static final String ARG_PROFILE_ID = "profileId";
    private static final String ARG_PROFILE_NICKNAME = "profileNickname";
    private static final String ARG_PROFILE_UUID = "profileUuid";

    /**
     * Filled from the arguments in onCreate; if no arguments are set, profileId is 0 and the
     * strings are null.
     */
    private long profileId;
    private String uuid;
    private String nickname;

    private List<AddedMoto> data;

    /**
     * Package-private so the injector can assign them when the app component injects this fragment
     * in onCreate.
     */
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    /**
     * Passed to every adapter built in onLoadFinished.
     */
    @Inject
    IImageLoader imageLoader;

    /**
     * Null until ButterKnife.bind in onCreateView assigns them.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Storing the values in the arguments Bundle lets them be restored when the fragment is
     * recreated through its no-argument constructor.
     */
    public static ProfileAddedMotosFragment newInstance(final long profileId,
                                                        final String uuid,
                                                        final String nickname) {
        ProfileAddedMotosFragment fragment = new ProfileAddedMotosFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_PROFILE_ID, profileId);
        args.putString(ARG_PROFILE_NICKNAME, nickname);
        args.putString(ARG_PROFILE_UUID, uuid);
        fragment.setArguments(args);
        return fragment;
    }

    public ProfileAddedMotosFragment() {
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
        // Injection happens here, ahead of onResume, which uses eventBusManager and tasksExecutor.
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

        // The loader for id 0 is built in onCreateLoader from the profile id; if one with this id
        // already exists, initLoader reuses it.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subscription is in place before loadData posts the task, so the StartedEvent reaches
        // this fragment.
        eventBusManager.registerSubscriber(this);
        loadData(false);
    }

    @Override
    public void onPause() {
        // While the fragment is paused, bus events are not delivered to it.
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

    @Override
    public Loader<List<AddedMoto>> onCreateLoader(int id, Bundle args) {
        return new AddedMotosLoader(getActivity(), profileId);
    }

    @Override
    public void onLoadFinished(Loader<List<AddedMoto>> loader, List<AddedMoto> data) {
        this.data = data;
        // A new adapter is built for each delivered list, with this fragment as its click listener
        // and the injected image loader.
        recyclerView.swapAdapter(new ProfileAddedMotosAdapter(getActivity(), data,
                imageLoader, this), false);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onEventMainThread(LoadAddedMotosTask.StartedEvent event) {
        // Posting defers setRefreshing to the view's message queue, so it runs on the UI thread
        // after any pending layout.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadAddedMotosTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Failures go to the host activity, which must be an AbstractMotolifeActivity or the cast
        // fails; the spinner is turned off whatever the result.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity())
                    .handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(),
                            swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        // A user swipe forces the load, while onResume does not; what forcing means is decided
        // inside TasksExecutor.postTask.
        loadData(true);
    }

    private void loadData(boolean forceRefresh) {
        // A fresh task carrying the profile id and uuid from onCreate is posted on every call.
        tasksExecutor.postTask(new LoadAddedMotosTask(profileId, uuid), forceRefresh);
    }

    @Override
    public void onMotoClicked(long motoId) {
        // Opens the moto screen for the id that the adapter reports.
        startActivity(MotoActivity.getIntent(getActivity(), motoId));
    }
}
