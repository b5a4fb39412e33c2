/*
 * Lets the user pick a motorcycle by drilling down from marks to models to production years, then
 * finishes the host activity with the choice as its result. Each level follows one pattern. A load
 * method asks the TasksExecutor whether its task can be skipped. If not, it shows a single loading
 * row and posts the task, and the matching FinishedEvent handler fills the list from a
 * content-provider table through a show method. If so, the show method reads the table at once.
 * The click handlers move currentViewType, selectedMark and selectedModel forward, onBackPressed
 * moves them back, and reloadList uses them for the header label. With the getOnlyModel argument
 * set, choosing a model ends the flow with mark and model extras instead of going on to years.
 */
package com.renvimex.motolife.user.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Mark;
import com.renvimex.motolife.catalog.model.MarkModel;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.task.LoadMarkModelsTask;
import com.renvimex.motolife.catalog.task.LoadMarksTask;
import com.renvimex.motolife.catalog.task.LoadModelLineTask;
import com.renvimex.motolife.catalog.ui.activity.CatalogActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.SpacedRecyclerViewItemDecoration;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.user.ui.adapter.PickMotoAdapter;
import com.renvimex.motolife.user.ui.adapter.PickMotoDataForAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PickMotoFragment extends Fragment implements PickMotoAdapter.ClickListener,
		LoadMarksTask.Subscriber, LoadMarkModelsTask.Subscriber,
		LoadModelLineTask.Subscriber {

	/**
	 * Bundle key for the flag given to newInstance; onCreate reads it once into shouldReturnModel.
	 */
	private static final String ARG_GET_ONLY_MODEL = "getOnlyModel";

	@Inject
	EventBusManager eventBusManager;

	@Inject
	TasksExecutor tasksExecutor;

	@Inject
	IImageLoader imageLoader;

	@BindView(R.id.pick_moto_root_layout)
	View rootLayout;

	@BindView(R.id.pick_moto_label)
	TextView label;

	@BindView(R.id.pick_moto_recycler_view)
	RecyclerView recyclerView;

	/**
	 * The level the list is currently showing; onBackPressed uses it to decide which level to
	 * return to, and the models FinishedEvent handler uses it to drop results that arrive after
	 * the user has left that level.
	 */
	enum ViewType {
		Mark,
		Model,
		Year
	}

	private ViewType currentViewType = ViewType.Mark;

	/**
	 * Empty at the mark level, set by onMarkClicked and cleared when backing out of models; used
	 * both as the query filter and as the header label text.
	 */
	private String selectedMark;

	private String selectedModel;

	/**
	 * When true, a model click returns mark and model to the caller instead of opening the year
	 * list.
	 */
	private boolean shouldReturnModel;

	/**
	 * The arguments bundle created here is what onCreate reads; with getOnlyModel true the flow
	 * stops at the model level.
	 */
	public static PickMotoFragment newInstance(boolean getOnlyModel) {
		PickMotoFragment fragment = new PickMotoFragment();
		Bundle arguments = new Bundle();
		arguments.putBoolean(ARG_GET_ONLY_MODEL, getOnlyModel);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		MotolifeApplication.getAppComponent().inject(this);

		// Depends on the arguments bundle set by newInstance; a fragment created without it would
		// have null arguments here.
		shouldReturnModel = getArguments().getBoolean(ARG_GET_ONLY_MODEL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_pick_moto, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
		label.setTypeface(typeface);

		recyclerView.setLayoutManager(layoutManager);
		// The RecyclerView's own size does not depend on how many rows the adapter holds, so it is
		// not re-measured on every reload.
		recyclerView.setHasFixedSize(true);

		recyclerView.addItemDecoration(new SpacedRecyclerViewItemDecoration(
				getResources().getDimensionPixelSize(R.dimen.content_spacing_small), LinearLayoutManager.VERTICAL));

		// Every time the view is rebuilt, the list starts again at marks. The subscriber is
		// registered first, so a marks load that ends before onResume still shows its list.
		currentViewType = ViewType.Mark;
		eventBusManager.registerSubscriber(this);
		loadMarks();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscribed again on each resume (a repeated registration is a no-op) until onPause.
		eventBusManager.registerSubscriber(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here means task events are not handled while the fragment is paused.
		eventBusManager.unregisterSubscriber(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_pick_moto, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_pick_moto_help) {
			showHelp();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A skippable task means the marks table is read directly. Otherwise the list shows a loading
	 * row until the FinishedEvent arrives and calls showMarks.
	 */
	private void loadMarks() {
		LoadMarksTask task = new LoadMarksTask();

		if (!tasksExecutor.shouldSkipTaskExecution(task)) {
			showLoading();
			tasksExecutor.postTask(task, true);
		}
		else {
			showMarks();
		}
	}

	/**
	 * Nothing to do, because loadMarks already put the loading row in place before posting the
	 * task.
	 */
	@Override
	public void onEventMainThread(LoadMarksTask.StartedEvent event) {

	}

	@Override
	public void onEventMainThread(LoadMarksTask.FinishedEvent event) {
		// On success the freshly stored marks are read from the table. On any other result the
		// host activity shows a soft error anchored to the root layout.
		if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
			showMarks();
		}
		else {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), rootLayout);
		}
	}

	/**
	 * Reads every row of the marks table in case-insensitive order: "aprilia", "BMW", "ducati"
	 * stay in that order, where a binary sort would put "BMW" first. An exception is logged and
	 * the rows gathered so far are still shown. The cursor is closed in every case, and an empty
	 * table gives an empty list.
	 */
	private void showMarks() {
		List<PickMotoDataForAdapter> data = new ArrayList<>();
		Cursor cursor = null;

		try {
			cursor = getActivity().getContentResolver().query(
					DbTable.CATALOG_MARKS.getContentUri(), null, null, null, "mark COLLATE NOCASE ASC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					data.add(new PickMotoDataForAdapter(PickMotoDataForAdapter.Type.MARK, Mark.getFromCursor(cursor)));
				}
			}
		}
		catch (Exception ex) {
			MotolifeLog.e(ex.getMessage());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		reloadList(data);
	}

	private void loadModels() {
		LoadMarkModelsTask task = new LoadMarkModelsTask(selectedMark);

		if (!tasksExecutor.shouldSkipTaskExecution(task)) {
			showLoading();
			tasksExecutor.postTask(task, true);
		}
		else {
			showModels();
		}
	}

	@Override
	public void onEventMainThread(LoadMarkModelsTask.StartedEvent event) {

	}

	/**
	 * Unlike the marks and years handlers, a successful result is shown only while the model level
	 * is still current, so a late result cannot replace the marks list after the user has gone
	 * back.
	 */
	@Override
	public void onEventMainThread(LoadMarkModelsTask.FinishedEvent event) {
		if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
			if (currentViewType == ViewType.Model) {
				showModels();
			}
		}
		else {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), rootLayout);
		}
	}

	/**
	 * Filters the models table by selectedMark, so onMarkClicked must set the mark before this
	 * runs. Rows are ordered case-insensitively by model name.
	 */
	private void showModels() {
		List<PickMotoDataForAdapter> data = new ArrayList<>();
		Cursor cursor = null;

		try {
			cursor = getActivity().getContentResolver().query(
					DbTable.CATALOG_MARK_MODELS.getContentUri(), null, "mark = ?",
					new String[]{selectedMark}, "model COLLATE NOCASE ASC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					data.add(new PickMotoDataForAdapter(PickMotoDataForAdapter.Type.MODEL, MarkModel.getFromCursor(cursor)));
				}
			}
		}
		catch (Exception ex) {
			MotolifeLog.e(ex.getMessage());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		reloadList(data);
	}

	private void loadYears() {
		LoadModelLineTask task = new LoadModelLineTask(selectedMark, selectedModel);

		if (!tasksExecutor.shouldSkipTaskExecution(task)) {
			showLoading();
			tasksExecutor.postTask(task, true);
		}
		else {
			showYears();
		}
	}

	@Override
	public void onEventMainThread(LoadModelLineTask.StartedEvent event) {

	}

	@Override
	public void onEventMainThread(LoadModelLineTask.FinishedEvent event) {
		if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
			showYears();
		}
		else {
			((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), rootLayout);
		}
	}

	/**
	 * Filters the motos table by both selected mark and model and lists the newest production year
	 * first. For example, 2021, 2019 and 2015 appear in that order.
	 */
	private void showYears() {
		List<PickMotoDataForAdapter> data = new ArrayList<>();
		Cursor cursor = null;

		try {
			cursor = getActivity().getContentResolver().query(
					DbTable.CATALOG_MOTOS.getContentUri(), null, "mark = ? AND model = ?",
					new String[]{selectedMark, selectedModel}, "productionYear DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					data.add(new PickMotoDataForAdapter(PickMotoDataForAdapter.Type.YEAR, Moto.getFromCursor(cursor)));
				}
			}
		}
		catch (Exception ex) {
			MotolifeLog.e(ex.getMessage());
		}
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		reloadList(data);
	}

	/**
	 * A one-row list whose LOADING entry carries an empty string payload. It also goes through
	 * reloadList, so the label already reflects the new selection while loading.
	 */
	private void showLoading() {
		List<PickMotoDataForAdapter> data = new ArrayList<>();
		data.add(new PickMotoDataForAdapter(PickMotoDataForAdapter.Type.LOADING, ""));
		reloadList(data);
	}

	/**
	 * Builds a new adapter for every level and swaps it in, passing this fragment as the click
	 * listener. The label text follows the selection: mark "Honda" with model "CBR" gives "Honda
	 * CBR ...", mark alone gives "Honda ...", and no mark gives the default pick_moto text even
	 * when a model is set.
	 */
	private void reloadList(List<PickMotoDataForAdapter> data) {
		recyclerView.swapAdapter(new PickMotoAdapter(getActivity(), data, imageLoader,
				PickMotoFragment.this), false);

		String labelText = getString(R.string.pick_moto);
		if (!TextUtils.isEmpty(selectedMark)) {
			labelText = selectedMark;
			if (!TextUtils.isEmpty(selectedModel)) {
				labelText = labelText + " " + selectedModel;
			}
			labelText = labelText + " ...";
		}
		label.setText(labelText);
	}

	/**
	 * The positive button opens CatalogActivity on top of the current screen without finishing
	 * this one. The negative button only closes the dialog.
	 */
	private void showHelp() {
		DialogUtils.getDefaultBuilder(getActivity())
				.setMessage(R.string.pick_moto_help)
				.setPositiveButton(R.string.go_to_catalog, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startActivity(CatalogActivity.getIntent(getActivity()));
					}
				})
				.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

	/**
	 * The view type is switched before loadModels so that the models FinishedEvent handler accepts
	 * the result.
	 */
	@Override
	public void onMarkClicked(Mark mark) {
		currentViewType = ViewType.Model;
		selectedMark = mark.getMark();
		loadModels();
	}

	/**
	 * selectedModel is stored before branching, so the returned extras and the year query both see
	 * it.
	 */
	@Override
	public void onModelClicked(MarkModel model) {
		selectedModel = model.getModel();

		if (shouldReturnModel) {
			Intent data = new Intent();
			data.putExtra("motoMark", selectedMark);
			data.putExtra("motoModel", selectedModel);
			// Returns only the two strings under "motoMark" and "motoModel"; no year or Moto
			// object is included in this case.
			getActivity().setResult(Activity.RESULT_OK, data);
			getActivity().finish();
		}
		else {
			currentViewType = ViewType.Year;
			loadYears();
		}
	}

	@Override
	public void onYearClicked(Moto moto) {
		Intent data = new Intent();
		// Intent.putExtra accepts the Moto here, so the caller reads the whole object back from
		// the "moto" extra.
		data.putExtra("moto", moto);
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	/**
	 * Meant to be called by the host on Back. It steps up one level, clears the selection of the
	 * level being left and reloads the parent list, returning true. At the mark level it returns
	 * false so the host handles Back itself. For example, Year goes back to Model: selectedModel
	 * is cleared and the label becomes "Honda ...".
	 */
	public boolean onBackPressed() {
		if (currentViewType == ViewType.Year) {
			selectedModel = null;
			currentViewType = ViewType.Model;
			loadModels();
			return true;
		}
		else if (currentViewType == ViewType.Model) {
			selectedMark = null;
			currentViewType = ViewType.Mark;
			loadMarks();
			return true;
		}
		return false;
	}
}
