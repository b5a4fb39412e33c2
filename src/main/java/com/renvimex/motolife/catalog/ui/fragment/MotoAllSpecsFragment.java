/*
 * Shows the full specification list for one motorcycle under its name, with pull-to-refresh and an
 * edit action. The list comes from a loader started in onActivityCreated. onResume and onRefresh
 * each post a LoadMotoWithDataTask, and the task's start and finish events, received while the
 * fragment is resumed, switch the refresh spinner on and off. The edit menu item opens the spec
 * editing screen for the same motorcycle.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.renvimex.motolife.catalog.model.SpecValue;
import com.renvimex.motolife.catalog.task.LoadMotoWithDataTask;
import com.renvimex.motolife.catalog.ui.activity.ChangeMotoSpecsActivity;
import com.renvimex.motolife.catalog.ui.adapter.MotoAllSpecsAdapter;
import com.renvimex.motolife.catalog.ui.loader.MotoAllSpecsLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public class MotoAllSpecsFragment extends Fragment implements
    LoadMotoWithDataTask.Subscriber,
    SwipeRefreshLayout.OnRefreshListener,
    LoaderManager.LoaderCallbacks<List<SpecValue>> {

  /**
   * Bundle keys shared by newInstance and onCreate.
   */
  private static final String ARG_MOTO_ID = "motoId";
  private static final String ARG_MOTO_NAME = "motoName";

  @BindView(R.id.catalog_moto_all_specs_swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.mas_moto_name)
  TextView name;

  @BindView(R.id.catalog_moto_all_specs_recycler_view)
  RecyclerView recyclerView;

  @Inject
  TasksExecutor tasksExecutor;

  @Inject
  EventBusManager eventBusManager;

  @Inject
  Provider<UserSession> userSessionProvider;

  /**
   * Both keep their defaults, 0 and null, when the fragment has no arguments.
   */
  private long motoId;

  private String motoName;

  public static MotoAllSpecsFragment newInstance(long motoId, String motoName) {
    MotoAllSpecsFragment f = new MotoAllSpecsFragment();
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

    if (getArguments() != null) {
      motoId = getArguments().getLong(ARG_MOTO_ID);
      motoName = getArguments().getString(ARG_MOTO_NAME);
    }
    // Fields must be injected here, before onResume uses the executor and bus and before the
    // loader is created with the session provider.
    MotolifeApplication.getAppComponent().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_catalog_moto_all_specs, null);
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

    // The condensed font is read from the app's assets each time the activity is created, and it
    // is applied only to the name heading.
    Typeface robotoCondensedLight =
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf");
    name.setTypeface(robotoCondensedLight);
    name.setText(motoName);

    // Loader id 0 reuses an existing loader across configuration changes; its result replaces the
    // list adapter in onLoadFinished.
    getLoaderManager().initLoader(0, null, this);
  }

  @Override
  public void onResume() {
    super.onResume();
    eventBusManager.registerSubscriber(this);

    // Posted with false on every resume, while a user swipe posts the same task with true.
    tasksExecutor.postTask(new LoadMotoWithDataTask(motoId), false);
  }

  @Override
  public void onPause() {
    eventBusManager.unregisterSubscriber(this);
    super.onPause();
  }

  @Override
  public Loader<List<SpecValue>> onCreateLoader(int id, Bundle args) {
    // The session provider is passed in without calling get(), so the loader can read the session
    // itself.
    return new MotoAllSpecsLoader(getActivity(), motoId, userSessionProvider);
  }

  @Override
  public void onLoadFinished(Loader<List<SpecValue>> loader, List<SpecValue> data) {
    // Whatever list the loader returns goes into a new adapter; false keeps RecyclerView from
    // removing and recycling the current item views first.
    recyclerView.swapAdapter(new MotoAllSpecsAdapter(getActivity(), data), false);
  }

  @Override
  public void onLoaderReset(Loader<List<SpecValue>> loader) {

  }

  @Override
  public void onEventMainThread(LoadMotoWithDataTask.StartedEvent event) {
    // The spinner change is queued on the view rather than applied inside the bus callback.
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(true);
      }
    });
  }

  @Override
  public void onEventMainThread(LoadMotoWithDataTask.FinishedEvent event) {
    // Posted to the same queue so it runs after any pending set from the started event.
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(false);
      }
    });
  }

  @Override
  public void onRefresh() {
    tasksExecutor.postTask(new LoadMotoWithDataTask(motoId), true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_catalog_moto_all_specs, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_catalog_moto_all_specs_edit) {
      // No result is requested; when the user comes back, onResume posts the load task again.
      startActivity(ChangeMotoSpecsActivity.getIntent(getActivity(), motoId, motoName));
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
