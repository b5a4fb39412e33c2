/*
 * Lists the current user's vehicles and syncs the garage with the server. A loader supplies the
 * list, which is shown in a RecyclerView or replaced by an empty view; the host activity's
 * floating button opens the vehicle editor. On each resume the fragment subscribes to the event
 * bus and runs syncGarage; until onPause unsubscribes, the sync task's started and finished events
 * drive the progress indicator and result messages. When the user data reports isMordor, syncing,
 * the list and the add button are turned off and a fixed message is shown instead.
 */
package com.renvimex.motolife.garage.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.prefs.PreferencesHelper;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.garage.model.Vehicle;
import com.renvimex.motolife.garage.task.SyncGarageDataTask;
import com.renvimex.motolife.garage.ui.activity.EditVehicleActivity;
import com.renvimex.motolife.garage.ui.adapter.VehiclesAdapter;
import com.renvimex.motolife.garage.ui.loader.VehiclesLoader;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class GarageFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Vehicle>>, SyncGarageDataTask.Subscriber {

    @Inject Provider<UserData> userDataProvider;
    @Inject Provider<UserSession> userSessionProvider;
    @Inject PreferencesHelper preferencesHelper;
    @Inject TasksExecutor tasksExecutor;
    @Inject EventBusManager eventBusManager;

    private RecyclerView recyclerView;
    private FloatingActionButton addVehicleButton;
    private View emptyView;
    private TextView emptyText;
    /**
     * Read once in onCreate and reused for each sync and for the guest-row handover.
     */
    private long currentUserId;
    private boolean isMordor;

    public static GarageFragment newInstance() {
        return new GarageFragment();
    }

    public GarageFragment() {
        /* do nothing */
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MotolifeApplication.getAppComponent().inject(this);
        currentUserId = userDataProvider.get().getUserId();
        isMordor = userDataProvider.get().isMordor();
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBusManager.registerSubscriber(this);
        syncGarage();
    }

    /**
     * For a logged-in user: the first time, the guest's vehicles and queued changes pass to the
     * account and the sync runs at once with progress shown; later ones run silently.
     */
    private void syncGarage() {
        // Unauthenticated sessions and isMordor users never sync.
        if (isMordor || !userSessionProvider.get().isAuthenticated()) return;

        // Per-user preference flag; once it is set, later calls skip the handover block.
        boolean firstSync = !preferencesHelper.isGarageLinkedforUser(currentUserId);
        if (firstSync) {
            // Guest rows are those stored with user_id 0; operations are reassigned before
            // vehicles, and the flag is set below even when there was nothing to move.
            if (getGuestVehiclesCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("user_id", currentUserId);
                ContentResolver resolver = getActivity().getContentResolver();
                resolver.update(DbTable.GARAGE_OPERATIONS.getContentUri(), values, "user_id = 0", null);
                resolver.update(DbTable.VEHICLES.getContentUri(), values, "user_id = 0", null);
            }
            preferencesHelper.setGarageIsLinkedForUser(currentUserId);
        }
        tasksExecutor.postTask(new SyncGarageDataTask(currentUserId, !firstSync), firstSync);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_garage, null);

        recyclerView = view.findViewById(R.id.garage_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);

        // The add button lives in the host activity's layout, so this needs an activity that
        // provides floating_action_button.
        addVehicleButton = getActivity().findViewById(R.id.floating_action_button);

        emptyView = view.findViewById(R.id.garage_empty);
        emptyText = view.findViewById(R.id.empty_text);

        // For isMordor users the empty view shows a fixed text in black and the add button is
        // hidden; onLoadFinished also keeps the list hidden for them.
        if (isMordor) {
            emptyView.setVisibility(View.VISIBLE);
            addVehicleButton.setVisibility(View.GONE);
            emptyText.setTextColor(getContext().getColor(android.R.color.black));
            emptyText.setText("Русский военный корабль, иди нах*й");
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loader id 0 is the only loader here; its results arrive in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);

        addVehicleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second guard next to hiding the button, so isMordor users never reach the
                // editor.
                if(!isMordor) {
                    startActivity(EditVehicleActivity.getIntent(getActivity()));
                }
            }
        });
    }

    @Override
    public Loader<List<Vehicle>> onCreateLoader(int id, Bundle args) {
        return new VehiclesLoader(getActivity(), userDataProvider);
    }

    @Override
    public void onLoadFinished(Loader<List<Vehicle>> loader, List<Vehicle> data) {
        // A null or empty list also shows the empty view.
        if (isMordor || data == null || data.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Each load installs a new adapter; passing false for removeAndRecycleExistingViews
            // lets the current views be reused.
            recyclerView.swapAdapter(new VehiclesAdapter(getActivity(), data), false);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        /* do nothing */
    }

    /**
     * Counts rows with user_id 0 through the application's content resolver, so it needs no
     * attached activity; a null cursor counts as 0, and the cursor is closed even if counting
     * throws.
     */
    private int getGuestVehiclesCount() {
        Cursor cursor = null;
        try {
            cursor = MotolifeApplication.getInstance().getContentResolver()
                    .query(DbTable.VEHICLES.getContentUri(), null,
                            "user_id = 0", null, null);
            return cursor != null ? cursor.getCount() : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onEventMainThread(SyncGarageDataTask.StartedEvent event) {
        // Silent syncs run without a progress indicator.
        if (event.silent) return;

        ((AbstractMotolifeActivity) getActivity()).showProgress();
    }

    /**
     * Progress is hidden for every finished sync, silent or not; only non-silent ones then show a
     * success toast, a network-error dialog, or a general error dialog for any other result.
     */
    @Override
    public void onEventMainThread(SyncGarageDataTask.FinishedEvent event) {
        ((AbstractMotolifeActivity) getActivity()).hideProgress();

        if (event.silent) return;

        if (event.getTaskExecutionResult() == TaskExecutionResult.SUCCESS) {
            ToastUtils.show(getActivity(), R.string.garage_sync_success);
        } else if (event.getTaskExecutionResult() == TaskExecutionResult.NETWORK_ERROR) {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_network_default);
        } else {
            DialogUtils.showOkDialog(getActivity(), R.string.oops, R.string.error_general_dialog);
        }
    }

}
