/*
 * Shows the production years of one mark and model, read from this fragment's arguments in
 * onCreate and then used by both the loader and the refresh task. The grid is filled only by the
 * loader's results in onLoadFinished, which swap in a new ModelLineAdapter each time. The refresh
 * task is posted through TasksExecutor, and its started and finished events only toggle the
 * spinner and report failures. These events reach the fragment only between onResume and onPause,
 * while it is registered on the event bus.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.task.LoadModelLineTask;
import com.renvimex.motolife.catalog.ui.activity.MotoActivity;
import com.renvimex.motolife.catalog.ui.adapter.ModelLineAdapter;
import com.renvimex.motolife.catalog.ui.loader.ModelLineLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Two-column grid of all production years of one mark and model. A LoadModelLineTask is posted on
 * resume and on pull-to-refresh; a tap opens that moto.
 */
public class ModelLineFragment extends Fragment implements LoadModelLineTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<Moto>>,
        ModelLineAdapter.OnModelClickListener {

    /**
     * Keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_MARK = "mark";
    private static final String ARG_MODEL = "model";

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;
    @Inject
    IImageLoader imageLoader;
    @Inject
    Provider<UserSession> userSessionProvider;

    private String mark;
    private String model;

    /**
     * Passing the values as arguments lets the fragment rebuild them from the same Bundle when the
     * system recreates it.
     */
    public static ModelLineFragment newInstance(String mark, String model) {
        ModelLineFragment fragment = new ModelLineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MARK, mark);
        args.putString(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built without newInstance; mark and model
        // then stay null and the check below ends the activity.
        if (getArguments() != null) {
            mark = getArguments().getString(ARG_MARK);
            model = getArguments().getString(ARG_MODEL);
        }
        // LoadModelLineTask needs both values, so without them the host activity is closed.
        if (mark == null || model == null) {
            // finish() does not return from onCreate, so the injection below still runs.
            getActivity().finish();
        }
        // Must run in onCreate, because onResume uses tasksExecutor and eventBusManager and
        // onActivityCreated hands imageLoader to each adapter.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        // Fills the @BindView fields, which onActivityCreated and the event handlers depend on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Two columns: ModelLineAdapter sizes each thumbnail to half the screen width.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);

        // The spinner cycles through these four colours while refreshing.
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Loader id 0 is reused after recreation, so onCreateLoader runs only when no such loader
        // exists yet; each result arrives in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before posting the task means this fragment is already subscribed when the
        // task's StartedEvent is posted.
        eventBusManager.registerSubscriber(this);
        tasksExecutor.postTask(new LoadModelLineTask(mark, model), false);
    }

    @Override
    public void onPause() {
        // Paired with the registration in onResume, so no events reach a paused fragment.
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

    @Override
    public Loader<List<Moto>> onCreateLoader(int id, Bundle args) {
        return new ModelLineLoader(getActivity(), mark, model);
    }

    @Override
    public void onLoadFinished(Loader<List<Moto>> loader, List<Moto> data) {
        // With false, the views already shown are kept for the new adapter to reuse rather than
        // removed and recycled.
        recyclerView.swapAdapter(new ModelLineAdapter(getActivity(), data, imageLoader, this), false);
    }

    @Override
    public void onLoaderReset(Loader<List<Moto>> loader) {
    }

    @Override
    public void onEventMainThread(LoadModelLineTask.StartedEvent event) {
        // The change is queued on the view rather than applied directly; both handlers use the
        // same queue, so start and finish keep their order.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadModelLineTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The grid already shown stays; a failure is only reported in the soft form.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(
                    event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Unlike onResume, this call passes true.
        tasksExecutor.postTask(new LoadModelLineTask(mark, model), true);
    }

    @Override
    public void onModelClicked(long motoId) {
        // motoId comes from the adapter's click on one grid item.
        startActivity(MotoActivity.getIntent(getActivity(), motoId));
    }
}
