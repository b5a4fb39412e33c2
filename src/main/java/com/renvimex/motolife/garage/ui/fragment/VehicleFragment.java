/*
 * Shows one vehicle's record and its spares in a list, and lets the user edit, delete or change
 * the vehicle's mileage. The vehicle id arrives in the fragment arguments. Every onResume
 * re-queries the vehicle row and then its spares through the content resolver, so changes made on
 * the edit or pick-spare screens appear on return. Delete and mileage changes run in background
 * tasks that write through the same resolver and store a garage operation. initVehicle must run
 * before initSpares, because the first list entry wraps the loaded vehicle.
 */
package com.renvimex.motolife.garage.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.garage.model.GarageOperation;
import com.renvimex.motolife.garage.model.Spare;
import com.renvimex.motolife.garage.model.Vehicle;
import com.renvimex.motolife.garage.model.VehicleSpare;
import com.renvimex.motolife.garage.ui.activity.EditVehicleActivity;
import com.renvimex.motolife.garage.ui.activity.PickSpareActivity;
import com.renvimex.motolife.garage.ui.adapter.VehicleAndSparesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's mileage callback; initSpares registers this fragment as the listener on
 * each new adapter.
 */
public class VehicleFragment extends Fragment implements VehicleAndSparesAdapter.OnMileageClickListener {
    private static final String ARG_VEHICLE_ID = "vehicleId";

    /**
     * Row id used by every query and write here; it stays 0 when no arguments were set.
     */
    private long vehicleId;
    /**
     * Replaced on each initVehicle; the delete and mileage dialogs read its name, uid and mileage,
     * so they rely on a load having run in onResume.
     */
    private Vehicle vehicle;

    private RecyclerView recyclerView;
    private FloatingActionButton addSpareButton;

    /**
     * The id is kept in the arguments Bundle, which Android restores when it re-creates the
     * fragment.
     */
    public static VehicleFragment newInstance(long vehicleId) {
        VehicleFragment fragment = new VehicleFragment();

        Bundle args = new Bundle();
        args.putLong(ARG_VEHICLE_ID, vehicleId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            vehicleId = getArguments().getLong(ARG_VEHICLE_ID);
        }

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_recycler, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);

        // The button belongs to the host activity's layout, not this fragment's view, so it is
        // looked up through getActivity().
        addSpareButton = (FloatingActionButton) getActivity().findViewById(R.id.floating_action_button);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A negative id asks the host to finish; the method still goes on to attach the click
        // listener.
        if (vehicleId < 0) {
            getActivity().finish();
        }

        addSpareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PickSpareActivity.getIntent(getActivity(), vehicleId));
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloading here, not in onCreateView, is what refreshes the screen after returning from
        // another activity.
        loadData();
    }

    private void loadData() {
        initVehicle();
        initSpares();
    }

    private void initVehicle() {
        // The vehicle id is appended as a path segment, e.g. id 5 queries the vehicles URI
        // followed by /5.
        Cursor cursor = getActivity().getContentResolver().query(
                Uri.withAppendedPath(DbTable.VEHICLES.getContentUri(), Long.toString(vehicleId)),
                null,
                null,
                null,
                null);

        if (cursor == null || cursor.getCount() == 0 || !cursor.moveToFirst()) {
            getActivity().finish();
        }

        vehicle = Vehicle.getFromCursor(cursor);

        if (cursor != null) {
            cursor.close();
        }

        // A null vehicle finishes the host and returns before the image code below dereferences
        // it.
        if (vehicle != null) {
            ((AbstractMotolifeActivity) getActivity()).setTitleComplete(vehicle.getName());
        } else {
            getActivity().finish();
            return;
        }

        // Toolbar image priority: an embedded bitmap first, then the URL through the app image
        // loader with the stub as placeholder, and the stub drawable otherwise.
        if (vehicle.hasImage()) {
            ((ImageView) getActivity().findViewById(R.id.toolbar_image)).setImageBitmap(vehicle.getImageBitmap());
        } else if (!TextUtils.isEmpty(vehicle.getImageUrl())) {
            MotolifeApplication.getAppComponent().imageLoader().load(vehicle.getImageUrl(),
                    (ImageView) getActivity().findViewById(R.id.toolbar_image),
                    R.drawable.vehicle_image_stub,
                    null);
        } else {
            ((ImageView) getActivity().findViewById(R.id.toolbar_image)).setImageResource(R.drawable.vehicle_image_stub);
        }
    }

    /**
     * Builds a fresh list and adapter on every call instead of updating the existing adapter.
     */
    private void initSpares() {
        List<VehicleSpare> vehicleSpares = new ArrayList<>();
        vehicleSpares.add(new VehicleSpare(VehicleSpare.Type.VEHICLE, vehicle));

        // The spares URI gets "withLastChange/" plus the vehicle id, e.g. withLastChange/5 for
        // vehicle 5.
        Cursor cursor = getActivity().getContentResolver().query(
                Uri.withAppendedPath(DbTable.SPARES.getContentUri(), "withLastChange/" + vehicleId),
                null,
                null,
                null,
                null);

        // moveToNext from the initial position lands on the first row; the loop walks until past
        // the last row.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
            while (!cursor.isAfterLast()) {
                Spare spare = Spare.getFromCursor(cursor);

                // Rows that Spare.getFromCursor turns into null are left out of the list.
                if (spare != null) {
                    vehicleSpares.add(new VehicleSpare(VehicleSpare.Type.SPARE, spare));
                }

                cursor.moveToNext();
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        VehicleAndSparesAdapter adapter = new VehicleAndSparesAdapter(getActivity(), vehicleSpares);
        adapter.setOnMileageClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vehicle, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_vehicle_edit:
                startActivity(EditVehicleActivity.getIntent(getActivity(), vehicleId));

                return true;

            case R.id.action_vehicle_delete:
                // Deletion only starts from the dialog's OK button, which passes the local id and
                // the uid to the task.
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
                alertBuilder.setMessage(getString(R.string.alert_delete_moto, vehicle.getName()));
                alertBuilder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new DeleteVehicleTask().execute(vehicleId, vehicle.getUid());
                    }
                });
                alertBuilder.setNegativeButton(R.string.button_cancel, null);
                alertBuilder.create().show();

                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Background delete of the vehicle, its spares and their change records; params are local id
     * then uid.
     */
    private class DeleteVehicleTask extends AsyncTask<Long, Void, Boolean> {
        private ContentResolver contentResolver;

        @Override
        protected void onPreExecute() {
            // The resolver is captured on the UI thread while the activity is attached, so
            // doInBackground never calls getActivity().
            contentResolver = getActivity().getContentResolver();
            ((AbstractMotolifeActivity) getActivity()).showProgress();
        }

        @Override
        protected Boolean doInBackground(Long... params) {
            long motoId = params[0];
            long motoUid = params[1];

            // The vehicle row is matched by the vehicleId field, the spares by params[0];
            // onOptionsItemSelected passes that same field, so both refer to one vehicle.
            int result = contentResolver.delete(DbTable.VEHICLES.getContentUri(),
                    "_id = ?",
                    new String[]{Long.toString(vehicleId)});

            if (result > 0) {
                // A DELETE operation keyed by uid is stored only when uid is positive; vehicles
                // with uid 0 or less get none.
                if (motoUid > 0) {
                    GarageOperation.createAndSave(contentResolver,
                            GarageOperation.Method.DELETE,
                            GarageOperation.Type.VEHICLE,
                            motoUid);
                }

                // Spare ids are collected before the spares are deleted, because afterwards the
                // moto_id lookup would return no rows and their change records could not be found.
                Cursor cursor = contentResolver.query(DbTable.SPARES.getContentUri(),  new String[] {"_id"}, "moto_id = ?", new String[]{Long.toString(motoId)}, null);
                ArrayList<Long> spareIds = new ArrayList<>();
                cursor.moveToFirst();

                while(!cursor.isAfterLast()) {
                    spareIds.add(cursor.getLong(cursor.getColumnIndex("_id")));
                    cursor.moveToNext();
                }

                cursor.close();

                contentResolver.delete(DbTable.SPARES.getContentUri(),
                        "moto_id = ?",
                        new String[]{Long.toString(motoId)});

                // One delete per spare, e.g. three spares give three deletes on the spare-changes
                // table.
                for (long spareId : spareIds) {
                    contentResolver.delete(DbTable.SPARE_CHANGES.getContentUri(),
                            "spare_id = ?",
                            new String[]{Long.toString(spareId)});
                }

                // The result reflects only the vehicle delete; how many spare or change rows were
                // removed does not affect it.
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // When the host is gone or already finishing, progress and toasts are skipped.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            ((AbstractMotolifeActivity) getActivity()).hideProgress();

            if (success) {
                Toast.makeText(getActivity(), getString(R.string.vehicle_deleted, vehicle.getName()), Toast.LENGTH_LONG).show();
                // The vehicle no longer exists, so the screen showing it is closed.
                getActivity().finish();
            } else {
                ToastUtils.show(getActivity(), R.string.error_general_dialog);
            }
        }
    }

    @Override
    public void onMileageClick() {
        // Pre-fills the field with the current mileage and places the cursor after the last digit.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_change_mileage, null);
        final EditText input = (EditText) view.findViewById(R.id.dialog_change_mileage);
        String mileageString = "" + vehicle.getMileage();
        input.setText(mileageString);
        input.setSelection(mileageString.length());

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        alert.setTitle(R.string.service_current_mileage);
        alert.setView(view);
        alert.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Starting from the current value means unparsable input (empty, non-numeric,
                // beyond int range) leaves mileage unchanged and nothing is saved; e.g. "abc"
                // fails to parse and no task runs.
                int mileage = vehicle.getMileage();
                try {
                    mileage = Integer.parseInt(input.getText().toString());
                } catch (Exception e) {}

                if (mileage != vehicle.getMileage()) {
                    // The new mileage may not be below the largest spare mileage: with a maximum
                    // of 12000, entering 11000 shows the error and 12000 is saved.
                    if (vehicle.getMaxSpareMileage(getActivity()) > mileage) {
                        Toast.makeText(getActivity(), R.string.service_error_spare_mileage_overhead, Toast.LENGTH_LONG).show();
                    } else {
                        new SaveVehicleTask().execute(mileage);
                    }
                }
            }
        });
        alert.setNegativeButton(R.string.button_cancel, null);
        alert.create().show();

        input.requestFocus();
        // The keyboard is requested 200 ms later, after the dialog has been shown and the field
        // focused.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    /**
     * Writes the new mileage to the vehicle row and stores an UPDATE operation when at least one
     * row changed.
     */
    private class SaveVehicleTask extends AsyncTask<Integer, Void, Boolean> {
        private ContentResolver contentResolver;

        @Override
        protected void onPreExecute() {
            contentResolver = getActivity().getContentResolver();
            ((AbstractMotolifeActivity) getActivity()).showProgress();
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            int mileage = integers[0];

            ContentValues cv = new ContentValues();
            cv.put("mileage", mileage);

            int result = contentResolver.update(DbTable.VEHICLES.getContentUri(),
                    cv,
                    "_id = ?",
                    new String[]{Long.toString(vehicleId)});

            if (result > 0) {
                // Unlike the delete task, this operation is keyed by the local vehicleId rather
                // than the uid, and is stored whatever the uid is.
                GarageOperation.createAndSave(contentResolver,
                        GarageOperation.Method.UPDATE,
                        GarageOperation.Type.VEHICLE,
                        vehicleId);

                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // When the fragment is detached, the reload and the toast are skipped.
            if (getActivity() == null) {
                return;
            }

            if (success) {
                // Reloads the vehicle first so the rebuilt list's header entry carries the new
                // mileage.
                initVehicle();
                initSpares();
            } else {
                Toast.makeText(getActivity(), R.string.error_general, Toast.LENGTH_LONG).show();
            }

            ((AbstractMotolifeActivity) getActivity()).hideProgress();
        }
    }
}
