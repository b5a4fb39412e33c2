/*
 * Form for rating one moto: a star bar, a label showing the rounded rating, and a review field,
 * prefilled from arguments with a previous rate and review. The menu action posts RateMotoTask
 * with the rounded rating and the review text. The task's started and finished events arrive over
 * the bus and show or hide the host's progress indicator. On success, a dialog's OK button sets
 * RESULT_OK and finishes the activity, which MotoFragment matches with its request code to reload.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.task.RateMotoTask;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;

import javax.inject.Inject;

public class RateMotoFragment extends Fragment implements RateMotoTask.Subscriber {

  private static final String ARG_MOTO_ID = "motoId";
  private static final String ARG_MY_RATE = "myRate";
  private static final String ARG_MY_REVIEW = "myReview";

  @Inject
  TasksExecutor tasksExecutor;
  @Inject
  EventBusManager eventBusManager;

  @BindView(R.id.rate_moto_rating_bar)
  RatingBar ratingBar;
  @BindView(R.id.rate_moto_value)
  TextView value;
  @BindView(R.id.rate_moto_review)
  EditText review;

  private long motoId;
  private int myRate;
  private String myReview;

  /**
   * Rate 0 and a null review mean there is no previous rating, so onCreateView leaves the bar
   * untouched and the review empty.
   */
  public static RateMotoFragment newInstance(final long motoId) {
    return newInstance(motoId, 0, null);
  }

  public static RateMotoFragment newInstance(final long motoId, final int myRate, final String myReview) {
    RateMotoFragment fragment = new RateMotoFragment();

    Bundle args = new Bundle();
    args.putLong(ARG_MOTO_ID, motoId);
    args.putInt(ARG_MY_RATE, myRate);
    args.putString(ARG_MY_REVIEW, myReview);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    if (getArguments() != null) {
      motoId = getArguments().getLong(ARG_MOTO_ID);
      myRate = getArguments().getInt(ARG_MY_RATE);
      myReview = getArguments().getString(ARG_MY_REVIEW);
    }

    // A missing or non-positive id, where missing arguments leave 0, finishes the host activity.
    if (motoId <= 0) {
      getActivity().finish();
    }

    MotolifeApplication.getAppComponent().inject(this);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_catalog_rate_moto, null);
    ButterKnife.bind(this, view);

    // Only a positive previous rate is set on the bar.
    if (myRate > 0) {
      ratingBar.setRating(myRate);
    }
    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
      @Override
      public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
        // The label follows the bar, rounded with Math.round; for example 3.5 shows as 4 and 2.4
        // as 2.
        value.setText(getString(R.string.catalog_rating_descr_short, Math.round(rating)));
      }
    });
    // The initial label uses myRate even when it is 0, before the bar is ever touched.
    value.setText(getString(R.string.catalog_rating_descr_short, myRate));
    if (!TextUtils.isEmpty(myReview)) {
      review.setText(myReview);
    }

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registration comes before the ping, so any event the ping produces can reach this fragment.
    eventBusManager.registerSubscriber(this);

    tasksExecutor.pingRunningTasks(RateMotoTask.class);
  }

  @Override
  public void onPause() {
    eventBusManager.unregisterSubscriber(this);
    super.onPause();
  }

  @Override
  public void onEventMainThread(final RateMotoTask.StartedEvent event) {
    ((AbstractMotolifeActivity) getActivity()).showProgress();
  }

  @Override
  public void onEventMainThread(final RateMotoTask.FinishedEvent event) {
    ((AbstractMotolifeActivity) getActivity()).hideProgress();
    // On failure, the host activity's error handling gets the task's result.
    if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
      DialogUtils.getDefaultBuilder(getActivity())
          .setTitle(R.string.great)
          .setMessage(R.string.catalog_rate_moto_success)
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
              // RESULT_OK is what makes MotoFragment's onActivityResult post a forced reload.
              getActivity().setResult(Activity.RESULT_OK);
              getActivity().finish();
            }
          })
          .create().show();
    } else {
      ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrors(event.getTaskExecutionResult());
    }
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_catalog_rate_moto, menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()){
      case R.id.action_catalog_rate_moto:
        // The rating is rounded the same way as the label, so the value sent matches the number
        // shown; the review is sent as typed, and may be empty.
        tasksExecutor.postTask(
            new RateMotoTask(motoId, Math.round(ratingBar.getRating()), review.getText().toString()),
            true
        );
        return true;
    }

    return super.onOptionsItemSelected(item);
  }
}
