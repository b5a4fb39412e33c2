/*
 * Shows one event's details in a swipe-to-refresh list fed by an EventLoader keyed on the event
 * id, while a LoadEventInfoTask posted through the TasksExecutor refreshes that data. Task start
 * and finish notices arrive as onEventMainThread callbacks from the event bus, which this fragment
 * only receives between onResume and onPause. Adapter clicks open other screens or post
 * participation and group-chat join tasks. A successful participation reloads the participant
 * list, and a successful chat join opens the conversation and refreshes. The menu opens the event
 * feed or shares a link on Facebook built from the most recently loaded data.
 */
package com.renvimex.motolife.events.ui.fragment;

import android.content.Intent;
import android.net.Uri;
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

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.maps.MapsInitializer;
import com.renvimex.motolife.R;
import com.renvimex.motolife.chat.task.JoinGroupChatTask;
import com.renvimex.motolife.chat.ui.activity.GroupConversationActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DateTimeUtils;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.events.model.EventDataForAdapter;
import com.renvimex.motolife.events.model.EventInfo;
import com.renvimex.motolife.events.task.LoadEventInfoTask;
import com.renvimex.motolife.events.task.LoadEventParticipantsTask;
import com.renvimex.motolife.events.task.ParticipateInEventTask;
import com.renvimex.motolife.events.ui.activity.EventFeedActivity;
import com.renvimex.motolife.events.ui.activity.EventParticipantsListActivity;
import com.renvimex.motolife.events.ui.adapter.EventAdapter;
import com.renvimex.motolife.events.ui.loader.EventLoader;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * One instance serves as loader callbacks, bus subscriber for three task types, adapter click
 * listener and refresh listener, so every flow in the screen lands in this class.
 */
