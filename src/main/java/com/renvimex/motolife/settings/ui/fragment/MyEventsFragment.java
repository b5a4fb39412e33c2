/*
 * Shows the signed-in user's events in a pull-to-refresh list, with actions to add, edit, open an
 * event's feed editor, or delete after confirmation. The rows come from MyEventsLoader, started
 * once the activity exists, while LoadMyEventsTask, posted on resume and on each swipe, drives the
 * refresh spinner through bus events received between onResume and onPause. A finished load that
 * really ran and returned no items shows a toast, and failures go to the host activity. A
 * confirmed delete runs DeleteMyEventTask, which shows progress and then a toast or an error
 * dialog, chosen by result.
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
import com.renvimex.motolife.settings.model.UserEvent;
import com.renvimex.motolife.settings.task.DeleteMyEventTask;
import com.renvimex.motolife.settings.task.LoadMyEventsTask;
import com.renvimex.motolife.settings.ui.activity.EditMyEventActivity;
import com.renvimex.motolife.settings.ui.activity.EditMyEventFeedActivity;
import com.renvimex.motolife.settings.ui.adapter.MyEventsAdapter;
import com.renvimex.motolife.settings.ui.loader.MyEventsLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class MyEventsFragment extends Fragment implements LoadMyEventsTask.Subscriber, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<UserEvent>>, MyEventsAdapter.EventClickListener, DeleteMyEventTask.Subscriber {

    /**
     * Set by the app component in onCreate; the session is resolved through the Provider at each
     * use.
     */
    @Inject EventBusManager eventBusManager;
    @Inject Provider<UserSession> userSessionProvider;
    @Inject TasksExecutor tasksExecutor;

    /**
     * Assigned by ButterKnife in onCreateView, so they are null before that callback.
     */
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Replaced by a new adapter on every load result.
     */
    private MyEventsAdapter adapter;

    public static MyEventsFragment newInstance() {
        return new MyEventsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Must run before onResume, which uses the injected fields.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as the deals screen; it must contain swipe_refresh_layout, recycler_view and
        // add for the binding to succeed.
        View layout = inflater.inflate(R.layout.fragment_swipe_recycler_action, null);
        ButterKnife.bind(this, layout);
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Loader id 0; an existing loader is reused and redelivers its last result, otherwise
        // onCreateLoader is called.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() does not end this call; registration and the task post still follow.
        if (!userSessionProvider.get().isAuthenticated()) {
            getActivity().finish();
        }
        // Registering before the post lets events from the load find this subscriber.
        eventBusManager.registerSubscriber(this);
        tasksExecutor.postTask(new LoadMyEventsTask(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters through the static EventBusManager instance rather than the injected field
        // used in onResume.
        EventBusManager.getInstance().unregisterSubscriber(this);
    }

    @Override
    public Loader<List<UserEvent>> onCreateLoader(int i, Bundle bundle) {
        return new MyEventsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<UserEvent>> loader, List<UserEvent> motolifeFeedEvents) {
        // 2 events give an adapter over those 2; 0 or null give a list holding one null.
        if (motolifeFeedEvents != null && motolifeFeedEvents.size() > 0) {
            adapter = new MyEventsAdapter(getActivity(), motolifeFeedEvents, MyEventsFragment.this);
        } else {
            // a single null item makes the adapter show its empty state
            List<UserEvent> events = new ArrayList<>();
            events.add(null);
            adapter = new MyEventsAdapter(getActivity(), events, MyEventsFragment.this);
        }
        // false keeps the current item views so RecyclerView treats the swap as changes to them.
        recyclerView.swapAdapter(adapter, false);
    }

    /**
     * The adapter keeps its list after a reset.
     */
    @Override
    public void onLoaderReset(Loader<List<UserEvent>> loader) {
    }

    @Override
    public void onEventMainThread(LoadMyEventsTask.StartedEvent event) {
        // Posting queues the change behind pending layout work on the view.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
    }

    @Override
    public void onEventMainThread(LoadMyEventsTask.FinishedEvent event) {
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
        // The toast needs all three: SUCCESS, a loaded count of 0 and hasReallyExecuted; SUCCESS
        // with 0 items but hasReallyExecuted false shows nothing, and any non-SUCCESS result skips
        // the toast and goes to the soft error handler.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS && event.getLoadedItemsCount() == 0 && event.hasReallyExecuted) {
            ToastUtils.show(getActivity(), R.string.my_events_empty_toast);
        } else if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity)getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe posts the load with true, where onResume posts it with false.
        tasksExecutor.postTask(new LoadMyEventsTask(), true);
    }

    @OnClick(R.id.add)
    public void addEvent() {
        // Opens the editor without an id and, unlike deals, with no check for places.
        startActivity(EditMyEventActivity.getIntent(getActivity()));
    }

    @Override
    public void onEditClicked(long id) {
        startActivity(EditMyEventActivity.getIntent(getActivity(), id));
    }

    @Override
    public void onFeedClicked(long id, String eventName) {
        // The event name is passed along with the id to the feed editor.
        startActivity(EditMyEventFeedActivity.getIntent(getActivity(), id, eventName));
    }

    /**
     * Nothing is deleted until the user confirms.
     */
    @Override
    public void onDeleteClicked(final long id, String title) {
        // Same message resource as the deals screen, with the row title filled in; OK dismisses
        // first, then posts the delete.
        DialogUtils.getDefaultBuilder(getActivity())
                .setMessage(getString(R.string.alert_delete_moto, title))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        tasksExecutor.postTask(new DeleteMyEventTask(id), true);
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

    /**
     * Progress stays up until the finished handler hides it, whatever the result.
     */
    @Override
    public void onEventMainThread(DeleteMyEventTask.StartedEvent event) {
        ((AbstractMotolifeActivity)getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(DeleteMyEventTask.FinishedEvent event) {
        ((AbstractMotolifeActivity)getActivity()).hideProgress();
        // NETWORK_ERROR gets the network message, any other failure the general one, both in an OK
        // dialog; the activity's error handlers are not used here.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(), R.string.settings_event_deleted);
        } else if (event.getTaskExecutionResult() == TaskExecutionResult.NETWORK_ERROR) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_network_default);
        } else {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_general_dialog);
        }
    }
}
