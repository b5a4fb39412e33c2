/*
 * Shows the current user's five profile privacy switches and saves each change as it is made. The
 * stored ProfilePrivacy reaches the switches through a LoaderManager loader. Resuming the fragment
 * or pulling to refresh posts a LoadProfilePrivacyTask, whose start and finish events drive the
 * refresh spinner. Clicking a switch posts an UpdateProfilePrivacyTask carrying the setting name
 * taken from the switch tag and the new checked state. If the update fails, the finish event turns
 * the switch back. The switch map is built in onCreateView, and task events are handled only
 * between onResume and onPause.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.profile.model.ProfilePrivacy;
import com.renvimex.motolife.user.task.LoadProfilePrivacyTask;
import com.renvimex.motolife.user.task.UpdateProfilePrivacyTask;
import com.renvimex.motolife.user.ui.loader.ProfilePrivacyLoader;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ProfilePrivacySettingsFragment extends Fragment implements LoadProfilePrivacyTask.Subscriber,
		LoaderManager.LoaderCallbacks<ProfilePrivacy>, SwipeRefreshLayout.OnRefreshListener,
		UpdateProfilePrivacyTask.Subscriber, View.OnClickListener {

	@Inject
	TasksExecutor tasksExecutor;

	@Inject
	EventBusManager eventBusManager;

	@Inject
	Provider<UserData> userDataProvider;

	@BindView(R.id.privacy_settings_swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;

	@BindView(R.id.privacy_settings_text)
	TextView headerText;

	@BindView(R.id.privacy_settings_show_motos)
	Switch showMotos;

	@BindView(R.id.privacy_settings_show_attending_events)
	Switch showAttendingEvents;

	@BindView(R.id.privacy_settings_show_rated_motos)
	Switch showRatedMotos;

	@BindView(R.id.privacy_settings_show_added_motos)
	Switch showAddedMotos;

	@BindView(R.id.privacy_settings_show_added_events)
	Switch showAddedEvents;

	// Maps each privacy setting name (also used as the switch tag) to its Switch.
	private HashMap<String, Switch> switches;

	public static ProfilePrivacySettingsFragment newInstance() {
		return new ProfilePrivacySettingsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MotolifeApplication.getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_privacy_settings, container, false);
		ButterKnife.bind(this, view);

		swipeRefreshLayout.setOnRefreshListener(this);

		// Map privacy setting names to switch objects.
		switches = new HashMap<>();
		switches.put("showMotos", showMotos);
		switches.put("showAttendingEvents", showAttendingEvents);
		// The key differs from the field name; "showRates" is the name sent in update tasks and
		// matched again in failed-update events.
		switches.put("showRates", showRatedMotos);
		switches.put("showAddedMotos", showAddedMotos);
		switches.put("showAddedEvents", showAddedEvents);

		// Add a click listener for each switch.
		for (Map.Entry<String, Switch> entry : switches.entrySet()) {
			// We also set the tag to be able to identify each switch.
			entry.getValue().setTag(entry.getKey());
			entry.getValue().setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set the header font.
		final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/RobotoCondensed-Light.ttf");
		headerText.setTypeface(typeface);

		// Loader id 0 with no arguments. The loader receives the UserData provider so it can
		// resolve the current user itself.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		eventBusManager.registerSubscriber(this);
		// A normal load on every resume, without forcing a refresh. Only a swipe passes true.
		loadData(false);
	}

	@Override
	public void onPause() {
		// Unregistering before super.onPause keeps handlers from running once the fragment is
		// pausing.
		eventBusManager.unregisterSubscriber(this);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		if (!(v instanceof Switch)) {
			return;
		}
		final Switch pSwitch = ((Switch) v);
		// A click on a switch has already toggled it, so isChecked below is the new state. For
		// example, clicking an unchecked "Show motos" posts ("showMotos", true).
		final String pKey = (String) pSwitch.getTag();
		// Only switches registered in the map are handled.
		if (!switches.containsKey(pKey)) {
			return;
		}
		// Create our task and attach it to the task executor.
		UpdateProfilePrivacyTask task = new UpdateProfilePrivacyTask(
				userDataProvider.get().getUserId(), pKey, pSwitch.isChecked());
		tasksExecutor.postTask(task, true);
	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	/**
	 * The flag is passed on as the executor's second argument: false on resume, true on
	 * pull-to-refresh.
	 */
	private void loadData(boolean pForceRefresh) {
		tasksExecutor.postTask(new LoadProfilePrivacyTask(userDataProvider.get().getUserId()), pForceRefresh);
	}

	@Override
	public Loader<ProfilePrivacy> onCreateLoader(int id, Bundle args) {
		return new ProfilePrivacyLoader(getActivity(), userDataProvider);
	}

	/**
	 * Null data leaves the switches as they are. setChecked does not fire the click listener, so
	 * filling the switches here posts no update tasks.
	 */
	@Override
	public void onLoadFinished(Loader<ProfilePrivacy> loader, ProfilePrivacy data) {
		// If we have the required data:
		if (data != null) {
			// Set switches according to data.
			showMotos.setChecked(data.isShowMotos());
			showAttendingEvents.setChecked(data.isShowAttendingEvents());
			showRatedMotos.setChecked(data.isShowRates());
			showAddedMotos.setChecked(data.isShowAddedMotos());
			showAddedEvents.setChecked(data.isShowAddedEvents());
		}
	}

	/**
	 * Nothing to release, because the fragment keeps no reference to the loaded data.
	 */
	@Override
	public void onLoaderReset(Loader<ProfilePrivacy> loader) {
	}

	@Override
	public void onEventMainThread(LoadProfilePrivacyTask.StartedEvent event) {
		// Posted to the layout's message queue so the spinner change runs after any pending layout
		// work of the view.
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(true);
			}
		});
	}

	@Override
	public void onEventMainThread(LoadProfilePrivacyTask.FinishedEvent event) {
		swipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout.setRefreshing(false);
			}
		});

		// Only failures reach the host's soft error handling, anchored to the refresh layout; a
		// successful load shows its data through the loader instead.
		if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(
					event.getTaskExecutionResult(), swipeRefreshLayout);
		}
	}

	/**
	 * Shows the activity-wide progress indicator while a switch change is being saved.
	 */
	@Override
	public void onEventMainThread(UpdateProfilePrivacyTask.StartedEvent event) {
		((AbstractMotolifeActivity) getActivity()).showProgress();
	}

	@Override
	public void onEventMainThread(UpdateProfilePrivacyTask.FinishedEvent event) {
		((AbstractMotolifeActivity) getActivity()).hideProgress();

		// On success the switch already shows the saved value, so only a confirmation toast is
		// needed.
		if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
			ToastUtils.show(getActivity(), R.string.privacy_settings_update_success);
		}
		else {
			// The event carries the setting name and the value that was requested, so !event.show
			// is the state from before the click. For example, a failed attempt to turn
			// "showMotos" on sets it back to off. Unknown names are ignored.
			if (switches.containsKey(event.privacy)) {
				switches.get(event.privacy).setChecked(!event.show);
			}
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(
					event.getTaskExecutionResult());
		}
	}
}
