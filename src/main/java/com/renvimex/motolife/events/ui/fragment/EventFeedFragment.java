/*
 * Shows the activity feed of one event in a swipe-to-refresh list. An EventFeedLoader supplies the
 * displayed list, and each delivery builds a new EventFeedAdapter. LoadEventFeedTask is posted
 * through TasksExecutor on every resume and on each swipe, and its started and finished events,
 * received over the event bus while the fragment is resumed, turn the refresh spinner on and off.
 * A write menu action is shown only when the event id is found in the user-events content table,
 * checked in onCreate and again after LoadMyEventsTask finishes. Injection must precede those
 * checks in onCreate, since they use injected fields.
 */
package com.renvimex.motolife.events.ui.fragment;

import android.database.Cursor;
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
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.events.model.ActivityFeed;
import com.renvimex.motolife.events.task.LoadEventFeedTask;
import com.renvimex.motolife.events.ui.adapter.EventFeedAdapter;
import com.renvimex.motolife.events.ui.loader.EventFeedLoader;
import com.renvimex.motolife.settings.task.LoadMyEventsTask;
import com.renvimex.motolife.settings.ui.activity.EditMyEventFeedActivity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class EventFeedFragment extends Fragment implements
        LoadEventFeedTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<ActivityFeed>>,
        LoadMyEventsTask.Subscriber {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_EVENT_TITLE = "eventTitle";
    @Inject
    EventBusManager eventBusManager;
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    DateTimeUtils dateTimeUtils;

    @Inject
    Provider<UserSession> userSessionProvider;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected EventFeedAdapter adapter;

    private long eventId;
    private String eventTitle;

    /**
     * Only ever set to true, once the event is found among the user's events; it is not reset to
     * false here.
     */
    private boolean isMyEvent = false;

    public static EventFeedFragment newInstance(long eventId, String eventTitle) {
        EventFeedFragment fragment = new EventFeedFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_ID, eventId);
        args.putString(ARG_EVENT_TITLE, eventTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        if (getArguments() != null) {
            eventId = getArguments().getLong(ARG_EVENT_ID);
            eventTitle = getArguments().getString(ARG_EVENT_TITLE);
        }

        // A missing or non-positive id closes the host activity, but finish() only schedules that,
        // so the rest of onCreate still runs with this id.
        if (eventId <= 0) {
            getActivity().finish();
        }

        // Injection has to come before the next two calls, because initWriteButton reads
        // userSessionProvider and tasksExecutor.
        MotolifeApplication.getAppComponent().inject(this);
        showMenuButtonIfNeeded();
        initWriteButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        ButterKnife.bind(this, view);

        // Keeps the RecyclerView from remeasuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0; initLoader reuses an existing loader with this id instead of creating a new
        // one, so onCreateLoader runs only when none exists.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event_feed, menu);
        // The write action's visibility follows isMyEvent at the time the menu is built;
        // invalidateOptionsMenu makes this run again after the flag changes.
        menu.findItem(R.id.action_write).setVisible(isMyEvent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_write) {
            // Opens the editor for this event, passing its id and title.
            startActivity(EditMyEventFeedActivity.getIntent(getActivity(), eventId, eventTitle));
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause means task events are delivered only
        // while the fragment is in the foreground.
        eventBusManager.registerSubscriber(this);
        // Every resume posts a non-forced load, while a swipe posts a forced one.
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
        adapter = new EventFeedAdapter(getActivity(), data, dateTimeUtils);
        // Passing false to swapAdapter keeps the existing item views instead of removing and
        // recycling them all at once.
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader<List<ActivityFeed>> loader) {

    }

    @Override
    public void onEventMainThread(LoadEventFeedTask.StartedEvent event) {
        // Posting to the view queues the change on the view's message queue rather than applying
        // it within this callback.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadEventFeedTask.FinishedEvent event) {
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
        // The same task is used for both paths; only the force flag passed to the executor
        // differs.
        tasksExecutor.postTask(new LoadEventFeedTask(eventId), force);
    }

    private void initWriteButton() {
        if (userSessionProvider.get().isAuthenticated()) {
            // Guests skip the my-events load, so the write action can only appear if a matching
            // row is already stored.
            tasksExecutor.postTask(new LoadMyEventsTask(), false);
        }
    }

    @Override
    public void onEventMainThread(LoadMyEventsTask.StartedEvent event) {

    }

    @Override
    public void onEventMainThread(LoadMyEventsTask.FinishedEvent event) {
        // Runs the database check again now that the user's events may have been stored.
        showMenuButtonIfNeeded();
    }

    private void showMenuButtonIfNeeded() {
        Cursor cursor = null;
        try {
            // Looks up a row in the user-events table whose _id equals this event's id.
            cursor = getActivity().getContentResolver().query(DbTable.USER_EVENTS.getContentUri(),
                    null,
                    "_id = ?",
                    new String[]{Long.toString(eventId)},
                    null);

            // Any matching row marks the event as the user's own and rebuilds the menu so the
            // write action shows.
            if (cursor != null && cursor.getCount() > 0) {
                isMyEvent = true;
                getActivity().invalidateOptionsMenu();
            }

        } catch (Exception e) {
            MotolifeLog.e("Failed to query my events : " + e.getMessage());
        } finally {
            // The cursor is closed in finally, so it is released on both success and failure.
            if (cursor != null)
                cursor.close();
        }
    }
}
