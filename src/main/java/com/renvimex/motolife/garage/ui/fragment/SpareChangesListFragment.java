/*
 * Shows the change history of one spare and lets the user add, edit or delete changes, or delete
 * the spare itself. onActivityCreated loads the spare row by the id from the arguments, sets the
 * title and only then starts the loader. This order matters because onCreateLoader reads spare to
 * find the owning vehicle's mileage, which it hands to SpareChangesLoader. onLoadFinished installs
 * a new SpareChangesAdapter or shows the empty view. The context-menu handlers work on the
 * adapter's selected change. Each delete that removes rows also saves a GarageOperation DELETE
 * entry keyed by the deleted record's uid.
 */
package com.renvimex.motolife.garage.ui.fragment;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.garage.model.GarageOperation;
import com.renvimex.motolife.garage.model.Spare;
import com.renvimex.motolife.garage.model.SpareChange;
import com.renvimex.motolife.garage.model.Vehicle;
import com.renvimex.motolife.garage.ui.activity.EditSpareChangeActivity;
import com.renvimex.motolife.garage.ui.activity.GarageActivity;
import com.renvimex.motolife.garage.ui.activity.VehicleActivity;
import com.renvimex.motolife.garage.ui.adapter.SpareChangesAdapter;
import com.renvimex.motolife.garage.ui.loader.SpareChangesLoader;

import java.util.List;

public class SpareChangesListFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<SpareChange>> {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String ARG_SPARE_ID = "spareId";

    private TextView title;
    private RecyclerView recyclerView;
    private View emptyView;
    private FloatingActionButton addChangeButton;

    /**
     * Bundle.getLong without a default returns 0 when the key is absent; 0 passes the spareId < 0
     * check, so only a failed row lookup closes the activity in that case.
     */
    private long spareId;
    /**
     * Set only in onActivityCreated. onCreateLoader, the title and the options-menu handlers
     * depend on it.
     */
    private Spare spare;

    /**
     * Holds the adapter of the last non-empty load and is null otherwise, which is what the
     * context-menu handlers check.
     */
    private SpareChangesAdapter adapter;