public class EventFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<EventDataForAdapter>>,
        LoadEventInfoTask.Subscriber, ParticipateInEventTask.Subscriber, EventAdapter.ClickListener,
        SwipeRefreshLayout.OnRefreshListener, JoinGroupChatTask.Subscriber {

    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_EVENT_ID = "eventId";

    @BindView(R.id.event_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.event_recycler_view)
    RecyclerView recyclerView;

    private EventAdapter adapter;
    /**
     * Stays 0 if the fragment was created without arguments, because onCreate reads it only when
     * arguments exist.
     */
    private long eventId;
    /**
     * User id captured in onActivityCreated; onResume compares it with the current one to detect a
     * change of user.
     */
    private long currentUserId;
    /**
     * Taken from the first loaded item; null until the loader delivers a non-empty list, which is
     * why the feed actions fall back to an empty title.
     */
    private EventInfo eventInfo;

    /**
     * Receives activity results forwarded from onActivityResult so that the share dialog can
     * report back to shareCallback.
     */
    private CallbackManager callbackManager;
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            MotolifeLog.d("FB share success");
        }

        @Override
        public void onCancel() {
            MotolifeLog.d("FB share cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            MotolifeLog.d("FB share error - " + error.getMessage());
        }
    };

    /**
     * Last list delivered by the loader; while it is null, sharing does nothing.
     */
    private List<EventDataForAdapter> eventData;

    @Inject
    IImageLoader imageLoader;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    EventBusManager eventBusManager;

    /**
     * Injected as providers, so each get() reads the session and user data as they are at that
     * moment, e.g. after a login on another screen.
     */
    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    Provider<UserData> userDataProvider;

    @Inject
    DateTimeUtils dateTimeUtils;

    public static EventFragment newInstance(long eventId) {
        EventFragment fragment = new EventFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getLong(ARG_EVENT_ID);
        }
        setHasOptionsMenu(true);
        // Injection runs in onCreate, before onActivityCreated and onResume use any injected
        // field.
        MotolifeApplication.getAppComponent().inject(this);
        initFacebook();
    }

    private void initFacebook() {
        // The SDK is initialized before the CallbackManager is created.
        FacebookSdk.sdkInitialize(MotolifeApplication.getInstance());
        callbackManager = CallbackManager.Factory.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        // Fills the @BindView fields; they stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is the same id that onResume restarts; initLoader reuses an existing loader
        // with that id instead of creating a new one.
        getLoaderManager().initLoader(0, null, this);
        // Maps is initialized before the list is filled, so that map items in the adapter can be
        // drawn.
        MapsInitializer.initialize(getActivity());
        currentUserId = userDataProvider.get().getUserId();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If another user is now signed in, the loader is restarted so the list is rebuilt for
        // that user.
        if (currentUserId != userDataProvider.get().getUserId()) {
            currentUserId = userDataProvider.get().getUserId();
            getLoaderManager().restartLoader(0, null, this);
        }
        // Registering before loadData ensures the StartedEvent of the task posted next reaches
        // this fragment.
        eventBusManager.registerSubscriber(this);
        // Passes invalidate=false, unlike a swipe refresh, which passes true.
        loadData(false);
        // Called after registering, so any events produced for running participation tasks can
        // reach this subscriber.
        tasksExecutor.pingRunningTasks(ParticipateInEventTask.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, task events are not delivered here, so progress and error UI are not
        // touched.
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_event, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_event_feed) {
            startActivity(EventFeedActivity.getIntent(getActivity(), eventId, eventInfo == null ? "" : eventInfo.getTitle()));
            return true;
        } else if (item.getItemId() == R.id.action_event_share) {
            shareEventOnFB();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the share dialog's result would never reach shareCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the description as date plus an optional participant phrase; e.g. with 3 participants
     * it becomes date + ", " + the plural string for 3, and with 0 participants it is just the
     * date.
     */
    private void shareEventOnFB() {
        if (eventData == null) {
            return;
        }

        String title = "";
        String logo = null;
        String date = "";
        String participants = "";

        // Every item is scanned, so if several MAIN items existed the last one would win.
        for (EventDataForAdapter itemData : eventData) {
            if (itemData.getType().equals(EventDataForAdapter.Type.MAIN)) {
                // This local shadows the eventInfo field, which is left untouched here.
                EventInfo eventInfo = (EventInfo) itemData.getValue();
                logo = eventInfo.getLogo();
                title = eventInfo.getTitle();

                date = dateTimeUtils.getHumanReadableStartEndDate(eventInfo.getStartDateDate().getTime(), eventInfo.getEndDateDate().getTime(), true);
                if (eventInfo.getParticipantsCount() > 0) {
                    participants = participants + ", " + getResources().getQuantityString(R.plurals.event_share_going_on_event, eventInfo.getParticipantsCount(), eventInfo.getParticipantsCount());
                }
            }
        }

        String description = date + participants;

        ShareLinkContent.Builder shareLinkContentBuilder =
                new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("http://shop.example/install"))
                        .setContentTitle(title)
                        .setContentDescription(description);

        // The image URL is set only when the event has a logo; otherwise the link is shared
        // without an image.
        if (logo != null) {
            shareLinkContentBuilder.setImageUrl(Uri.parse(logo));
        }

        ShareLinkContent content = shareLinkContentBuilder.build();

        ShareDialog shareDialog = new ShareDialog(this);
        // The callback is registered on the same callbackManager that onActivityResult feeds.
        shareDialog.registerCallback(callbackManager, shareCallback);
        // AUTOMATIC mode lets the SDK pick how the dialog is presented.
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }


    /*************************************
     *            EVENT INFO TASK
     *************************************/

    @Override
    public void onRefresh() {
        // A swipe forces a reload by passing invalidate=true.
        loadData(true);
    }


    /**
     * Only posts the task; the visible list is replaced only when the loader delivers in
     * onLoadFinished.
     */
    private void loadData(boolean invalidate) {
        tasksExecutor.postTask(new LoadEventInfoTask(eventId), invalidate);
    }

    @Override
    public Loader<List<EventDataForAdapter>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; the loader is always built for this fragment's eventId.
        return new EventLoader(getActivity(), eventId);
    }

    @Override
    public void onLoadFinished(Loader<List<EventDataForAdapter>> loader, List<EventDataForAdapter> data) {
        // A new adapter is built on every delivery, even for null data, and swapAdapter with false
        // keeps the existing item views rather than removing and recycling them.
        eventData = data;
        if (data != null && data.size() > 0) {
            // The first item's value is cast to EventInfo, so the loader's list is expected to
            // start with the main event item.
            eventInfo = (EventInfo) data.get(0).getValue();
        }
        adapter = new EventAdapter(getActivity(), data, imageLoader, dateTimeUtils, this);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader<List<EventDataForAdapter>> loader) {
        //nothing
    }

    @Override
    public void onEventMainThread(LoadEventInfoTask.StartedEvent event) {
        // Posted to the view's queue so the refresh indicator is set after any pending layout,
        // where setting it directly may not show.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }


    @Override
    public void onEventMainThread(LoadEventInfoTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Failures go to the activity's soft handler, with the refresh layout as the view to show
        // it against.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    /*************************************
     *       PARTICIPATE IN EVENT TASK
     *************************************/

    @Override
    public void onEventMainThread(ParticipateInEventTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * On success, only the participant list is reloaded with invalidate=true; on failure, a
     * network error and any other error get different dialogs.
     */
    @Override
    public void onEventMainThread(ParticipateInEventTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            tasksExecutor.postTask(new LoadEventParticipantsTask(eventId), true);
        } else {
            if (event.getTaskExecutionResult() == TaskExecutionResult.NETWORK_ERROR) {
                DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_network_default);
            } else {
                DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_general_dialog);
            }
        }
    }

