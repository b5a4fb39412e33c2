/*
 * Shows one motorcycle's details in a pull-to-refresh list. A loader supplies a list of
 * MotoDataForAdaper items, whose first item should carry the Moto, and every delivery replaces the
 * list's adapter. Separately, LoadMotoWithDataTask is posted on each resume and on each pull, and
 * its started and finished events arrive over the event bus to drive the spinner and report
 * errors. Adapter and dialog clicks open other screens; rating, editing and uploading need an
 * authenticated session and otherwise show a dialog. The share menu item builds a Facebook link
 * post from the loaded moto and its rating, and the SDK's result comes back through
 * onActivityResult to the callback manager.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.catalog.model.MotoDataForAdaper;
import com.renvimex.motolife.catalog.model.RateStats;
import com.renvimex.motolife.catalog.task.LoadMotoWithDataTask;
import com.renvimex.motolife.catalog.ui.activity.ChangeMotoLogoActivity;
import com.renvimex.motolife.catalog.ui.activity.ChangeMotoNameActivity;
import com.renvimex.motolife.catalog.ui.activity.ChangeMotoSpecsActivity;
import com.renvimex.motolife.catalog.ui.activity.ChangeMotoYearActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoAllRatesActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoAllSpecsActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoImageActivity;
import com.renvimex.motolife.catalog.ui.activity.RateMotoActivity;
import com.renvimex.motolife.catalog.ui.adapter.MotoWithDataAdapter;
import com.renvimex.motolife.catalog.ui.dialog.EditMotoSelectorDialog;
import com.renvimex.motolife.catalog.ui.loader.MotoWithDataLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class MotoFragment extends Fragment
    implements
        LoadMotoWithDataTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<List<MotoDataForAdaper>>,
        MotoWithDataAdapter.ClickListener, EditMotoSelectorDialog.SelectChangeTypeListener {

  /**
   * Bundle key that newInstance writes and onCreate reads back.
   */
  private static final String ARG_MOTO_ID = "motoId";
  /**
   * onActivityResult matches this code to refresh after a successful rating; every other code goes
   * on to the Facebook callback manager.
   */
  private static final int REQUEST_CODE_RATE_MOTO = 401;

  @Inject
  TasksExecutor tasksExecutor;
  @Inject
  IImageLoader imageLoader;
  @Inject
  EventBusManager eventBusManager;
  @Inject
  Provider<UserSession> userSessionProvider;
  @Inject
  Provider<UserData> userDataProvider;

  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  /**
   * Stays 0 when the fragment has no arguments, because that is Bundle.getLong's default.
   */
  private long motoId;
  /**
   * Set only by onLoadFinished, and only when the first item's value is a Moto, so it is null
   * until then; the name getters, sharing and the change handlers all check for null.
   */
  private Moto moto;
  /**
   * Last list the loader delivered, null included; shareEventOnFB scans it for the rating item.
   */
  private List<MotoDataForAdaper> motoData;
  /**
   * Created in initFacebook; it only learns of share outcomes when onActivityResult hands it
   * results.
   */
  private CallbackManager callbackManager;

  /**
   * User id seen at the last load, which onResume compares against the current one to decide
   * whether to force a reload.
   */
  private long currentUserId;

  /**
   * Passing the id through arguments rather than a constructor keeps it when the system recreates
   * the fragment.
   */
  public static MotoFragment newInstance(final long motoId) {
    MotoFragment fragment = new MotoFragment();

    Bundle args = new Bundle();
    args.putLong(ARG_MOTO_ID, motoId);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      motoId = getArguments().getLong(ARG_MOTO_ID);
    }

    setHasOptionsMenu(true);
    // Injection has to run before the next line, which already needs userDataProvider.
    MotolifeApplication.getAppComponent().inject(this);

    // Baseline user id, so the first onResume does not force a reload.
    currentUserId = userDataProvider.get().getUserId();
    initFacebook();
  }

  private void initFacebook() {
    // The SDK is initialised here before the CallbackManager and any ShareDialog are created.
    FacebookSdk.sdkInitialize(MotolifeApplication.getInstance());
    callbackManager = CallbackManager.Factory.create();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setHasFixedSize(false);

    swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
    swipeRefreshLayout.setOnRefreshListener(this);

    // Loader id 0 with callbacks to this fragment; initLoader reuses a loader that already exists,
    // for example after a configuration change, instead of creating a new one.
    getLoaderManager().initLoader(0, null, this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registered only while resumed, so task events reach the fragment only when it is visible;
    // onPause undoes this.
    eventBusManager.registerSubscriber(this);

    // Force a reload when the logged-in user has changed since the last load
    final long userId = userDataProvider.get().getUserId();
    // Example: the last load ran as user 5 and user 7 is now logged in, so the flag becomes true
    // and currentUserId becomes 7, and the next resume is not forced again.
    boolean updatingForced = false;
    if (currentUserId != userId) {
      currentUserId = userId;
      updatingForced = true;
    }
    // The task is posted on every resume, and the second argument is true only after a user
    // change.
    tasksExecutor.postTask(new LoadMotoWithDataTask(motoId), updatingForced);
  }

  @Override
  public void onPause() {
    eventBusManager.unregisterSubscriber(this);
    super.onPause();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_moto, menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.action_moto_share) {
      shareEventOnFB();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Sharing does nothing until both the moto and the loaded list are present.
   */
  private void shareEventOnFB() {
    if (moto == null || motoData == null) {
      return;
    }

    // Stays empty when the list has no RATING item, so the description is then blank.
    String ratingText = "";
    for (MotoDataForAdaper data : motoData) {
      // Only the first RATING item is used; break skips the rest.
      if (data.getType().equals(MotoDataForAdaper.Type.RATING)) {
        RateStats stats = (RateStats) data.getValue();
        // The rating becomes text by concatenating it with an empty string and is passed to the
        // format string together with the total count.
        ratingText = getString(R.string.catalog_moto_share_descr, stats.getRating() + "", stats.getTotalCount());
        break;
      }
    }

    // The title reads mark, model, comma, year; for mark "M", model "X" and year 2010 that gives
    // "M X, 2010".
    ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
        .setContentUrl(Uri.parse("http://vehicle-listing.example/install"))
        .setContentTitle(moto.getMark() + " " + moto.getModel() + ", " +moto.getProductionYear())
        .setContentDescription(ratingText);

    // An image is attached only when the logo URL is neither null nor empty.
    if (!TextUtils.isEmpty(moto.getLogoUrl())) {
      builder.setImageUrl(Uri.parse(moto.getLogoUrl()));
    }

    ShareDialog shareDialog = new ShareDialog(this);
    // The callback fires only through callbackManager, which in turn depends on onActivityResult
    // forwarding to it.
    shareDialog.registerCallback(callbackManager, shareCallback);
    shareDialog.show(builder.build(), ShareDialog.Mode.AUTOMATIC);
  }

  /**
   * Each outcome is only logged, and nothing in the UI changes.
   */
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

  @Override
  public Loader<List<MotoDataForAdaper>> onCreateLoader(final int id, final Bundle args) {
    // Creates the loader with the moto id and the session provider; it runs once for the
    // initLoader call in onActivityCreated.
    return new MotoWithDataLoader(getActivity(), motoId, userSessionProvider);
  }

  @Override
  public void onLoadFinished(final Loader<List<MotoDataForAdaper>> loader, final List<MotoDataForAdaper> data) {
    // Stored even when null, and a null list is handed to the new adapter as well.
    this.motoData = data;
    if (data != null) {
      if (data.size() > 0) {
        // Only position 0 is checked for the Moto; a list whose first value is of another type
        // leaves moto and the title unchanged.
        Object result = data.get(0).getValue();
        if (result != null && result instanceof Moto) {
          moto = (Moto) result;
          ((AbstractMotolifeActivity) getActivity()).getSupportActionBar().setTitle(getMotoNameShort());
        }
      }
    }
    // Every delivery gets a new adapter; passing false keeps the current item views instead of
    // recycling them all during the swap.
    recyclerView.swapAdapter(new MotoWithDataAdapter(getActivity(), data, imageLoader, this), false);
  }

  @Override
  public void onLoaderReset(final Loader loader) {

  }

  /**
   * Returns null until the moto is loaded, and callers pass that null on to the screens they open.
   */
  private String getMotoNameShort() {
    if (moto == null) return null;
    return moto.getMark() + " " + moto.getModel();
  }

  private String getMotoNameFull() {
    if (moto == null) return null;
    return moto.getMark() + " " + moto.getModel() + ", " + moto.getProductionYear();
  }

  @Override
  public void onEventMainThread(final LoadMotoWithDataTask.StartedEvent event) {
    // Posted to the view's queue so the spinner change runs after any pending layout, and it also
    // runs on the view's thread.
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(true);
      }
    });
  }

  @Override
  public void onEventMainThread(final LoadMotoWithDataTask.FinishedEvent event) {
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(false);
      }
    });
    // Any non-success result is handed to the host activity's soft error handling, with the swipe
    // layout as the view to attach it to.
    if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
      ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), swipeRefreshLayout);
    }
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh, and a successful rating through onActivityResult, both post a load with the
    // forced flag set.
    tasksExecutor.postTask(new LoadMotoWithDataTask(motoId), true);
  }

  @Override
  public void onViewAllSpecsClicked() {
    startActivity(MotoAllSpecsActivity.getIntent(getActivity(), motoId, getMotoNameFull()));
  }

  @Override
  public void onViewAllRatesClicked() {
    startActivity(MotoAllRatesActivity.getIntent(getActivity(), motoId, getMotoNameShort()));
  }

  @Override
  public void onRateMotoClicked(final RateStats stats) {
    // Signed-in users get the rating screen prefilled from stats with their previous rate and
    // review; signed-out users get a dialog instead.
    if (userSessionProvider.get().isAuthenticated()) {
      startActivityForResult(
          RateMotoActivity.getIntent(getActivity(), motoId, getMotoNameShort(), stats.getMyRate(), stats.getMyReview()),
          REQUEST_CODE_RATE_MOTO
      );
    } else {
      ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
    }
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // A successful rating triggers a forced reload; for any other request code, super runs first
    // and then the Facebook callback manager gets the result.
    if (requestCode == REQUEST_CODE_RATE_MOTO) {
      if (resultCode == Activity.RESULT_OK) {
        onRefresh();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onEditSpecsClicked() {
    // This fragment becomes the dialog's listener, so picking an option calls one of the four
    // onChange*Selected methods below.
    if (userSessionProvider.get().isAuthenticated()) {
      EditMotoSelectorDialog dialog = EditMotoSelectorDialog.newInstance();
      dialog.setSelectChangeTypeListener(this);
      dialog.show(getFragmentManager(), "editMotoSelectorDialog");
    } else {
      ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
    }
  }

  @Override
  public void onChangeNameSelected() {
    // Each value is null when the moto has not loaded yet.
    String mark = moto == null ? null : moto.getMark();
    String model = moto == null ? null : moto.getModel();
    Integer productionYear = moto == null ? null : moto.getProductionYear();
    startActivity(ChangeMotoNameActivity.getIntent(getActivity(), motoId, mark, model, productionYear));
  }

  @Override
  public void onChangeYearSelected() {
    String mark = moto == null ? null : moto.getMark();
    String model = moto == null ? null : moto.getModel();
    Integer productionYear = moto == null ? null : moto.getProductionYear();
    startActivity(ChangeMotoYearActivity.getIntent(getActivity(), motoId, mark, model, productionYear));
  }

  @Override
  public void onChangeLogoSelected() {
    String mark = moto == null ? null : moto.getMark();
    String model = moto == null ? null : moto.getModel();
    Integer productionYear = moto == null ? null : moto.getProductionYear();
    startActivity(ChangeMotoLogoActivity.getIntent(getActivity(), motoId, mark, model, productionYear));
  }

  @Override
  public void onChangeSpecsSelected() {
    String motoText;
    if (moto == null) {
      motoText = null;
    } else {
      // "%s %s (%d)" gives "M X (2010)" for mark "M", model "X" and year 2010.
      motoText = String.format("%s %s (%d)", moto.getMark(), moto.getModel(), moto.getProductionYear());
    }
    startActivity(ChangeMotoSpecsActivity.getIntent(getActivity(), motoId, motoText));
  }

  @Override
  public void onImageClicked(final String logoUrl) {
    // Viewing the image does not check the session.
    startActivity(MotoImageActivity.getIntent(getActivity(), logoUrl));
  }

  @Override
  public void onUploadImageClicked(final String mark, final String model, final int productionYear) {
    if (userSessionProvider.get().isAuthenticated()) {
      startActivity(ChangeMotoLogoActivity.getIntent(getActivity(), motoId, mark, model, productionYear));
    } else {
      ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
    }
  }

  @Override
  public void onReviewClicked(final long userId, final String userName, final String userPhotoUrl) {
    // Opening a reviewer's public profile does not check the session.
    startActivity(PublicProfileActivity.getIntent(getActivity(), userId, userName, userPhotoUrl));
  }
}
