/*
 * Shows the place categories in a two-column grid and offers a menu action to create a place. The
 * @Inject fields are filled in onCreate; the grid's layout manager and adapter are attached in
 * onActivityCreated, after onCreateView has found the recycler view. Every resume posts a user
 * profile load to the task executor. Creating a place needs an authenticated session; otherwise
 * the hosting activity, which must be an AbstractMotolifeActivity, shows its not-authenticated
 * dialog.
 */
package com.renvimex.motolife.places.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.SpacedRecyclerViewItemDecoration;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.places.ui.adapter.CategoriesAdapter;
import com.renvimex.motolife.settings.ui.activity.EditMyPlaceActivity;
import com.renvimex.motolife.user.task.LoadUserProfileTask;

import javax.inject.Inject;
import javax.inject.Provider;

public class CategoriesFragment extends Fragment {

    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    Provider<UserSession> userSessionProvider;

    /**
     * Set in onCreateView and used in onActivityCreated, which runs after it.
     */
    private RecyclerView recyclerView;

    public static CategoriesFragment newInstance() {
        final CategoriesFragment fragment = new CategoriesFragment();
        return fragment;
    }

    public CategoriesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        // Must run before onResume, which uses tasksExecutor.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_places_categories, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.categories_recycler_view);

        // The column count 2 given to the decoration should stay equal to the grid span of 2 set
        // in onActivityCreated.
        SpacedRecyclerViewItemDecoration decoration = new SpacedRecyclerViewItemDecoration(getResources().getDimensionPixelSize(R.dimen.event_card_spacing),
                2);
        recyclerView.addItemDecoration(decoration);

        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new CategoriesAdapter(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from EditMyPlaceActivity also posts it.
        tasksExecutor.postTask(new LoadUserProfileTask(true), false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_places_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_create_place) {

            if(userSessionProvider.get().isAuthenticated()) {
                startActivity(EditMyPlaceActivity.getIntent(getActivity()));
            } else {
                ((AbstractMotolifeActivity) getActivity()).showNotAuthenticatedDialog();
            }

            // The tap is consumed in both branches, so it is never passed on to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
