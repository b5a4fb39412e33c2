/*
 * Shows the participants of one event as a grid and opens a participant's public profile on tap.
 * The event id comes from the fragment arguments. A LoadEventParticipantsTask is posted to the
 * TasksExecutor on resume and on pull-to-refresh, and it reports its start and finish through the
 * EventBusManager; those events drive the refresh spinner and error handling. The list itself
 * comes from an EventParticipantsLoader for the same id, and each list it delivers replaces the
 * adapter. Dependencies are injected in onCreate, views are bound in onCreateView, and an id of
 * zero or less closes the host activity.
 */
package com.renvimex.motolife.events.ui.fragment;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.renvimex.motolife.events.model.EventParticipant;
import com.renvimex.motolife.events.task.LoadEventParticipantsTask;
import com.renvimex.motolife.events.ui.adapter.EventParticipantsAdapter;
import com.renvimex.motolife.events.ui.loader.EventParticipantsLoader;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;

import java.util.List;

import javax.inject.Inject;

/**
 * Logic for the event participants list screen.
 */
public class EventParticipantsListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<EventParticipant>>, LoadEventParticipantsTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener, EventParticipantsAdapter.ClickListener {

    /**
     * Bundle key under which newInstance stores the event id that onCreate reads back.
     */
    private static final String ARG_EVENT_ID = "eventId";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Inject
    EventBusManager eventBusManager;

    @Inject
    TasksExecutor tasksExecutor;

    /**
     * Read from the arguments in onCreate. A fragment built without newInstance gets 0 from
     * getLong, and its activity is then finished in onActivityCreated.
     */
    private long eventId;

    private GridLayoutManager layoutManager;

    private EventParticipantsAdapter adapter;

    /**
     * Use this factory instead of the constructor, since only the arguments set here give onCreate
     * a non-zero event id.
     */
    public static EventParticipantsListFragment newInstance(long eventId) {
        EventParticipantsListFragment fragment = new EventParticipantsListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills eventBusManager and tasksExecutor before onResume uses them.
        MotolifeApplication.getAppComponent().inject(this);

        eventId = getArguments().getLong(ARG_EVENT_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_swipe_recycler, null);
        // Binds recyclerView and swipeRefreshLayout. Every later method that touches those fields
        // relies on this having run.
        ButterKnife.bind(this, rootView);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3,
                R.color.c4);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An id of zero or less ends the screen. Returning here skips the refresh listener, the
        // layout manager and the loader setup.
        if (eventId <= 0) {
            getActivity().finish();
            return;
        }

        swipeRefreshLayout.setOnRefreshListener(this);

        layoutManager = new GridLayoutManager(getActivity(), getSpanCountForScreen());

        recyclerView.setLayoutManager(layoutManager);

        // Loader id 0 is the only loader this fragment uses. Its result arrives in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    /**
     * Divides the display width in pixels by the participant item width using integer division.
     * For example, a 1080 px screen with 360 px items gives 3 columns, and a 1000 px screen gives
     * 2.
     */
    private int getSpanCountForScreen() {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        return width / getResources().getDimensionPixelSize(R.dimen.participant_layout_width);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume, before the id check below may return, so the task events
        // reach this fragment while it is resumed.
        eventBusManager.registerSubscriber(this);

        if (eventId <= 0) {
            return;
        }

        LoadEventParticipantsTask loadParticipantsTask = new LoadEventParticipantsTask(eventId);
        // A non-forced load on each resume. onRefresh posts the same task with true, which is the
        // flag that EventsListFragment's loadData calls forceRefresh.
        tasksExecutor.postTask(loadParticipantsTask, false);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with the registration in onResume. Task events posted while the fragment is
        // paused are not delivered here.
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public Loader<List<EventParticipant>> onCreateLoader(int id, Bundle args) {
        return new EventParticipantsLoader(getActivity(), eventId);
    }

    @Override
    public void onLoadFinished(Loader<List<EventParticipant>> loader, List<EventParticipant> data) {
        // A new adapter is built for every delivered list, with this fragment as its click
        // listener.
        adapter = new EventParticipantsAdapter(getActivity(), data, this);
        // Passing false to swapAdapter lets the RecyclerView try to reuse the current item views
        // rather than removing and recycling them first.
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // do nothing here, because onLoadFinished method will replace the adapter later
    }

    @Override
    public void onEventMainThread(LoadEventParticipantsTask.StartedEvent event) {
        // Posted to the layout's message queue rather than set directly, so it runs after work
        // already queued on that view.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadEventParticipantsTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Failures are handed to the host activity, which must therefore be an
        // AbstractMotolifeActivity, otherwise the cast throws. The swipe layout is passed along
        // with the result.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity)getActivity()).handleNetworkAndGeneralErrorsSoft(
                    event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        LoadEventParticipantsTask loadParticipantsTask = new LoadEventParticipantsTask(eventId);
        // Pull-to-refresh posts a forced load for the same event. The spinner is then managed by
        // the Started and Finished events above.
        tasksExecutor.postTask(loadParticipantsTask, true);
    }

    @Override
    public void onPartyClicked(EventParticipant party) {
        // Opens the public profile using the participant's id, uuid and nickname.
        startActivity(PublicProfileActivity.getIntent(getActivity(), party.getId(), party.getUuid(), party.getNickname()));
    }

}
