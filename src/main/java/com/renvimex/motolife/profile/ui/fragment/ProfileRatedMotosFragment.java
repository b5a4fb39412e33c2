/*
 * Lists the motorcycles a profile has rated, with swipe-to-refresh, and opens a moto screen when a
 * row is tapped. Profile id, uuid and nickname arrive through the arguments bundle built in
 * newInstance and are unpacked in onCreate. Rows come from a RatedMotosLoader for profileId,
 * rendered by an adapter that also gets the injected image loader. LoadRatedMotosTask is posted on
 * each resume and swipe; its bus events drive the refresh spinner and route failures to the host
 * activity, and they arrive only between onResume and onPause.
 */
package com.renvimex.motolife.profile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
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

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.activity.MotoActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.profile.model.RatedMoto;
import com.renvimex.motolife.profile.task.LoadRatedMotosTask;
import com.renvimex.motolife.profile.ui.adapter.ProfileMotoClickListener;
import com.renvimex.motolife.profile.ui.adapter.ProfileRatedMotosAdapter;
import com.renvimex.motolife.profile.ui.loader.RatedMotosLoader;

import java.util.List;

import javax.inject.Inject;

public class ProfileRatedMotosFragment extends Fragment implements LoadRatedMotosTask.Subscriber,
                                                                   SwipeRefreshLayout.OnRefreshListener,
                                                                   LoaderManager.LoaderCallbacks<List<RatedMoto>>,
                                                                   ProfileMotoClickListener {
  /**
   * Shared by newInstance and wireParameters; changing one side alone breaks the round trip.
   */
  private static final String ARG_PROFILE_ID = "profileId";
  private static final String ARG_PROFILE_UUID = "profileUuid";
  private static final String ARG_PROFILE_NICKNAME = "profileNickname";

  private long profileId;
  private String uuid;
  private String nickname;

  /**
   * Holds whatever list the loader delivered last, also given to the adapter.
   */
  private List<RatedMoto> data;

  /**
   * Assigned by the binding class during ButterKnife.bind in onCreateView; package-private for
   * that reason.
   */
  @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.recycler_view) RecyclerView recyclerView;

  /**
   * Set by the members injector when onCreate calls inject; package-private so it can be written
   * from the same package.
   */
  @Inject TasksExecutor tasksExecutor;
  @Inject EventBusManager eventBusManager;
  @Inject IImageLoader imageLoader;

  /**
   * The framework rebuilds fragments through the empty constructor and restores only the
   * arguments, so the values live in the Bundle.
   */
  public static ProfileRatedMotosFragment newInstance(final long profileId, final String uuid, final String nickname) {
    ProfileRatedMotosFragment fragment = new ProfileRatedMotosFragment();
    Bundle args = new Bundle();
    args.putLong(ARG_PROFILE_ID, profileId);
    args.putString(ARG_PROFILE_UUID, uuid);
    args.putString(ARG_PROFILE_NICKNAME, nickname);
    fragment.setArguments(args);
    return fragment;
  }

  public ProfileRatedMotosFragment() {
    super();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Missing arguments leave profileId 0 and uuid null, which are still used for the loader and
    // task.
    if (getArguments() != null) {
      wireParameters();
    }
    setHasOptionsMenu(true);
    // Must precede onResume, which relies on eventBusManager and tasksExecutor.
    MotolifeApplication.getAppComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_swipe_recycler, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(false);

    swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
    swipeRefreshLayout.setOnRefreshListener(this);
    // Single loader with id 0; an existing one is reused across configuration changes and its
    // result redelivered. onCreate has already set profileId.
    getLoaderManager().initLoader(0, null, this);
  }

  @Override public void onResume() {
    super.onResume();
    // Subscribing first ensures the task's events have a receiver when they are posted.
    eventBusManager.registerSubscriber(this);
    // A resume never forces; only onRefresh passes true.
    loadData(false);
  }

  @Override public void onPause() {
    // Done before super.onPause so no bus event updates the views after pausing.
    eventBusManager.unregisterSubscriber(this);
    super.onPause();
  }

  @Override public Loader<List<RatedMoto>> onCreateLoader(final int id, final Bundle args) {
    return new RatedMotosLoader(getActivity(), profileId);
  }

  @Override public void onLoadFinished(final Loader<List<RatedMoto>> loader, final List<RatedMoto> data) {
    this.data = data;
    // Each delivered list gets a new adapter with the image loader; false keeps existing item
    // views available to it rather than removing and recycling them.
    recyclerView.swapAdapter(new ProfileRatedMotosAdapter(getActivity(), data, imageLoader, this), false);
  }

  @Override public void onLoaderReset(final Loader loader) {
  }

  @Override public void onEventMainThread(final LoadRatedMotosTask.StartedEvent event) {
    // Queued on the view so the spinner change happens after the refresh layout's pending layout
    // work.
    swipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        swipeRefreshLayout.setRefreshing(true);
      }
    });
  }

  @Override public void onEventMainThread(final LoadRatedMotosTask.FinishedEvent event) {
    // Spinner goes off whether the task succeeded or failed.
    swipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        swipeRefreshLayout.setRefreshing(false);
      }
    });
    // Non-SUCCESS results are handled by the host activity with the refresh layout; a host that is
    // not an AbstractMotolifeActivity makes the cast throw ClassCastException.
    if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
      ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(),
                                                                                            swipeRefreshLayout);
    }
  }

  @Override public void onRefresh() {
    loadData(true);
  }

  private void wireParameters() {
    // Absent keys yield 0 for the id and null for the strings.
    profileId = getArguments().getLong(ARG_PROFILE_ID);
    uuid = getArguments().getString(ARG_PROFILE_UUID);
    nickname = getArguments().getString(ARG_PROFILE_NICKNAME);
  }

  private void loadData(final boolean forceUpdate) {
    // Builds a fresh task from profileId and uuid each time and hands forceUpdate to the executor
    // as given.
    tasksExecutor.postTask(new LoadRatedMotosTask(profileId, uuid), forceUpdate);
  }

  @Override public void onMotoClicked(final long motoId) {
    // Called by the adapter, which got this fragment as its listener in onLoadFinished.
    startActivity(MotoActivity.getIntent(getActivity(), motoId));
  }

}
