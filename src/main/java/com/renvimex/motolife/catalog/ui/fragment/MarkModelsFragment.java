/*
 * Shows the models of one motorcycle mark as a list, with pull-to-refresh, text search and an A–Z
 * index. The displayed list comes from a MarkModelsLoader, which reads the current search text
 * back through getSearchQuery. A LoadMarkModelsTask is posted on every resume and on every pull,
 * and its bus events switch the refresh spinner. Each loader result rebuilds the adapter and the
 * map from first letter to list position that the alphabet buttons scroll to. Tapping a model
 * opens either one motorcycle or the whole model line.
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
import com.renvimex.motolife.catalog.model.MarkModel;
import com.renvimex.motolife.catalog.task.LoadMarkModelsTask;
import com.renvimex.motolife.catalog.ui.activity.AddMotoActivity;
import com.renvimex.motolife.catalog.ui.activity.ModelLineActivity;
import com.renvimex.motolife.catalog.ui.activity.MotoActivity;
import com.renvimex.motolife.catalog.ui.adapter.MarkModelsAdapter;
import com.renvimex.motolife.catalog.ui.loader.MarkModelsLoader;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.SpacedRecyclerViewItemDecoration;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class MarkModelsFragment extends Fragment implements LoadMarkModelsTask.Subscriber,
        SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<MarkModel>>,
        MarkModelsAdapter.OnModelClickListener, MarkModelsLoader.CriteriaProvider {

    /**
     * newInstance writes this argument key and onCreate reads it.
     */
    private static final String ARG_MARK = "mark";

    @BindView(R.id.catalog_mark_models_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.catalog_mark_models_recycler_view)
    RecyclerView recyclerView;

    @Inject
    EventBusManager eventBusManager;
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    IImageLoader imageLoader;
    @Inject
    Provider<UserSession> userSessionProvider;

    /**
     * reloadModels sets this value before restarting the loader, and the loader reads it through
     * getSearchQuery. Closing or collapsing the search sets it to null.
     */
    private String searchQuery;
    private String mark;

    private LinearLayoutManager layoutManager;
    /**
     * Maps each lowercase first letter to the index of the first model that begins with it. It is
     * replaced together with the adapter in onLoadFinished, so alphabet clicks use positions from
     * the list currently shown.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();

    public static MarkModelsFragment newInstance(String mark) {
        MarkModelsFragment fragment = new MarkModelsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MARK, mark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mark = getArguments().getString(ARG_MARK);
        }
        // Without a mark there is nothing to load or pass to the loader, so the host activity is
        // closed.
        if (mark == null) {
            getActivity().finish();
        }
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalog_mark_models, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has bound the views. The layout manager is kept in a field
        // because alphabet clicks scroll through it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpacedRecyclerViewItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.content_spacing_half),
                1));

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Loader id 0 is the same id reloadModels restarts. initLoader reuses an existing loader
        // with that id across configuration changes and delivers its last result again.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBusManager.registerSubscriber(this);
        // The task is posted on every resume, so returning to the screen requests this mark's
        // models again. Pull-to-refresh posts the same task with true instead of false.
        tasksExecutor.postTask(new LoadMarkModelsTask(mark), false);
    }

    @Override
    public void onPause() {
        eventBusManager.unregisterSubscriber(this);
        super.onPause();
    }

    @Override
    public Loader<List<MarkModel>> onCreateLoader(final int id, final Bundle args) {
        // The fragment passes itself as the criteria provider, so the loader reads searchQuery
        // when it loads rather than a value fixed when it was created.
        return new MarkModelsLoader(getActivity(), mark, this);
    }

    @Override
    public void onLoadFinished(final Loader<List<MarkModel>> loader, final List<MarkModel> data) {
        // Each result replaces the whole adapter. The false argument keeps the existing item views
        // for reuse instead of removing them first.
        recyclerView.swapAdapter(new MarkModelsAdapter(getActivity(),
                data, this, imageLoader), false);
        initLetterPositions(data);
    }

    @Override
    public void onLoaderReset(final Loader loader) {
        //ignore
    }

    /**
     * First turns all 26 alphabet buttons back to the hint color, then scans the list in order. It
     * records the index where a new first letter begins and turns that letter's button to the
     * title color. Models "Africa", "Avenger", "Bandit", "banshee", "Zephyr" give a→0, b→2, z→4.
     * The positions are right only when models with the same first letter sit next to each other;
     * if a letter appears again after a different one, its later index overwrites the earlier one.
     */
    private void initLetterPositions(final List<MarkModel> data) {
        // restore color for all letters
        for (int id : letterIds.values()) {
            ((TextView) getActivity().findViewById(id))
                    .setTextColor(getResources().getColor(R.color.hint));
        }

        letterPositions = new HashMap<>();
        // The method returns after the reset, so a null or empty result leaves every letter grey
        // and an empty map that makes alphabet clicks do nothing.
        if (data == null || data.size() == 0) {
            return;
        }

        // The comparison starts from "~", which matches no alphabet key, so the first model always
        // records its letter at index 0.
        String prevLetter = "~";
        String currentLetter;
        for (int i = 0; i < data.size(); i++) {
            currentLetter = data.get(i).getModel().substring(0, 1).toLowerCase();
            if (prevLetter.equals(currentLetter)) {
                continue;
            }
            letterPositions.put(currentLetter, i);
            prevLetter = currentLetter;

            // set active color for active letters
            if (letterIds.containsKey(currentLetter)) {
                ((TextView) getActivity().findViewById(letterIds.get(currentLetter)))
                        .setTextColor(getResources().getColor(R.color.title));
            }
        }
    }

    @Override
    public void onEventMainThread(final LoadMarkModelsTask.StartedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onEventMainThread(final LoadMarkModelsTask.FinishedEvent event) {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Only failures go to the activity, together with the swipe layout; a successful finish
        // only stops the spinner.
        if (event.getTaskExecutionResult() != TaskExecutionResult.SUCCESS) {
            ((AbstractMotolifeActivity) getActivity()).handleNetworkAndGeneralErrorsSoft(
                    event.getTaskExecutionResult(), swipeRefreshLayout);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh posts the task with true, whereas onResume posts it with false.
        tasksExecutor.postTask(new LoadMarkModelsTask(mark), true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_catalog_add_moto) {
            // Adding a motorcycle requires an authenticated session. The session is fetched from
            // the provider at the moment of the tap, not at injection.
            if (userSessionProvider.get().isAuthenticated()) {
                startActivity(AddMotoActivity.getIntent(getActivity(), mark));
            } else {
                ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onModelClicked(final String model, final int type, final long lastMotoId) {
        // Type 1 with a positive last id opens that motorcycle directly; anything else opens the
        // model line. ("X", 1, 42) opens MotoActivity for 42, while ("X", 1, 0) and ("X", 2, 42)
        // open ModelLineActivity for the mark and "X".
        if (type == 1 && lastMotoId > 0) {
            // show Moto details activity
            startActivity(MotoActivity.getIntent(getActivity(), lastMotoId));
        } else {
            startActivity(ModelLineActivity.getIntent(getActivity(), mark, model));
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_catalog, menu);
        SearchManager searchManager =
                (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search_catalog);
        final SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(
                getActivity().getComponentName()));
        searchView.setQueryHint(getString(R.string.event_search_hint));
        // Every text change restarts the loader with the new text. Returning false from submit
        // leaves the submit to the SearchView's default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                reloadModels(newText);
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                reloadModels(null);
                return false;
            }
        });
        // Returning true from both callbacks lets the action item expand and collapse.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(final MenuItem menuItem) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(final MenuItem menuItem) {
                        // Clearing the text fires onQueryTextChange with an empty string and a
                        // reload. The next line then sets the query to null, so the last restart
                        // runs without a filter.
                        searchView.setQuery("", false);
                        reloadModels(null);
                        return true;
                    }
                });
    }

    private void reloadModels(final String query) {
        searchQuery = query;
        // restartLoader drops the current loader and builds a new one through onCreateLoader, so
        // the next result reflects the searchQuery just set.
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
    public void onAlphabetLetterClick(final TextView view) {
        // Before the first non-empty result there is nothing to scroll to. Letters that no model
        // starts with are ignored below.
        if (letterPositions.size() == 0) {
            return;
        }

        // The button text is lowercased to match the keys built in initLetterPositions, for
        // example "B" becomes "b".
        String letter = view.getText().toString().toLowerCase();
        if (!letterPositions.containsKey(letter)) {
            return;
        }
        int position = letterPositions.get(letter);
        // An offset of 0 puts the first model of that letter at the top of the list.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Fixed map from each lowercase letter to its alphabet button id, used to color the buttons in
     * initLetterPositions. Its keys must match the lowercase letters built there and in
     * onAlphabetLetterClick.
     */
    private static final HashMap<String, Integer> letterIds = new HashMap<String, Integer>() {{
        put("a", R.id.catalog_alphabet_a);
        put("b", R.id.catalog_alphabet_b);
        put("c", R.id.catalog_alphabet_c);
        put("d", R.id.catalog_alphabet_d);
        put("e", R.id.catalog_alphabet_e);
        put("f", R.id.catalog_alphabet_f);
        put("g", R.id.catalog_alphabet_g);
        put("h", R.id.catalog_alphabet_h);
        put("i", R.id.catalog_alphabet_i);
        put("j", R.id.catalog_alphabet_j);
        put("k", R.id.catalog_alphabet_k);
        put("l", R.id.catalog_alphabet_l);
        put("m", R.id.catalog_alphabet_m);
        put("n", R.id.catalog_alphabet_n);
        put("o", R.id.catalog_alphabet_o);
        put("p", R.id.catalog_alphabet_p);
        put("q", R.id.catalog_alphabet_q);
        put("r", R.id.catalog_alphabet_r);
        put("s", R.id.catalog_alphabet_s);
        put("t", R.id.catalog_alphabet_t);
        put("u", R.id.catalog_alphabet_u);
        put("v", R.id.catalog_alphabet_v);
        put("w", R.id.catalog_alphabet_w);
        put("x", R.id.catalog_alphabet_x);
        put("y", R.id.catalog_alphabet_y);
        put("z", R.id.catalog_alphabet_z);
    }};
}
