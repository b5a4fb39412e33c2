/*
 * Screen for submitting a new model name for one motorcycle. Its arguments Bundle carries the id,
 * mark, model and production year. onCreate reads them and injects the task executor and event
 * bus, and onCreateView shows the current name and prefills the input with the model. The
 * options-menu action posts a ChangeMotoNameTask. The fragment listens on the event bus only
 * between onResume and onPause: it shows progress on the start event, and on the finish event it
 * either confirms success and closes the activity or passes the result to the activity's error
 * handling.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.task.ChangeMotoNameTask;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;

import javax.inject.Inject;

public class ChangeMotoNameFragment extends Fragment implements ChangeMotoNameTask.Subscriber {
	private static final String ARG_MOTO_ID = "motoId";
	private static final String ARG_MOTO_MARK = "mark";
	private static final String ARG_MOTO_MODEL = "model";
	private static final String ARG_MOTO_PRODUCTION_YEAR = "prodYear";

	private long motoId;
	private String mark;
	private String model;
	private int prodYear;

	@BindView(R.id.catalog_change_name_current)
	TextView current;
	@BindView(R.id.catalog_change_name_new)
	EditText newValue;

	@Inject
	TasksExecutor tasksExecutor;
	@Inject
	EventBusManager eventBusManager;

	/**
	 * Values go into the arguments Bundle rather than into fields, so onCreate can read them back
	 * even after the system recreates the fragment.
	 */
	public static ChangeMotoNameFragment newInstance(long motoId, String mark, String model, int prodYear) {
		ChangeMotoNameFragment result = new ChangeMotoNameFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_MOTO_ID, motoId);
		args.putString(ARG_MOTO_MARK, mark);
		args.putString(ARG_MOTO_MODEL, model);
		args.putInt(ARG_MOTO_PRODUCTION_YEAR, prodYear);
		result.setArguments(args);
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (getArguments() != null) {
			motoId = getArguments().getLong(ARG_MOTO_ID);
			mark = getArguments().getString(ARG_MOTO_MARK);
			model = getArguments().getString(ARG_MOTO_MODEL);
			prodYear = getArguments().getInt(ARG_MOTO_PRODUCTION_YEAR);
		}

		// getLong returns 0 when the key is absent, so a missing id and a non-positive id both
		// close the host activity.
		if (this.motoId <= 0) {
			getActivity().finish();
		}

		// Injection supplies tasksExecutor and eventBusManager, which onResume uses right away, so
		// it must happen here, before the fragment resumes.
		MotolifeApplication.getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View result = inflater.inflate(R.layout.fragment_catalog_change_name, null);
		ButterKnife.bind(this, result);

		// The string resource receives mark, model and prodYear as its three format arguments.
		current.setText(getString(R.string.catalog_change_name_current, mark, model, prodYear));

		final Typeface robotoCondensed = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/RobotoCondensed-Light.ttf");
		current.setTypeface(robotoCondensed);

		// The input starts with the current model, and the whole trimmed text of the input becomes
		// the requested value.
		newValue.setText(model);

		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		eventBusManager.registerSubscriber(this);
		// Called after registerSubscriber, so any event this ping triggers on the bus finds the
		// fragment already subscribed.
		tasksExecutor.pingRunningTasks(ChangeMotoNameTask.class);
	}

	@Override
	public void onPause() {
		// Unregisters before super.onPause, mirroring onResume, so no task event reaches the
		// fragment while it is paused.
		eventBusManager.unregisterSubscriber(this);
		super.onPause();
	}

	@Override
	public void onEventMainThread(ChangeMotoNameTask.StartedEvent event) {
		((AbstractMotolifeActivity) getActivity()).showProgress();
	}

	@Override
	public void onEventMainThread(ChangeMotoNameTask.FinishedEvent event) {
		((AbstractMotolifeActivity) getActivity()).hideProgress();

		// Only SUCCESS shows the confirmation, whose OK button closes the activity. Every other
		// result goes to the activity's shared network and error handler.
		if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
			DialogUtils.getDefaultBuilder(getActivity())
					.setTitle(R.string.well_done)
					.setMessage(R.string.catalog_change_request_success)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							getActivity().finish();
						}
					}).create().show();
		} else {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_catalog_change_moto_name, menu);
	}

	/**
	 * Returns true for the submit action so that the event is consumed. Other items fall through
	 * to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_catalog_change_moto_name) {
			requestMotoNameChange();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The text is trimmed before the check, so input of only spaces counts as empty and shows the
	 * error dialog instead of posting a task.
	 */
	private void requestMotoNameChange() {
		String newValueStr = this.newValue.getText().toString().trim();
		if (TextUtils.isEmpty(newValueStr)) {
			showErrorDialog(R.string.catalog_change_name_error);
			return;
		}

		tasksExecutor.postTask(new ChangeMotoNameTask(motoId, newValueStr), true);
	}

	/**
	 * OK on this dialog only dismisses it, so the user can correct the name.
	 */
	private void showErrorDialog(int message) {
		DialogUtils.getDefaultBuilder(getActivity())
				.setTitle(R.string.oops)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}
}
