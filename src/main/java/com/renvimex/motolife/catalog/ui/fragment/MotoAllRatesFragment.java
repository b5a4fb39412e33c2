/*
 * Shows every rating left for one motorcycle, with an average bar and summary line on top and a
 * refreshable list of individual rates below. The list data arrives through a loader started in
 * onActivityCreated. onResume and pull-to-refresh post a LoadMotoRatesTask, and its start and
 * finish events, received between onResume and onPause, toggle the refresh spinner. The options
 * item opens the rating screen for signed-in users, and a successful result triggers another
 * refresh. Tapping a rate opens that user's public profile.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.RateStats;
import com.renvimex.motolife.catalog.model.RatesWithStats;
import com.renvimex.motolife.catalog.task.LoadMotoRatesTask;
import com.renvimex.motolife.catalog.ui.activity.RateMotoActivity;
import com.renvimex.motolife.catalog.ui.adapter.MotoAllRatesAdapter;
import com.renvimex.motolife.catalog.ui.loader.MotoAllRatesLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public class MotoAllRatesFragment extends Fragment implements
    LoadMotoRatesTask.Subscriber,
    SwipeRefreshLayout.OnRefreshListener,
    LoaderManager.LoaderCallbacks<RatesWithStats>,
    MotoAllRatesAdapter.ClickListener {

  /**
   * Bundle keys written by newInstance and read back in onCreate, so both sides must use the same
   * strings.
   */
  private static final String ARG_MOTO_ID = "motoId";
  private static final String ARG_MOTO_NAME = "motoName";

  /**
   * Request code that ties onActivityResult back to the rating screen started from the options
   * menu.
   */
  private static final int REQUEST_CODE_RATE_MOTO = 401;

  /**
   * Passed as the third argument of every LoadMotoRatesTask this fragment posts.
   */
  private static final int PAGE = 25;

  @BindView(R.id.catalog_moto_all_rates_rating_bar)
  RatingBar ratingBar;

  @BindView(R.id.catalog_moto_all_rates_rating_value)
  TextView ratingValue;

  @BindView(R.id.catalog_moto_all_rates_swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.catalog_moto_all_rates_recycler_view)
  RecyclerView recyclerView;

  @Inject
  TasksExecutor tasksExecutor;

  @Inject
  EventBusManager eventBusManager;

  @Inject
  Provider<UserSession> userSessionProvider;

  @Inject
  Provider<UserData> userDataProvider;

  @Inject
  IImageLoader imageLoader;

  private long motoId;

  private String motoName;

  /**
   * User id seen at onCreate or at the last onResume; a mismatch in onResume means a different
   * user is now signed in.
   */
  private long currentUserId;

  /**
   * Stats from the latest loader result; stays null until the first load finishes, and the options
   * menu allows for that.
   */
  private RateStats rateStats;

  /**
   * Puts the motorcycle id and name in the fragment's arguments so they survive the system
   * recreating the fragment.
   */
  public static MotoAllRatesFragment newInstance(long motoId, String motoName) {
    MotoAllRatesFragment f = new MotoAllRatesFragment();
    Bundle bundle = new Bundle();
    bundle.putLong(ARG_MOTO_ID, motoId);
    bundle.putString(ARG_MOTO_NAME, motoName);
    f.setArguments(bundle);
    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // Without arguments, motoId stays 0 and motoName stays null.
    if (getArguments() != null) {
      motoId = getArguments().getLong(ARG_MOTO_ID);
      motoName = getArguments().getString(ARG_MOTO_NAME);
    }

    // Injection must happen before userDataProvider is read on the next line.
    MotolifeApplication.getAppComponent().inject(this);
    currentUserId = userDataProvider.get().getUserId();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_catalog_moto_all_rates, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setHasFixedSize(false);
    swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
    swipeRefreshLayout.setOnRefreshListener(this);

    // Loader id 0; initLoader reconnects to an existing loader with this id instead of creating a
    // new one, so its data survives configuration changes.
    getLoaderManager().initLoader(0, null, this);
  }

  @Override
  public void onResume() {
    super.onResume();
    eventBusManager.registerSubscriber(this);

    // Example: currentUserId is 5 from onCreate and user 7 is now signed in; currentUserId becomes
    // 7 and the task is posted with true instead of false.
    long userId = userDataProvider.get().getUserId();
    boolean notify = false;

    if (currentUserId != userId) {
      currentUserId = userId;
      notify = true;
    }

    // Posted on every resume, including the first, so returning from the rating or profile screen
    // reloads the rates.
    tasksExecutor.postTask(new LoadMotoRatesTask(motoId, true, PAGE, 0), notify);
  }

  @Override
  public void onPause() {
    eventBusManager.unregisterSubscriber(this);
    super.onPause();
  }

  @Override
  public Loader<RatesWithStats> onCreateLoader(int id, Bundle args) {
    return new MotoAllRatesLoader(getActivity(), motoId, userDataProvider);
  }

  @Override
  public void onLoadFinished(Loader<RatesWithStats> loader, RatesWithStats data) {
    // A null result counts as a failure: a toast is shown and the host activity is closed.
    if (data == null) {
      ToastUtils.show(getActivity(), R.string.oops);
      getActivity().finish();
    } else {
      rateStats = data.getRateStats();

      ratingBar.setRating(rateStats.getRating());
      // The rating becomes text by string concatenation, so a rating of 4.5 with 12 rates passes
      // "4.5" and 12 to the format string.
      ratingValue.setText(
          getString(R.string.catalog_rating_descr, "" + rateStats.getRating(), rateStats.getTotalCount()));

      // Each load builds a new adapter over the result's rates; false tells RecyclerView not to
      // remove and recycle the current item views first.
      recyclerView.swapAdapter(
          new MotoAllRatesAdapter(getActivity(), data.getRates(), imageLoader, this),
          false);
    }
  }

  @Override
  public void onLoaderReset(Loader<RatesWithStats> loader) {

  }

  @Override
  public void onEventMainThread(LoadMotoRatesTask.StartedEvent event) {
    // setRefreshing goes through post, so it runs from the view's message queue rather than inside
    // the event callback.
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(true);
      }
    });
  }

  @Override
  public void onEventMainThread(LoadMotoRatesTask.FinishedEvent event) {
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  @Override
  public void onRefresh() {
    // Same task as in onResume, but the flag is always true here.
    tasksExecutor.postTask(new LoadMotoRatesTask(motoId, true, PAGE, 0), true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_catalog_moto_all_rates, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_catalog_moto_all_rates_add) {
      // Signed-out users get the host's sign-in dialog instead; the cast requires the host
      // activity to be an AbstractMotolifeActivity.
      if (userSessionProvider.get().isAuthenticated()) {
        // Before the first load, the rating screen opens with rate 0 and no review; otherwise it
        // is prefilled with the user's own rate and review.
        int currentRate = rateStats == null ? 0 : rateStats.getMyRate();
        String currentReview = rateStats == null ? null : rateStats.getMyReview();
        startActivityForResult(
            RateMotoActivity.getIntent(getActivity(), motoId, motoName, currentRate, currentReview),
            REQUEST_CODE_RATE_MOTO);
      } else {
        ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
      }
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_CODE_RATE_MOTO) {
      // Only a successful rating reloads the list; a cancelled rating screen leaves it as it is.
      if (resultCode == Activity.RESULT_OK) {
        onRefresh();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onRateClicked(long userId, String userName, String avatarUrl) {
    // The adapter hands over the tapped rate's author data, which goes unchanged to the public
    // profile screen.
    startActivity(PublicProfileActivity.getIntent(getActivity(), userId, userName, avatarUrl));
  }
}
