/*
 * Shows the signed-in user's saved places in a pull-to-refresh list and lets them add, edit or
 * delete one. The list's adapter is set only in onLoadFinished, from data supplied by
 * MyPlacesLoader, which is started in onActivityCreated. Network work runs as LoadMyPlacesTask and
 * DeleteMyPlaceTask posted to the injected TasksExecutor. Their start and finish events reach the
 * main-thread handlers through the event bus between onResume and onPause, and drive the refresh
 * spinner, the progress indicator, toasts and error handling. Injection in onCreate must happen
 * before onResume uses the injected fields.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.content.DialogInterface;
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
import butterknife.OnClick;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.settings.task.DeleteMyPlaceTask;
import com.renvimex.motolife.settings.task.LoadMyPlacesTask;
import com.renvimex.motolife.settings.ui.activity.EditMyPlaceActivity;
import com.renvimex.motolife.settings.ui.adapter.MyPlacesAdapter;
import com.renvimex.motolife.settings.ui.loader.MyPlacesLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * One object serves as loader callbacks, refresh listener, adapter click listener and subscriber
 * for both tasks' events, so every callback shares the same views and adapter.
 */
public class MyPlacesFragment extends Fragment implements LoadMyPlacesTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<Place>>, MyPlacesAdapter.PlaceClickListener,
        DeleteMyPlaceTask.Subscriber {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    EventBusManager eventBusManager;

    /**
     * Held as a provider, so each onResume calls get() and checks the session current at that
     * moment rather than one captured at injection.
     */
    @Inject
    Provider<UserSession> userSessionProvider;

    private LinearLayoutManager layoutManager;

    private MyPlacesAdapter adapter;

    public static MyPlacesFragment newInstance() {
        return new MyPlacesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // Fills the three @Inject fields, which onResume, onRefresh and the delete dialog all
        // depend on.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_swipe_recycler_action, null);
        ButterKnife.bind(this, rootView);

        // Lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);

        // Id 0 is this fragment's only loader; initLoader reuses an existing loader with that id,
        // so onLoadFinished can be called with data loaded before a configuration change.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Ends the host screen when no user is signed in.
        if(!userSessionProvider.get().isAuthenticated()) {
            getActivity().finish();
        }

        // Subscribing here and unsubscribing in onPause limits the onEventMainThread handlers to
        // the resumed state.
        eventBusManager.registerSubscriber(this);

        // Non-forced load on every resume; only pull-to-refresh passes true.
        tasksExecutor.postTask(new LoadMyPlacesTask(), false);
    }

    @Override
    public void onPause() {
        super.onPause();

        EventBusManager.getInstance().unregisterSubscriber(this);
    }

    @Override
    public Loader<List<Place>> onCreateLoader(int id, Bundle args) {
        return new MyPlacesLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Place>> loader, List<Place> data) {
        // Null or empty data becomes a one-element list holding null, e.g. zero places gives
        // [null], so the adapter always gets at least one entry; swapAdapter(adapter, false) keeps
        // the old view holders for reuse by the new adapter instead of recycling them first.
        if (data != null && data.size() > 0) {
            adapter = new MyPlacesAdapter(getActivity(), data, this);
        } else {
            List<Place> placesList = new ArrayList<>();
            placesList.add(null);

            adapter = new MyPlacesAdapter(getActivity(), placesList, this);
        }

        // swapping adapter
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onEventMainThread(LoadMyPlacesTask.StartedEvent event) {
        // Posting runs the change from the view's message queue, so it takes effect even if the
        // layout has not yet been laid out.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadMyPlacesTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Any result other than SUCCESS goes to the activity's soft error handler together with
        // the swipe layout; this cast assumes the host is an AbstractMotolifeActivity.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // An empty successful load only shows a toast, and only when the task really ran: a
            // run skipped inside its period reports 0 items. The list itself is updated by the
            // loader.
            if (event.getLoadedItemsCount() == 0 && event.hasReallyExecuted) {
                ToastUtils.show(getActivity(), R.string.my_places_empty_toast);
            }
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Forced run, so an explicit pull starts the task even when the resume-time load would
        // not.
        tasksExecutor.postTask(new LoadMyPlacesTask(), true);
    }

    @Override
    public void onLoaderReset(Loader<List<Place>> loader) {
        // ignore
    }

    /**
     * Reached through the debounced click listener set on the add view in
     * MyPlacesFragment_ViewBinding.
     */
    @OnClick(R.id.add)
    public void addPlace() {
        startActivity(EditMyPlaceActivity.getIntent(getActivity()));
    }

    @Override
    public void onEditClicked(long placeId) {
        // Same editor as addPlace, but passes the id of the place the adapter reported.
        startActivity(EditMyPlaceActivity.getIntent(getActivity(), placeId));
    }

    @Override
    public void onDeleteClicked(final long placeId, String placeName) {
        // Only the OK button posts a forced DeleteMyPlaceTask; cancel just closes the dialog.
        // placeId is final so the anonymous listener can capture it.
        DialogUtils.getDefaultBuilder(getActivity())
                .setMessage(getString(R.string.alert_delete_moto, placeName))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        tasksExecutor.postTask(new DeleteMyPlaceTask(placeId), true);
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
    public void onEventMainThread(DeleteMyPlaceTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * Hides the progress shown at start whatever the result; on success only a toast is shown, and
     * the list is not changed here.
     */
    @Override
    public void onEventMainThread(DeleteMyPlaceTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();

        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(), R.string.settings_place_deleted);
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }
}
