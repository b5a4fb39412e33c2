/*
 * Lets the user edit a motorcycle's specification values and submit the changed ones. The loader
 * built in onCreateLoader produces the list of SpecValue entries, and onLoadFinished turns each
 * entry into a row with either a plain text field or an autocomplete field. Every edit is recorded
 * by spec id in updatedSpecs, and the options-menu action sends that map in a ChangeMotoSpecsTask.
 * Bus events for the task, received between onResume and onPause, drive the progress indicator and
 * the result dialog. Injection in onCreate must come before onActivityCreated starts the loader
 * and before onResume posts the load task.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.SpecValue;
import com.renvimex.motolife.catalog.task.ChangeMotoSpecsTask;
import com.renvimex.motolife.catalog.task.LoadMotoWithDataTask;
import com.renvimex.motolife.catalog.ui.loader.AllSpecsLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

public class ChangeMotoSpecsFragment extends Fragment implements ChangeMotoSpecsTask.Subscriber, LoaderManager.LoaderCallbacks<List<SpecValue>> {
	private static final String ARG_MOTO_ID = "motoId";
	private static final String ARG_MOTO_NAME = "motoName";

	private long motoId;
	private String motoName;
	/**
	 * Holds the latest text per spec id and is filled only by user edits made after each row's
	 * initial value is set. A spec edited several times keeps only its last text, and a spec
	 * edited back to its original text still stays in the map.
	 */
	private Map<Long, String> updatedSpecs = new HashMap<>();

	@BindView(R.id.catalog_change_specs_moto)
	TextView moto;
	@BindView(R.id.catalog_change_specs_layout)
	LinearLayout specsLayout;

	@Inject
	Provider<UserSession> userSessionProvider;
	@Inject
	TasksExecutor tasksExecutor;
	@Inject
	EventBusManager eventBusManager;

	public static ChangeMotoSpecsFragment newInstance(long motoId, String motoName) {
		ChangeMotoSpecsFragment result = new ChangeMotoSpecsFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_MOTO_ID, motoId);
		args.putString(ARG_MOTO_NAME, motoName);
		result.setArguments(args);
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (getArguments() != null) {
			motoId = getArguments().getLong(ARG_MOTO_ID);
			motoName = getArguments().getString(ARG_MOTO_NAME);
		}

		MotolifeApplication.getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View result = inflater.inflate(R.layout.fragment_catalog_change_specs, null);
		ButterKnife.bind(this, result);

		final Typeface robotoCondensed = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/RobotoCondensed-Light.ttf");
		moto.setTypeface(robotoCondensed);

		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		moto.setText(getString(R.string.catalog_change_specs_header, motoName));
		// initLoader with id 0 reuses an existing loader with that id and delivers its last
		// result, rather than creating a new loader, for example after a configuration change.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		eventBusManager.registerSubscriber(this);
		// Posts a LoadMotoWithDataTask for the same moto id each time the fragment resumes.
		tasksExecutor.postTask(new LoadMotoWithDataTask(motoId), false);
	}

	@Override
	public void onPause() {
		eventBusManager.unregisterSubscriber(this);
		super.onPause();
	}

	@Override
	public Loader<List<SpecValue>> onCreateLoader(int id, Bundle args) {
		// The loader gets the session provider itself rather than a UserSession, so it can obtain
		// the session when it needs one.
		return new AllSpecsLoader(getActivity(), motoId, userSessionProvider);
	}

	@Override
	public void onLoadFinished(Loader<List<SpecValue>> loader, List<SpecValue> data) {
		// Existing rows are cleared first, so a repeated delivery replaces the rows instead of
		// adding to them. A null or empty list leaves the layout empty.
		specsLayout.removeAllViews();
		if (data != null && data.size() != 0) {
			for (final SpecValue i : data) {
				createAndAddSpecView(i);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		/* NO OP */
	}

	/**
	 * Inflates one row and shows the spec's translated name. Either way the current value is set
	 * before the TextWatcher is attached, so filling in the initial value is not recorded as a
	 * change.
	 */
	private void createAndAddSpecView(final SpecValue spec) {
		final View root = getActivity().getLayoutInflater().inflate(R.layout.list_item_catalog_change_spec, null);
		((TextView) root.findViewById(R.id.catalog_change_spec_name))
				.setText(spec.getNameTranslated(getActivity()));

		EditText value = (EditText) root.findViewById(R.id.catalog_change_spec_value);
		final AutoCompleteTextView autocomplete = (AutoCompleteTextView) root.findViewById(R.id.catalog_change_spec_value_autocomplete);
		// For example, an array of three suggestions selects the autocomplete field and hides the
		// EditText, while null or a zero-length array selects the plain field instead.
		if (spec.getAutocomplete() != null && spec.getAutocomplete().length > 0) {
			value.setVisibility(View.GONE);
			autocomplete.setVisibility(View.VISIBLE);
			autocomplete.setText(spec.getValue());

			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
					R.layout.list_item_catalog_spec_autocomplete_dropdown, spec.getAutocomplete());
			autocomplete.setAdapter(adapter);

			autocomplete.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					/* NO OP */
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Records the full current text on every change, keyed by the spec id captured
					// from the enclosing call.
					onSpecValueChanged(spec.getId(), s.toString());
				}

				@Override
				public void afterTextChanged(Editable s) {
					/* NO OP */
				}
			});
		} else {
			autocomplete.setVisibility(View.GONE);
			value.setVisibility(View.VISIBLE);
			value.setText(spec.getValue());

			value.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					/* NO OP */
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					onSpecValueChanged(spec.getId(), s.toString());
				}

				@Override
				public void afterTextChanged(Editable s) {
					/* NO OP */
				}
			});
		}

		// Rows stretch to the layout's width and take only the height they need.
		specsLayout.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_catalog_change_moto_specs, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_catalog_change_moto_specs) {
			requestMotoSpecsChange();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * put overwrites any earlier entry for the same id, so the map keeps one value per spec.
	 */
	public void onSpecValueChanged(long id, String value) {
		updatedSpecs.put(id, value);
	}

	@Override
	public void onEventMainThread(ChangeMotoSpecsTask.StartedEvent event) {
		((AbstractMotolifeActivity) getActivity()).showProgress();
	}

	@Override
	public void onEventMainThread(ChangeMotoSpecsTask.FinishedEvent event) {
		((AbstractMotolifeActivity) getActivity()).hideProgress();

		// Only SUCCESS shows the confirmation, whose OK button closes the activity. Every other
		// result goes to the activity's shared error handler.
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

	private void requestMotoSpecsChange() {
		// If nothing was edited, no request is sent; the user sees an OK dialog instead.
		if (updatedSpecs.size() == 0) {
			DialogUtils.showOkDialog(getActivity(), R.string.catalog_change_specs_empty);
			return;
		}

		tasksExecutor.postTask(new ChangeMotoSpecsTask(motoId, updatedSpecs), true);
	}
}
