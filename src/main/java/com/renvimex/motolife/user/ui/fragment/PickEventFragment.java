/*
 * Lists upcoming events and returns the one the user picks to the calling activity, as extra
 * "eventId" with RESULT_OK. Once the activity exists, it posts a LoadEventsTask for the first 20
 * events by date around the session location; LoadMoreEventsTask then adds pages as the list is
 * scrolled to its end. Both finished events rebuild the whole list by reading current and future
 * events from the content provider, so the task results only signal when to refresh. canLoadMore,
 * firstLocation and radius are shared between the first load and paging, and bus events arrive
 * only between onResume and onPause.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.events.model.SortBy;
import com.renvimex.motolife.events.task.LoadEventsTask;
import com.renvimex.motolife.events.task.LoadMoreEventsTask;
import com.renvimex.motolife.user.ui.adapter.PickEventAdapter;
import com.renvimex.motolife.user.ui.adapter.PickEventDataForAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class PickEventFragment extends Fragment implements PickEventAdapter.ClickListener, LoadEventsTask.Subscriber, LoadMoreEventsTask.Subscriber {

    private final static int PAGE_SIZE = 20;

    public static PickEventFragment newInstance() {
        return new PickEventFragment();
    }

    /**
     * Holds 5 * 1000 only until onCreate, where initRadius replaces it.
     */
    private int radius = 5 * 1000;

    @BindView(R.id.pick_moto_label)
    TextView label;

    @BindView(R.id.pick_moto_root_layout)
    View rootLayout;

    @BindView(R.id.pick_moto_recycler_view)
    RecyclerView recyclerView;

    @Inject
    DateTimeUtils dateTimeUtils;

    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    EventBusManager eventBusManager;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    IImageLoader imageLoader;

    @Inject
    PreferencesHelper preferencesHelper;

    private PickEventAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Starts false and turns true only after a successful load that returns a full page.
     */
    private boolean canLoadMore = false;

    /**
     * The location reported by the first-page task; every later page uses it, so all pages share
     * the same search centre.
     */
    protected Location firstLocation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotolifeApplication.getAppComponent().inject(this);
        // initRadius reads userSessionProvider and preferencesHelper, so it must run after
        // injection.
        initRadius();
    }

    private void initRadius() {
        UserSession userSession = userSessionProvider.get();
        boolean imperial = userSession.isImperialMeasurementSystem();
        // The default depends on the unit system: 3 * 1000 for imperial, 5 * 1000 for metric.
        radius = preferencesHelper.getEventsRadius(imperial ? 3 * 1000 : 5 * 1000);
        if (imperial) {
            // Converts an imperial value to the metric scale. The compound assignment truncates to
            // int, so the default 3000 becomes 3000 * 1.609344 = 4828.032, stored as 4828.
            radius *= 1.609344;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pick_moto, container, false);
        ButterKnife.bind(this, rootView);
        // Reuses the pick_moto layout and only changes the heading text.
        label.setText(R.string.pick_event);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup needs getActivity(). Because loadEvents is called here, the first page loads when
        // the activity is created, not on each resume.
        layoutManager = new LinearLayoutManager(getActivity());
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
        label.setTypeface(typeface);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(onScrollListener);
        loadEvents();
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBusManager.registerSubscriber(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    private void loadEvents() {
        UserSession userSession = userSessionProvider.get();
        Location location = userSession.getLocation();
        LoadEventsTask task = new LoadEventsTask(SortBy.DATE, location, radius, PAGE_SIZE, 0);
        // If the executor says to skip the task, cached rows are shown right away with no spinner;
        // canLoadMore is not changed on this path.
        if (tasksExecutor.shouldSkipTaskExecution(task)) {
            showEvents();
        } else {
            // A single loading row is shown until FinishedEvent replaces the list.
            showLoading();
            tasksExecutor.postTask(task, true);
        }
    }

    /**
     * Nothing to do here; loadEvents already showed the loading row.
     */
    @Override
    public void onEventMainThread(LoadEventsTask.StartedEvent event) {

    }

    @Override
    public void onEventMainThread(LoadEventsTask.FinishedEvent event) {
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            firstLocation = event.getLocation();
            showEvents();
            // A full page means more rows may exist: 20 loaded gives true, 13 gives false.
            this.canLoadMore = event.getLoadedItemsCount() >= PAGE_SIZE;
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), rootLayout);
        }
    }

    private void showEvents() {
        List<PickEventDataForAdapter> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            // endDate is "yyyy-MM-dd" text, so it is compared with today's date in the same
            // format. Only events not yet ended are listed, earliest start first. The list is
            // rebuilt from the database each time, not from the event payload.
            String dateNow;
            // Event.dateFormat is a static object shared through Event, so it is used under its
            // own lock, together with any other code that locks on it.
            synchronized (Event.dateFormat) {
                dateNow = Event.dateFormat.format(new Date());
            }
            cursor = getActivity().getContentResolver().query(DbTable.EVENTS_BY_DATE.getContentUri(), null, "endDate >= ?", new String[]{dateNow}, "startDate ASC ");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each row becomes an EVENT item, in the cursor's startDate order.
                    items.add(new PickEventDataForAdapter(PickEventDataForAdapter.Type.EVENT, Event.getFromCursor(cursor)));
                }
            }

        } catch (Exception e) {
            // If an exception occurs, it is logged and the rows read before it are still shown by
            // the reloadList call below.
            MotolifeLog.e(e.getMessage());
        } finally {
            // The cursor is closed on both the normal path and the exception path.
            if (cursor != null)
                cursor.close();
        }
        reloadList(items);
    }

    private void showLoading() {
        List<PickEventDataForAdapter> items = new ArrayList<>();
        // The loading row has an empty payload instead of an Event.
        items.add(new PickEventDataForAdapter(PickEventDataForAdapter.Type.LOADING, ""));
        reloadList(items);
    }

    private void reloadList(List<PickEventDataForAdapter> items) {
        // The adapter field is replaced on every reload, so the scroll listener and the load-more
        // handler always use the newest adapter.
        this.adapter = new PickEventAdapter(getActivity(), items, dateTimeUtils, imageLoader, this);
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onMotoEventSelected(Event event) {
        Intent intent = new Intent();
        // The caller reads the selected event from the "eventId" extra.
        intent.putExtra("eventId", event.getId());

        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                // Before the first reloadList there is no adapter, so scrolling does nothing.
                if (adapter == null)
                    return;

                // Despite its name, this is the total item count. It is read before the footer is
                // added, so it is the offset of the next page.
                int visibleItemCount = recyclerView.getAdapter().getItemCount();

                if (PickEventFragment.this.canLoadMore) {
                    // The check runs only once scrolling stops at the last row. Example: with 20
                    // rows, the last visible position 19 is at least 20 - 1, so a page with offset
                    // 20 is requested.
                    if (layoutManager.findLastVisibleItemPosition() >= visibleItemCount - 1) {
                        PickEventFragment.this.canLoadMore = false; // no need to double loading of same page
                        adapter.addLoadMoreItem();
                        // The page uses firstLocation rather than the current session location, so
                        // pages do not shift if the user moves.
                        tasksExecutor.postTask(new LoadMoreEventsTask(SortBy.DATE, PickEventFragment.this.firstLocation, PickEventFragment.this.radius, PickEventFragment.PAGE_SIZE, visibleItemCount), true);
                    }
                }
            }
        }
    };

    @Override
    public void onEventMainThread(LoadMoreEventsTask.StartedEvent event) {

    }

    @Override
    public void onEventMainThread(LoadMoreEventsTask.FinishedEvent event) {
        // The footer is removed first, whatever the outcome. After a failure canLoadMore stays
        // false, so no further pages are requested automatically.
        adapter.removeLoadMoreItem();
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            // The list is rebuilt from the whole events table, so the new page shows up together
            // with the earlier rows.
            showEvents();
            this.canLoadMore = event.getLoadedItemsCount() >= PAGE_SIZE;
        } else {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), rootLayout);
        }
    }
}
