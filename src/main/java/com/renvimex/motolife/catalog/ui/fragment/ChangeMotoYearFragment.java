/*
 * Lets the user submit a new production year for one motorcycle and reports the result.
 * newInstance packs the id, mark, model and year into the fragment arguments, and onCreate reads
 * them back and gets the executor and event bus injected. onCreateView shows the current values
 * and pre-fills the input. The menu action checks the input and posts a ChangeMotoYearTask. Its
 * started and finished events reach the fragment only between onResume and onPause, and they drive
 * the host activity's progress display and the success or error dialog.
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
import com.renvimex.motolife.catalog.task.ChangeMotoYearTask;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;

import javax.inject.Inject;

public class ChangeMotoYearFragment extends Fragment implements ChangeMotoYearTask.Subscriber {

    /**
     * newInstance writes these argument keys and onCreate reads them, so both must use the same
     * key and the same type (putLong/getLong, putInt/getInt).
     */
    private static final String ARG_MOTO_ID = "motoId";
    private static final String ARG_MOTO_MARK = "mark";
    private static final String ARG_MOTO_MODEL = "model";
    private static final String ARG_MOTO_PRODUCTION_YEAR = "prodYear";

    @BindView(R.id.catalog_change_year_current)
    TextView current;
    @BindView(R.id.catalog_change_year_new)
    EditText newValue;

    @Inject
    EventBusManager eventBusManager;
    @Inject
    TasksExecutor tasksExecutor;

    private long motoId;
    private String mark;
    private String model;
    private int prodYear;

    /**
     * The values go into a Bundle set as arguments, not into fields, so they are still there when
     * the system recreates the fragment and onCreate runs again.
     */
    public static ChangeMotoYearFragment newInstance(long motoId, String mark, String model, int prodYear) {
        ChangeMotoYearFragment fragment = new ChangeMotoYearFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_MOTO_ID, motoId);
        args.putString(ARG_MOTO_MARK, mark);
        args.putString(ARG_MOTO_MODEL, model);
        args.putInt(ARG_MOTO_PRODUCTION_YEAR, prodYear);
        fragment.setArguments(args);
        return fragment;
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
        // An id of zero or below closes the host activity. That includes the default 0 left when
        // the arguments or the id key are absent.
        if (motoId <= 0) {
            getActivity().finish();
        }
        // Injection fills eventBusManager and tasksExecutor, which onResume and
        // requestMotoYearChange depend on.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog_change_year, null);
        ButterKnife.bind(this, view);

        // The format string receives mark, model and year in that order. The year is the one
        // passed to newInstance, not the edited value.
        current.setText(getString(R.string.catalog_change_year_current, mark, model, prodYear));
        Typeface roboto = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/RobotoCondensed-Light.ttf");
        current.setTypeface(roboto);
        // Concatenating with an empty string turns the int into its decimal text, for example 2010
        // into "2010", so the user edits the current year instead of typing into an empty field.
        newValue.setText("" + prodYear);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment registers before pingRunningTasks, so this subscriber is already listening
        // when the executor is asked about ChangeMotoYearTask instances still running.
        eventBusManager.registerSubscriber(this);
        tasksExecutor.pingRunningTasks(ChangeMotoYearTask.class);
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so no task events reach the
        // fragment once it leaves the foreground.
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

    /**
     * The cast assumes the host is an AbstractMotolifeActivity; any other host throws
     * ClassCastException here and in the finished handler.
     */
    @Override
    public void onEventMainThread(final ChangeMotoYearTask.StartedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    @Override
    public void onEventMainThread(final ChangeMotoYearTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();

        // Only SUCCESS leads to closing the screen, and only after the user presses OK. Any other
        // result goes to the activity's error handling, and the screen stays open for another
        // attempt.
        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            DialogUtils.getDefaultBuilder(getActivity())
                    .setTitle(R.string.well_done)
                    .setMessage(R.string.catalog_change_request_success)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().finish();
                        }
                    }).create().show();
        } else {
            ((AbstractMotolifeActivity) getActivity())
                    .handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_catalog_change_moto_year, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the change-year action is consumed here; every other item falls through to the
        // superclass.
        if (item.getItemId() == R.id.action_catalog_change_moto_year) {
            requestMotoYearChange();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The input is trimmed, rejected if empty, parsed as an int and required to be positive. "
     * 1998 " becomes 1998 and posts the task. "abc" and "99999999999" (beyond int range) both
     * throw and are caught. "0" and "-5" parse but fail the year > 0 check.
     */
    private void requestMotoYearChange() {
        String newVal = newValue.getText().toString().trim();
        if (TextUtils.isEmpty(newVal)) {
            showErrorDialog(R.string.catalog_change_year_error);
            return;
        }
        try {
            int year = Integer.parseInt(newVal);
            if (year > 0) {
                tasksExecutor.postTask(new ChangeMotoYearTask(motoId, year), true);
                // Returning here skips the shared error dialog below.
                return;
            }
        } catch (Exception e) {}

        // Reached for non-numeric, overflowing, zero or negative input. All of these share one
        // message.
        showErrorDialog(R.string.catalog_change_year_error);
    }

    /**
     * OK on this dialog only dismisses it, so the user can correct the value.
     */
    private void showErrorDialog(int messageResId) {
        DialogUtils.getDefaultBuilder(getActivity())
                .setTitle(R.string.oops)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
    }

}