/*************************************
 *             ADAPTER CALLBACKS
 *************************************/

    @Override
    public void onMapClicked(String title, double latitude, double longitude) {
        // E.g. latitude 50.1, longitude 14.4 and title "Start" give
        // "geo:50.1,14.4?q=50.1,14.4(Start)"; the title is encoded so spaces or brackets cannot
        // break the query.
        String uri = "geo:" + latitude + "," + longitude +
                "?q=" + latitude + "," + longitude + "(" + Uri.encode(title) + ")";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Override
    public void onParticipantsClicked() {
        startActivity(EventParticipantsListActivity.getIntent(getActivity(), eventId));
    }

    @Override
    public void iAmGoingClicked(boolean join) {
        if (userSessionProvider.get().isAuthenticated()) {
            // The join flag from the adapter is passed through unchanged; anonymous users get the
            // login dialog instead.
            tasksExecutor.postTask(new ParticipateInEventTask(eventId, join), true);
        } else {
            ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
        }
    }

    @Override
    public void onFeedClicked() {
        startActivity(EventFeedActivity.getIntent(getActivity(), eventId, eventInfo == null ? "" : eventInfo.getTitle()));
    }

    /**
     * Expects eventInfo to have been set by onLoadFinished. It opens the chat directly when
     * already a member and joins first otherwise, and it requires both a session and chat access.
     */
    @Override
    public void onStartChatClicked() {
        if (userSessionProvider.get().isAuthenticated()) {
            if (userSessionProvider.get().getUserData().hasChat()) {
                if (eventInfo.isAmIInChat()) {
                    startActivity(GroupConversationActivity.getIntent(getActivity(), eventInfo.getChatId(), eventInfo.getTitle()));
                } else {
                    // Joins with the session user's id; the conversation is opened later, in the
                    // JoinGroupChatTask FinishedEvent handler.
                    tasksExecutor.postTask(new JoinGroupChatTask(eventInfo.getChatId(), userSessionProvider.get().getUserData().getUserId()), true);
                }
            } else {
                DialogUtils.showOkDialog(getActivity(), R.string.no_chat_error);
            }
        } else {
            ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
        }
    }

    @Override
    public void onEventMainThread(JoinGroupChatTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress(R.string.event_join_chat_processing);
    }

    @Override
    public void onEventMainThread(JoinGroupChatTask.FinishedEvent event) {
        // Finish events for other chats are ignored, including their progress hiding, so only this
        // event's chat join drives this screen.
        if (eventInfo != null && event.chatId == eventInfo.getChatId()) {
            ((AbstractMotolifeActivity) getActivity()).hideProgress();
            if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
                startActivity(GroupConversationActivity.getIntent(getActivity(), eventInfo.getChatId(), eventInfo.getTitle()));
                // Event info is reloaded with invalidate=true after joining so the screen reflects
                // the new chat membership.
                loadData(true);
            } else {
                ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
            }
        }
    }

}
