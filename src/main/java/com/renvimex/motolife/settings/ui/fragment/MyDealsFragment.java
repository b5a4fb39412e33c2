/*
 * Shows the signed-in user's own deals in a pull-to-refresh list and lets them add, edit and
 * delete deals. The rows come from MyDealsLoader, started once the host activity exists.
 * LoadMyDealsTask is posted on resume and on each swipe, and its started and finished events on
 * the bus drive the refresh spinner. The fragment receives bus events only between onResume and
 * onPause, while it is registered. A delete first asks for confirmation, then runs
 * DeleteMyDealTask, whose events show and hide the host activity's progress and report the
 * outcome.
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
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.deals.model.Deal;
import com.renvimex.motolife.settings.task.DeleteMyDealTask;
import com.renvimex.motolife.settings.task.LoadMyDealsTask;
import com.renvimex.motolife.settings.task.LoadMyPlacesTask;
import com.renvimex.motolife.settings.ui.activity.EditMyDealActivity;
import com.renvimex.motolife.settings.ui.activity.EditMyPlaceActivity;
import com.renvimex.motolife.settings.ui.adapter.MyDealsAdapter;
import com.renvimex.motolife.settings.ui.loader.MyDealsLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * A single instance serves as task subscriber for both tasks, refresh listener, loader callbacks
 * and row click listener for the adapter.
 */
public class MyDealsFragment extends Fragment implements LoadMyDealsTask.Subscriber, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<Deal>>, MyDealsAdapter.DealClickListener, DeleteMyDealTask.Subscriber {

    /**
     * Set by the app component in onCreate; the two Provider fields are resolved with get() at
     * each use rather than once at injection.
     */
    @Inject TasksExecutor tasksExecutor;
    @Inject EventBusManager eventBusManager;
    @Inject Provider<UserSession> userSessionProvider;
    @Inject Provider<UserData> userDataProvider;

    /**
     * Assigned by ButterKnife in onCreateView, so they are null before that callback.
     */
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced by a new adapter on every load result rather than updated in place.
     */
    private MyDealsAdapter adapter;

    public static MyDealsFragment newInstance() {
        return new MyDealsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Must run before onResume, which uses the injected fields; onCreate comes first in the
        // fragment lifecycle.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold swipe_refresh_layout, recycler_view and an add view, because the
        // binding looks up all three as required.
        View layout = inflater.inflate(R.layout.fragment_swipe_recycler_action, null);
        ButterKnife.bind(this, layout);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout.
        recyclerView.setHasFixedSize(true);
        // The refresh spinner cycles through these four colours.
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Loader id 0 with no arguments; if a loader with this id already exists it is reused and
        // its last result is delivered again, otherwise onCreateLoader is called.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() only asks the activity to close; the registration and task posts below still
        // run in this call.
        if (!userSessionProvider.get().isAuthenticated()) {
            getActivity().finish();
        }
        // Registering before the posts lets events sent by these tasks from now on find this
        // subscriber; undone in onPause.
        eventBusManager.registerSubscriber(this);
        tasksExecutor.postTask(new LoadMyDealsTask(), false);
        // This fragment does not implement a subscriber for the places task, so its events are not
        // handled here.
        tasksExecutor.postTask(new LoadMyPlacesTask(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so bus events are not delivered here while
        // paused.
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public Loader<List<Deal>> onCreateLoader(int i, Bundle bundle) {
        // Called only when no loader with id 0 exists yet.
        return new MyDealsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Deal>> loader, List<Deal> deals) {
        // Both null and empty fall to the else branch: 3 deals give an adapter over those 3, while
        // 0 deals or null give a list holding one null.
        if (deals != null && deals.size() > 0) {
            adapter = new MyDealsAdapter(getActivity(), deals, MyDealsFragment.this);
        } else {
            // a single null item makes the adapter show its empty state
            List<Deal> list = new ArrayList<>();
            list.add(null);
            adapter = new MyDealsAdapter(getActivity(), list, MyDealsFragment.this);
        }
        // false keeps the current item views, so RecyclerView treats the swap as changes to them
        // instead of recycling every view at once.
        recyclerView.swapAdapter(adapter, false);
    }

    /**
     * The adapter keeps its list after a reset; nothing is cleared here.
     */
    @Override
    public void onLoaderReset(Loader<List<Deal>> loader) {
    }

    @Override
    public void onEventMainThread(LoadMyDealsTask.StartedEvent event) {
        // Posting to the view queues the change behind pending layout work instead of applying it
        // at once.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void onEventMainThread(LoadMyDealsTask.FinishedEvent event) {
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
        // The spinner stops whatever the result; only a non-success result goes to the activity's
        // soft error handling, which is also given the swipe layout. The host must be an
        // AbstractMotolifeActivity or the cast throws ClassCastException.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity)getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe posts the load with true, where onResume posts it with false.
        tasksExecutor.postTask(new LoadMyDealsTask(), true);
    }

    @OnClick(R.id.add)
    public void addDeal() {
        // A deal needs a place: a count of 0 opens the dialog offering to create one, while 1 or
        // more opens the deal editor without an id, unlike onEditClicked.
        if (userDataProvider.get().getMyPlacesCount() > 0) {
            startActivity(EditMyDealActivity.getIntent(getActivity()));
        } else {
            showPlaceRequiredDialog();
        }
    }

    /**
     * The positive button opens the place editor without an id; cancel only dismisses, and the
     * deal editor is not opened from this dialog.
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
    public void onEditClicked(long id) {
        // id is that of the adapter row whose edit action was tapped.
        startActivity(EditMyDealActivity.getIntent(getActivity(), id));
    }

    @Override
    public void onDeleteClicked(final long id, String title) {
        // id is final so the anonymous listener can capture it; the row title is formatted into
        // the message, and nothing is posted until the user taps yes.
        DialogUtils.getDefaultBuilder(getActivity())
            .setMessage(getString(R.string.alert_delete_moto, title))
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The dialog is dismissed before the task is posted; no list update happens in
                    // this fragment after the delete.
                    tasksExecutor.postTask(new DeleteMyDealTask(id), true);
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            })
            .create()
            .show();
    }

    /**
     * Progress stays up for the whole delete and is hidden in the finished handler whatever the
     * result.
     */
    @Override
    public void onEventMainThread(DeleteMyDealTask.StartedEvent event) {
        ((AbstractMotolifeActivity)getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(DeleteMyDealTask.FinishedEvent event) {
        ((AbstractMotolifeActivity)getActivity()).hideProgress();
        // Success shows a toast; any other result goes to the activity's full error handler, not
        // the soft one used for loads.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(), R.string.settings_deal_deleted);
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }
}
