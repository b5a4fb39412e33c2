/*
 * Lists motorcycle marks with pull-to-refresh, a search box, an A to Z strip that jumps to the
 * first mark of a letter, and a menu action to add a motorcycle. A MarksLoader supplies the marks
 * and asks this fragment for the current search query. Every query change, close or collapse
 * stores the new query and restarts that loader. Every result replaces the adapter and rebuilds
 * the letter index. While resumed, the fragment listens on the event bus, posts the mark and spec
 * loading tasks, and shows or hides the refresh spinner from the mark task's started and finished
 * events.
 */
package com.renvimex.motolife.catalog.ui.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Mark;
import com.renvimex.motolife.catalog.task.LoadMarksTask;
import com.renvimex.motolife.catalog.task.LoadSpecsTask;
import com.renvimex.motolife.catalog.ui.activity.AddMotoActivity;
import com.renvimex.motolife.catalog.ui.activity.MarkModelsActivity;
import com.renvimex.motolife.catalog.ui.adapter.MarksAdapter;
import com.renvimex.motolife.catalog.ui.loader.MarksLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class CatalogFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Mark>>, LoadMarksTask.Subscriber, SwipeRefreshLayout.OnRefreshListener, MarksAdapter.OnMarkClickListener, MarksLoader.CriteriaProvider {

  @BindView(R.id.catalog_root_layout)
  View rootLayout;

  @BindView(R.id.catalog_swipe_refresh_layout)
  SwipeRefreshLayout swipeRefreshLayout;

  @BindView(R.id.catalog_recycler_view)
  RecyclerView recyclerView;

  @Inject
  EventBusManager eventBusManager;

  @Inject
  TasksExecutor tasksExecutor;

  @Inject
  Provider<UserSession> userSessionProvider;

  /**
   * Read by MarksLoader through getSearchQuery. It becomes null when the search is closed or
   * collapsed.
   */
  private String searchQuery;
  private LinearLayoutManager layoutManager;
  /**
   * Maps a lowercased first letter to the list index of the first mark starting with it. The map
   * is empty until a load finishes.
   */
  private HashMap<String, Integer> letterPositions = new HashMap<>();

  public static CatalogFragment newInstance() {
    return new CatalogFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    MotolifeApplication.getAppComponent().inject(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Subscribing before posting the tasks lets this fragment receive their started and finished
    // events.
    eventBusManager.registerSubscriber(this);
    // Posted with false, whereas a manual pull-to-refresh posts the mark task with true.
    tasksExecutor.postTask(new LoadMarksTask(), false);
    tasksExecutor.postTask(new LoadSpecsTask(), false);
  }

  @Override
  public void onPause() {
    // Unsubscribing before super.onPause stops task events from reaching this fragment while it is
    // paused.
    eventBusManager.unregisterSubscriber(this);
    super.onPause();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null root, the layout params of the layout's root element are not applied against any
    // parent.
    View view = inflater.inflate(R.layout.fragment_catalog, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
    swipeRefreshLayout.setOnRefreshListener(this);
    // Loader id 0 is also used by reloadMarks. initLoader reconnects to an existing loader with
    // this id instead of starting a new one.
    getLoaderManager().initLoader(0, null, this);
  }

  @NonNull
  @Override
  public Loader<List<Mark>> onCreateLoader(int id, @Nullable Bundle args) {
    return new MarksLoader(getActivity(), this);
  }

  @Override
  public void onLoadFinished(@NonNull Loader<List<Mark>> loader, List<Mark> data) {
    // A fresh adapter is built for each result. The letter index is rebuilt from the same list so
    // the positions it stores match that list.
    recyclerView.swapAdapter(new MarksAdapter(getActivity(), data, this), false);
    initLetterPositions(data);
  }

  @Override
  public void onLoaderReset(@NonNull Loader loader) { }

  private void initLetterPositions(List<Mark> data) {
    // A new map is created so that letters from an earlier result never remain.
    letterPositions = new HashMap<>();
    if(data != null && data.size() != 0) {
      String lastLetter = "~"; //sentinel that no real mark name starts with
      String currentLetter = "";
      for(int i = 0; i < data.size(); i++) {
        // Only the start of each run of one letter is stored, and a later run overwrites an
        // earlier one. For Aprilia, BMW, Aeon the map ends as a to 2 and b to 1, so the list
        // should be grouped by first letter. An empty mark name makes substring(0, 1) throw.
        currentLetter = data.get(i).getMark().substring(0, 1).toLowerCase();
        if(!lastLetter.equals(currentLetter)) {
          letterPositions.put(currentLetter, i);
          lastLetter = currentLetter;
        }
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Adding a motorcycle needs an authenticated session. Otherwise the host activity, which must
    // be an AbstractMotolifeActivity for the cast to succeed, shows its not-authenticated dialog.
    if(item.getItemId() == R.id.action_catalog_add_moto) {
      if(userSessionProvider.get().isAuthenticated())
        startActivity(AddMotoActivity.getIntent(getActivity()));
      else ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onEventMainThread(LoadMarksTask.StartedEvent event) {
    // The spinner change is queued on the view's message queue rather than set directly inside the
    // event handler.
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(true);
      }
    });
  }

  @Override
  public void onEventMainThread(LoadMarksTask.FinishedEvent event) {
    swipeRefreshLayout.post(new Runnable() {
      @Override
      public void run() {
        swipeRefreshLayout.setRefreshing(false);
      }
    });
    // Only failures are reported, through the activity's soft error handling against the root
    // layout.
    if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS)
      ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(event.getTaskExecutionResult(), rootLayout);
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh repeats only the mark task, with true; spec loading is not posted again
    // here.
    tasksExecutor.postTask(new LoadMarksTask(), true);
  }

  @Override
  public void onMarkClicked(String markName) {
    startActivity(MarkModelsActivity.getIntent(getActivity(), markName));
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_catalog, menu);

    // The SearchView is tied to the host activity's searchable configuration through
    // SearchManager.
    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
    MenuItem searchItem = menu.findItem(R.id.action_search_catalog);
    final SearchView searchView = (SearchView) searchItem.getActionView();
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    searchView.setQueryHint(getString(R.string.event_search_hint));
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }

      @Override
      public boolean onQueryTextChange(String query) {
        reloadMarks(query);
        return false;
      }
    });
    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        reloadMarks(null);
        return false;
      }
    });

    MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
      @Override
      public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
      }

      @Override
      public boolean onMenuItemActionCollapse(MenuItem item) {
        // Clearing with submit false avoids a query submission. The clear also reports an empty
        // text change, so collapsing after typing bm restarts the loader once with an empty query
        // and again with null.
        searchView.setQuery("", false);
        reloadMarks(null);
        return true;
      }
    });
  }

  private void reloadMarks(String query) {
    this.searchQuery = query;
    // The query must be stored before the restart, because the new MarksLoader reads it through
    // getSearchQuery.
    getLoaderManager().restartLoader(0, null, this);
  }

  @Override
  public String getSearchQuery() {
    return searchQuery;
  }

  @OnClick({R.id.catalog_alphabet_a, R.id.catalog_alphabet_b, R.id.catalog_alphabet_c,
      R.id.catalog_alphabet_d, R.id.catalog_alphabet_e, R.id.catalog_alphabet_f,
      R.id.catalog_alphabet_g, R.id.catalog_alphabet_h, R.id.catalog_alphabet_i,
      R.id.catalog_alphabet_j, R.id.catalog_alphabet_k, R.id.catalog_alphabet_l,
      R.id.catalog_alphabet_m, R.id.catalog_alphabet_n, R.id.catalog_alphabet_o,
      R.id.catalog_alphabet_p, R.id.catalog_alphabet_q, R.id.catalog_alphabet_r,
      R.id.catalog_alphabet_s, R.id.catalog_alphabet_t, R.id.catalog_alphabet_u,
      R.id.catalog_alphabet_v, R.id.catalog_alphabet_w, R.id.catalog_alphabet_x,
      R.id.catalog_alphabet_y, R.id.catalog_alphabet_z})
  public void onAlphabetLetterClick(TextView letterTextView) {
    // Nothing happens before the first load, or when no mark starts with the clicked letter.
    if(letterPositions.size() == 0)
      return;
    // Lowercased to match the keys built in initLetterPositions.
    String clickedLetter = letterTextView.getText().toString().toLowerCase();
    if(letterPositions.containsKey(clickedLetter) == false)
      return;
    int position = letterPositions.get(clickedLetter);
    // Offset 0 puts the first mark of that letter at the top of the visible list.
    layoutManager.scrollToPositionWithOffset(position, 0);
  }
}
