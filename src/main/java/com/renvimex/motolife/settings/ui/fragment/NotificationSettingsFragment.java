/*
 * Shows one switch per notification topic (events, places, catalog) and keeps them matched to the
 * user's subscriptions. A loader supplies the subscription list, and onLoadFinished maps it onto
 * the switches by topic, while LoadNotificationSubscriptionsTask fetches it on resume and on
 * pull-to-refresh. Tapping a switch posts UpdateNotificationSubscriptionTask with that topic and
 * the new checked state, and a failed update sets the switch back. The switches map built in
 * onCreateView is the shared key between views, task events and loaded data.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.settings.ui.loader.NotificationSubscriptionsLoader;
import com.renvimex.motolife.user.model.NotificationSubscription;
import com.renvimex.motolife.user.task.LoadNotificationSubscriptionsTask;
import com.renvimex.motolife.user.task.UpdateNotificationSubscriptionTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class NotificationSettingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
        LoadNotificationSubscriptionsTask.Subscriber, LoaderManager.LoaderCallbacks<List<NotificationSubscription>>,
SwipeRefreshLayout.OnRefreshListener, UpdateNotificationSubscriptionTask.Subscriber, View.OnClickListener {
    @BindView(R.id.notification_settings_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.notification_settings_text)
    TextView headerText;

    @BindView(R.id.notification_settings_events)
    Switch eventsSwitch;

    @BindView(R.id.notification_settings_places)
    Switch placesSwitch;

    @BindView(R.id.notification_settings_catalog)
    Switch catalogSwitch;

    /**
     * Maps each topic key to its switch; each switch also carries its key as its view tag, so a
     * click can be traced back to its topic.
     */
    private HashMap<String, Switch> switches;

    @Inject
    TasksExecutor tasksExecutor;

    @Inject
    EventBusManager eventBusManager;

    @Inject
    Provider<UserSession> userSessionProvider;

    public static NotificationSettingsFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // container still supplies layout parameters.
        View rootView = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        ButterKnife.bind(this, rootView);

        swipeRefreshLayout.setOnRefreshListener(this);

        switches = new HashMap<>();
        switches.put("events", eventsSwitch);
        switches.put("places", placesSwitch);
        switches.put("catalog", catalogSwitch);

        // Uses click listeners rather than checked-change listeners, so setChecked calls from
        // onLoadFinished and the failure handler do not post update tasks.
        for(Map.Entry<String, Switch> entry: switches.entrySet()) {
            entry.getValue().setTag(entry.getKey());
            entry.getValue().setOnClickListener(this);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        headerText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf"));
        // Id 0 is the only loader here; an existing loader with that id is reused across
        // configuration changes.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBusManager.registerSubscriber(this);

        // Non-forced on resume; onRefresh forces the load.
        loadData(false);
    }

    @Override
    public void onPause() {
        // Unsubscribes before super.onPause, the reverse of onResume, which subscribes after
        // super.onResume.
        eventBusManager.unregisterSubscriber(this);

        super.onPause();
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String tag = (String) buttonView.getTag();

        if(switches.containsKey(tag)) {

        }
    }

    @Override
    public void onClick(View v) {
        // Ignores anything that is not a Switch tagged with one of the three topic keys.
        if (!(v instanceof Switch)) {
            return;
        }

        final Switch switchView = (Switch) v;
        final String tag = (String) switchView.getTag();

        if (switches.containsKey(tag)) {
            // A Switch toggles itself before calling its click listener, so isChecked already
            // holds the state the user asked for.
            tasksExecutor.postTask(new UpdateNotificationSubscriptionTask(tag, switchView.isChecked()), true);
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    private void loadData(boolean forceExecution) {
        tasksExecutor.postTask(new LoadNotificationSubscriptionsTask(), forceExecution);
    }

    @Override
    public Loader<List<NotificationSubscription>> onCreateLoader(int id, Bundle args) {
        return new NotificationSubscriptionsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<NotificationSubscription>> loader, List<NotificationSubscription> data) {
        // Null data leaves the switches as they are; otherwise all are cleared, then only topics
        // present in the data are checked, e.g. topics [places, other] check only the places
        // switch, because "other" has no switch.
        if (data != null) {
            for(Map.Entry<String, Switch> entry: switches.entrySet()) {
                entry.getValue().setChecked(false);
            }

            for(NotificationSubscription notificationSubscription: data) {
                if (switches.containsKey(notificationSubscription.getTopic())) {
                    switches.get(notificationSubscription.getTopic()).setChecked(true);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<NotificationSubscription>> loader) {
        // ignore
    }

    @Override
    public void onEventMainThread(LoadNotificationSubscriptionsTask.StartedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(LoadNotificationSubscriptionsTask.FinishedEvent event) {
        // Posted for the same reason as in the started handler, so the spinner is stopped from the
        // view's message queue.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Success needs no work here, since the switches change only through the loader.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onEventMainThread(UpdateNotificationSubscriptionTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(UpdateNotificationSubscriptionTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();

        // The toast text depends on whether the finished request was a subscribe or an
        // unsubscribe.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(),
                    event.isSubscribed ? R.string.notification_settings_subscribed : R.string.notification_settings_unsubscribed);
        } else {
            // On failure the switch is set to the opposite of the requested state, e.g. a failed
            // subscribe (isSubscribed true) unchecks it; this setChecked does not reach onClick,
            // so no new task is posted.
            if (switches.containsKey(event.topic)) {
                switches.get(event.topic).setChecked(!event.isSubscribed);
            }

            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }
}
