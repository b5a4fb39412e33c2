/*
 * Shows a swipe-to-refresh list of top motorcycles for the single TopCategory stored in the
 * fragment arguments, and opens MotoActivity when a row is clicked. Each onResume posts a
 * LoadTopMotosTask through TasksExecutor, and a swipe posts it again with force set. The task's
 * started and finished events arrive over the event bus and turn the refresh spinner on and off.
 * The rows themselves come from TopMotosLoader, and each result replaces the adapter. The calls
 * must come in order: arguments are set through newInstance, injection happens in onCreate before
 * onResume uses the bus and executor, and views are bound in onCreateView before loader results
 * reach recyclerView.
 */
package com.renvimex.motolife.top.ui.fragment;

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
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.top.model.TopCategory;
import com.renvimex.motolife.top.model.TopMoto;
import com.renvimex.motolife.top.task.LoadTopMotosTask;
import com.renvimex.motolife.top.ui.adapter.TopMotosAdapter;
import com.renvimex.motolife.top.ui.loader.TopMotosLoader;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class TopMotoListFragment extends Fragment implements LoadTopMotosTask.Subscriber, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<TopMoto>>, TopMotosAdapter.OnMotoClickListener {

    /**
     * Bundle key under which newInstance writes the category and onCreate reads it back.
     */
    private static final String ARG_TOP_CATEGORY = "category";

    @Inject
    EventBusManager eventBusManager;
    @Inject
    Provider<UserSession> userSessionProvider;
    @Inject
    IImageLoader imageLoader;
    @Inject
    TasksExecutor tasksExecutor;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Recreated on every onLoadFinished rather than updated in place, so it always holds the
     * latest full list.
     */
    protected TopMotosAdapter adapter;
    protected LinearLayoutManager layoutManager;

    /**
     * Set once in onCreate and then handed to the loader, the adapter and every LoadTopMotosTask.
     */
    private TopCategory topCategory;

    /**
     * Passes the category through the arguments bundle rather than a constructor, because the
     * framework restores arguments when it recreates the fragment.
     */
    public static TopMotoListFragment newInstance(TopCategory topCategory) {
        TopMotoListFragment fragment = new TopMotoListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TOP_CATEGORY, topCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Парсим аргументы
        if (getArguments() != null) {
            topCategory = (TopCategory) getArguments().getSerializable(ARG_TOP_CATEGORY);
        }
        // Если аргументов нет, закрываем окно
        if (topCategory == null) {
            // With no category there is nothing to show, so the host activity is closed. The rest
            // of onCreate still runs.
            getActivity().finish();
        }

        // DI
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_top_motos_list, null);

        // Fills swipeRefreshLayout and recyclerView; the setup below depends on both being bound.
        ButterKnife.bind(this, rootView);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout.setColorSchemeResources(R.color.c1, R.color.c2, R.color.c3, R.color.c4);
        swipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is the only loader here. onCreateLoader builds a TopMotosLoader for
        // topCategory, and its results arrive in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so spinner events are handled only while
        // the fragment is resumed. A non-forced load is then posted.
        eventBusManager.registerSubscriber(this);

        // Загружаем данные
        loadData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public Loader<List<TopMoto>> onCreateLoader(int id, Bundle args) {
        return new TopMotosLoader(getActivity(), topCategory);
    }

    @Override
    public void onLoadFinished(Loader<List<TopMoto>> loader, List<TopMoto> data) {
    // swapAdapter with false keeps the existing item views instead of recycling all of them before
    // the new adapter binds.
    adapter = new TopMotosAdapter(getActivity(), topCategory, data, imageLoader, this);
        recyclerView.swapAdapter(adapter, false);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onMotoClicked(long id) {
        // The id comes from the clicked row through TopMotosAdapter.OnMotoClickListener.
        startActivity(MotoActivity.getIntent(getActivity(), id));
    }

    /**
     * Handles the bus event sent when a LoadTopMotosTask starts. post defers setRefreshing to the
     * view's message queue, so it runs after any pending layout.
     */
    public void onEventMainThread(LoadTopMotosTask.StartedEvent event) {
        // Стартуем SwipeRefresh
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    /**
     * Counterpart of the started handler; it hides the spinner the same deferred way.
     */
    public void onEventMainThread(LoadTopMotosTask.FinishedEvent event) {
        // Скрываем SwipeRefresh
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Пользователь обновил свайпом
     */
    public void onRefresh() {
        // Passes force = true, whereas onResume passes false, so the executor can tell a user
        // refresh from the automatic load.
        loadData(true);
    }

    private void loadData(boolean force) {
        // Each call builds a new task for the current category and hands it to the shared
        // executor.
        tasksExecutor.postTask(new LoadTopMotosTask(topCategory), force);
    }
}
