/*
 * Lets the user choose how far away events are searched for, using a seek bar whose range depends
 * on whether the session uses imperial or metric units. Dependencies are injected in onCreate and
 * views are bound in onCreateView. initView runs on every onResume to reread the unit system, set
 * the labels and range, and show the stored radius. Dragging updates the shown number live, and
 * only releasing the bar saves the new radius and clears LoadEventsTask's recorded last execution
 * time in the task executor.
 */
package com.renvimex.motolife.settings.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.events.task.LoadEventsTask;

import javax.inject.Inject;
import javax.inject.Provider;

public class EventsRadiusFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {

    public static EventsRadiusFragment newInstance() {
        return new EventsRadiusFragment();
    }

    /**
     * Bounds of the radius for each unit: 100 to 5000 for kilometres and 60 to 3000 for miles.
     */
    private static final int MIN_KM = 100;
    private static final int MAX_KM = 5000;

    private static final int MIN_ML = 60;
    private static final int MAX_ML = 3000;

    @BindView(R.id.events_radius_header)
    TextView header;

    @BindView(R.id.events_radius_label)
    TextView label;

    @BindView(R.id.events_radius_value)
    TextView value;

    @BindView(R.id.events_radius_seekbar)
    SeekBar seekbar;

    @BindView(R.id.events_radius_min)
    TextView min;

    @BindView(R.id.events_radius_max)
    TextView max;

    @Inject
    Provider<UserSession> userSessionProvider;

    @Inject
    PreferencesHelper preferencesHelper;

    @Inject
    TasksExecutor tasksExecutor;

    /**
     * Start on the miles settings; initView overwrites all three on each resume.
     */
    private boolean isImperial = true;

    private int minValue = MIN_ML;
    private int maxValue = MAX_ML;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inject deps:
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        View view = inflater.inflate(R.layout.fragment_events_radius, container, false);
        // bind view elements
        ButterKnife.bind(this, view);

        // Registered after binding, because seekbar is null until ButterKnife.bind has run.
        seekbar.setOnSeekBarChangeListener(this);
        // return view
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        header.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf"));

        isImperial = userSessionProvider.get().isImperialMeasurementSystem();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume rather than once, so a unit-system change made elsewhere shows up
        // when the user returns.
        initView();
    }

    private void initView() {
        isImperial = userSessionProvider.get().isImperialMeasurementSystem();

        int defaultVal;
        int descrResId;
        if (isImperial) {
            minValue = MIN_ML;
            maxValue = MAX_ML;
            defaultVal = MAX_ML;
            descrResId = R.string.events_radius_ml;
        } else {
            minValue = MIN_KM;
            maxValue = MAX_KM;
            defaultVal = MAX_KM;
            descrResId = R.string.events_radius_km;
        }

        label.setText(descrResId);

        // SeekBar progress starts at 0, so the bar spans maxValue - minValue steps and every
        // progress is offset by minValue. In metric the bar runs from 0 to 4900 for 100 to 5000
        // km.
        seekbar.setMax(maxValue - minValue);

        min.setText("" + minValue);
        max.setText("" + maxValue);

        // clamp the stored radius into the range of the current unit system
        int currentRadius = preferencesHelper.getEventsRadius(defaultVal);
        // The stored number carries no unit. A 5000 saved in metric shows as 3000 after switching
        // to imperial, and 30 becomes 60. Zero or negative values skip the lower clamp.
        if (currentRadius > maxValue) {
            currentRadius = maxValue;
        } else if (currentRadius > 0 && currentRadius < minValue) {
            currentRadius = minValue;
        }
 
        value.setText("" + currentRadius);
        seekbar.setProgress(currentRadius - minValue);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar instead of using the progress argument, which gives the same number. For
        // example, progress 140 in imperial shows 200.
        int newValue = seekBar.getProgress() + minValue;
        value.setText("" + newValue);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saving happens only when the drag ends, so one drag writes one preference value instead
        // of one per step.
        int newValue = seekBar.getProgress() + minValue;
        preferencesHelper.saveEventsRadius(newValue);
        tasksExecutor.clearTaskLastExecutionTime(LoadEventsTask.class);
    }
}