    public static SpareChangesListFragment newInstance(long spareId) {
        SpareChangesListFragment fragment = new SpareChangesListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_SPARE_ID, spareId);
        fragment.setArguments(args);
        return fragment;
    }

    public SpareChangesListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            spareId = getArguments().getLong(ARG_SPARE_ID);
        }
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spare_changes_list, container, false);
        title = (TextView) view.findViewById(R.id.spare_changes_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.spare_changes_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        addChangeButton = (FloatingActionButton) view.findViewById(R.id.spare_changes_add);
        addChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the overload that takes the spare id and a boolean, unlike the edit path,
                // which passes a change id.
                startActivity(EditSpareChangeActivity.getIntent(getActivity(), spareId, true));
            }
        });
        emptyView = view.findViewById(R.id.spare_changes_empty);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (spareId < 0) {
            getActivity().finish();
        }
        Cursor cursor = getActivity().getContentResolver().query(
                Uri.withAppendedPath(DbTable.SPARES.getContentUri(), Long.toString(spareId)),
                null,
                null,
                null,
                null
        );

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            spare = Spare.getFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        // The return here keeps the title setup and initLoader from running without a spare, since
        // both read it.
        if (spare == null) {
            getActivity().finish();
            return;
        }
        title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf"));
        title.setText(spare.getSpare());

        // initLoader with id 0 reuses an existing loader of that id, for example after a
        // configuration change, rather than creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<SpareChange>> onCreateLoader(int id, Bundle args) {
        // Mileage is looked up once, when the loader is created; if the vehicle row is missing, 0
        // is passed to the loader.
        Cursor cursor = getActivity().getContentResolver().query(
                Uri.withAppendedPath(DbTable.VEHICLES.getContentUri(), Long.toString(spare.getVehicleId())),
                null,
                null,
                null,
                null
        );

        int vehicleMileage = 0;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            Vehicle vehicle = Vehicle.getFromCursor(cursor);
            vehicleMileage = vehicle.getMileage();
        }
        if (cursor != null) {
            cursor.close();
        }
        return new SpareChangesLoader(getActivity(), spare, vehicleMileage);
    }

    @Override
    public void onLoadFinished(Loader<List<SpareChange>> loader, List<SpareChange> data) {
        // A null or empty result shows the empty view and hides the list.
        if (data != null && data.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new SpareChangesAdapter(getActivity(), data);
            // swapAdapter with false keeps the existing item views for reuse by the new adapter
            // instead of recycling them all.
            recyclerView.swapAdapter(adapter, false);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // Clearing the adapter makes the edit and remove context actions do nothing, while
            // still reporting the item as handled.
            adapter = null;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // do nothing
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.spare_change_edit:
                if (adapter != null) {
                    startActivity(EditSpareChangeActivity.getIntent(getActivity(), adapter.getSelectedChangeId()));
                }
                return true;
            case R.id.spare_change_remove:
                if (adapter != null) {
                    deleteSpare();
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Deletes the adapter's selected change after confirmation. The change row is read first
     * because its uid is needed for the GarageOperation entry, and it can no longer be read once
     * the row is deleted.
     */
    private void deleteSpare() {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        alert.setMessage(getString(R.string.alert_delete_moto, adapter.getSelectedChangeName()));
        alert.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The selection is read when OK is pressed, not when the dialog is built.
                long changeId = adapter.getSelectedChangeId();
                ContentResolver contentResolver = getActivity().getContentResolver();

                Cursor cursor = contentResolver.query(
                        Uri.withAppendedPath(DbTable.SPARE_CHANGES.getContentUri(), Long.toString(changeId)),
                        null,
                        null,
                        null,
                        null
                );

                SpareChange change = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        change = SpareChange.getFromCursor(cursor);
                    }
                    cursor.close();
                }

                // If the row is not found, nothing is deleted and no operation is recorded.
                if (change != null) {
                    long changeUid = change.getUid();
                    int count = contentResolver.delete(DbTable.SPARE_CHANGES.getContentUri(),
                            "_id = ?",
                            new String[] { Long.toString(changeId)}
                    );
                    // Recording only when count > 0 avoids queueing a delete for a row that was
                    // not there.
                    if (count > 0) {
                        GarageOperation.createAndSave(contentResolver,
                                GarageOperation.Method.DELETE,
                                GarageOperation.Type.SPARE_CHANGE,
                                changeUid
                        );
                    }
                }
            }
        });
        // A null listener means Cancel only dismisses the dialog.
        alert.setNegativeButton(R.string.button_cancel, null);
        alert.create().show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu holds the delete-history action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_spare_changes_history, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int i = item.getItemId();

        if (i == R.id.action_spare_history_delete) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
            alert.setMessage(getString(R.string.alert_delete_moto, spare.getSpare()));

            alert.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    // Deleting spare
                    ContentResolver contentResolver = getActivity().getContentResolver();
                    // The spare row and its changes are deleted; only the spare's delete is
                    // queued, the server drops its changes with it.
                    int count = contentResolver.delete(DbTable.SPARES.getContentUri(),
                            "_id = ?",
                            new String[] { Long.toString(spareId)}
                    );
                    // The changes are removed only after the spare row itself was deleted, so a
                    // failed spare delete leaves its changes in place.
                    if (count > 0) {
                        contentResolver.delete(DbTable.SPARE_CHANGES.getContentUri(), "spare_id = ?",
                                new String[] { Long.toString(spareId)});
                        GarageOperation.createAndSave(contentResolver,
                                GarageOperation.Method.DELETE,
                                GarageOperation.Type.SPARE,
                                spare.getUid()
                        );
                        // The toast appears only when the spare was actually deleted.
                        Toast.makeText(getActivity(), getString(R.string.vehicle_deleted, spare.getSpare()), Toast.LENGTH_LONG).show();
                    }

                    // The activity closes after OK in every case, whether or not any row was
                    // deleted.
                    getActivity().finish();
                }
            });
            alert.setNegativeButton(R.string.button_cancel, null);
            alert.create().show();
            return true;
        } else if (i == android.R.id.home) {
            // Up leads to the owning vehicle's screen when the spare loaded, otherwise to the
            // garage list.
            Intent upIntent = spare != null ? VehicleActivity.getIntent(getActivity(), spare.getVehicleId()) : GarageActivity.getIntent(getActivity());
            NavUtils.navigateUpTo(getActivity(), upIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
