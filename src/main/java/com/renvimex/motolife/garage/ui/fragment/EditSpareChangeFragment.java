/*
 * Creates or edits a record of a spare-part change for a vehicle, and creates or updates the spare
 * row it belongs to. The three factory methods pick a mode through the arguments, and onCreate
 * reads whichever key is present. onActivityCreated loads the existing rows and the vehicle's
 * mileage and uid through the ContentResolver, then fills the fields. If a needed row or argument
 * is missing, it finishes the activity. The save menu item runs isFormValid and then
 * saveEverything, which writes the spare first and the change second, records a GarageOperation
 * after the writes, and closes the screen.
 */
package com.renvimex.motolife.garage.ui.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.util.CursorUtil;
import com.renvimex.motolife.garage.model.GarageOperation;
import com.renvimex.motolife.garage.model.Spare;
import com.renvimex.motolife.garage.model.SpareChange;

public class EditSpareChangeFragment extends Fragment {

    /**
     * These are the argument keys. onCreate decides the mode by which key is present, checking the
     * spare change id first, then the spare id, and otherwise falling back to the vehicle mode.
     */
    private final static String ARG_SPARE_CHANGE_ID = "spareChangeId";
    private final static String ARG_SPARE_ID = "spareId";
    private final static String ARG_VEHICLE_ID = "vehicleId";
    private final static String ARG_SPARE_CODE = "spare";
    private final static String ARG_IS_CUSTOM = "isCustom";

    private EditText customName;
    private EditText name;
    private EditText lastChangeMileage;
    private EditText changeInterval;


    private TextInputLayout customNameLayout;
    private TextInputLayout nameLayout;
    private TextInputLayout lastChangeMileageLayout;
    private TextInputLayout changeIntervalLayout;

    /**
     * Zero means unset. onActivityCreated picks its mode by testing these ids for a value greater
     * than zero.
     */
    private long spareChangeId = 0;
    private long spareId = 0;
    private long vehicleId = 0;
    /**
     * Filled by initVehicleMileage and copied into a newly inserted spare as moto_uid.
     */
    private long vehicleUid;
    private String spareCode;

    /**
     * Non-null only when editing an existing change, and saveEverything uses that to choose an
     * update over an insert.
     */
    private SpareChange spareChange;
    /**
     * Loaded in the edit-change and spare modes; when it stays null, saving inserts a new spare
     * row.
     */
    private Spare spare;
    private boolean isCustom;
    /**
     * Upper bound for the last change mileage. It stays 0 if the vehicle row is not found, so any
     * positive mileage then fails validation.
     */
    private int vehicleMileage;
    private TextView hint;

    /**
     * Opens the screen to edit an existing change row.
     */
    public static EditSpareChangeFragment newInstance(long spareChangeId) {
        EditSpareChangeFragment fragment = new EditSpareChangeFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_SPARE_CHANGE_ID, spareChangeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the screen to add a new change for an existing spare; only the spare id is kept in the
     * arguments.
     */
    public static EditSpareChangeFragment newInstance(long spareId, boolean forSpare) {
        EditSpareChangeFragment fragment = new EditSpareChangeFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_SPARE_ID, spareId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the screen for a vehicle that has no spare row yet. The spare code names the new spare
     * unless isCustom is set, in which case the custom name field is shown and used instead.
     */
    public static EditSpareChangeFragment newInstance(long vehicleId, String spareCode, boolean isCustom) {
        EditSpareChangeFragment fragment = new EditSpareChangeFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_VEHICLE_ID, vehicleId);
        args.putString(ARG_SPARE_CODE, spareCode);
        args.putBoolean(ARG_IS_CUSTOM, isCustom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all ids stay 0 and spareCode stays null, so onActivityCreated later
        // finishes the activity.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_SPARE_CHANGE_ID)) {
                spareChangeId = getArguments().getLong(ARG_SPARE_CHANGE_ID);
            } else if (getArguments().containsKey(ARG_SPARE_ID)) {
                spareId = getArguments().getLong(ARG_SPARE_ID);
            } else {
                vehicleId = getArguments().getLong(ARG_VEHICLE_ID);
                spareCode = getArguments().getString(ARG_SPARE_CODE);
                isCustom = getArguments().getBoolean(ARG_IS_CUSTOM);
            }
        }
        // Without this, onCreateOptionsMenu is never called and the save action does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment manager attaches the view itself, so it must not be attached to the
        // container here.
        View view = inflater.inflate(R.layout.fragment_edit_spare_change, container, false);
        hint = (TextView) view.findViewById(R.id.edit_spare_change_hint);
        name = (EditText) view.findViewById(R.id.edit_spare_change_name);
        nameLayout = (TextInputLayout) view.findViewById(R.id.edit_spare_change_name_label);

        lastChangeMileage = (EditText) view.findViewById(R.id.edit_spare_change_mileage);
        lastChangeMileageLayout = (TextInputLayout) view.findViewById(R.id.edit_spare_change_mileage_label);

        changeInterval = (EditText) view.findViewById(R.id.edit_spare_change_interval);
        changeIntervalLayout = (TextInputLayout) view.findViewById(R.id.edit_spare_change_interval_label);

        customName = (EditText) view.findViewById(R.id.edit_spare_custom_name);
        customNameLayout = (TextInputLayout) view.findViewById(R.id.edit_spare_custom_name_label);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Checks the modes in the same order as onCreate; only one id can be positive.
        if (spareChangeId > 0) {
            Cursor cursor = getActivity().getContentResolver().query(Uri.withAppendedPath(DbTable.SPARE_CHANGES.getContentUri(), Long.toString(spareChangeId)),
                    null, null, null, null);
            // Reads only the first row, since the query is by a single id appended to the URI.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                spareChange = SpareChange.getFromCursor(cursor);
            }
            if (cursor != null) cursor.close();
            // A change id that points to no row closes the screen instead of showing an empty
            // form.
            if (spareChange == null) {
                getActivity().finish();
                return;
            }
            name.setText(spareChange.getName());
            lastChangeMileage.setText(spareChange.getMileage() + "");
            // When an existing change is being edited, the explanatory hint is hidden.
            hint.setVisibility(View.GONE);

            Cursor spareCursor = getActivity().getContentResolver().query(
                    Uri.withAppendedPath(DbTable.SPARES.getContentUri(), Long.toString(spareChange.getSpareId())),
                    null, null, null, null
            );
            if (spareCursor != null && spareCursor.getCount() > 0 && spareCursor.moveToFirst()) {
                spare = Spare.getFromCursor(spareCursor);
            }
            if (spareCursor != null) spareCursor.close();
            // If the parent spare is missing, the interval field stays empty and the vehicle
            // mileage stays 0.
            if (spare != null) {
                initVehicleMileage(spare.getVehicleId());
            }
        } else if (spareId > 0) {
            Cursor cursor = getActivity().getContentResolver().query(
                    Uri.withAppendedPath(DbTable.SPARES.getContentUri(), Long.toString(spareId)),
                    null, null, null, null
            );
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                spare = Spare.getFromCursor(cursor);
            }
            if (cursor != null) cursor.close();
            if (spare == null) {
                getActivity().finish();
                return;
            }
            initVehicleMileage(spare.getVehicleId());
        } else {
            // The vehicle mode needs both a spare code and a vehicle id; missing either one closes
            // the screen.
            if (TextUtils.isEmpty(spareCode)) {
                getActivity().finish();
                return;
            }
            if (vehicleId <= 0) {
                getActivity().finish();
                return;
            }
            initVehicleMileage(vehicleId);
        }

        hint.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed-Light.ttf"));
        // When a spare row exists, the interval is prefilled from it and the hint names that
        // spare.
        if (spare != null) {
            changeInterval.setText(spare.getChangeInterval() + "");
            hint.setText(getString(R.string.garage_fill_spare_hint, spare.getSpare()));
        } else {
            if (!TextUtils.isEmpty(spareCode))
                hint.setText(getString(R.string.garage_fill_spare_hint, spareCode));
            // The custom name field only becomes visible here, and isFormValid makes it required
            // whenever it is visible.
            if (isCustom) {
                customNameLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up the vehicle by _id to get its mileage and uid. If no row matches, both fields keep
     * their previous values.
     */
    private void initVehicleMileage(long vehicleId) {
        Cursor cursor = getActivity().getContentResolver().query(
                DbTable.VEHICLES.getContentUri(), new String[]{"mileage", "uid"}, "_id = ?",
                new String[]{vehicleId + ""}, null
        );
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            vehicleMileage = CursorUtil.getInt(cursor, "mileage");
            vehicleUid = CursorUtil.getLong(cursor, "uid");
        }
        if (cursor != null) cursor.close();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_spare_change, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.action_spare_change_save) {
            if (isFormValid()) {
                saveEverything();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears all errors first and checks every field without stopping early, so each tap shows
     * every current problem at once. For example, a mileage of 15000 on a vehicle at 12000 gets
     * the overhead error.
     */
    private boolean isFormValid() {
        boolean isValid = true;
        nameLayout.setError(null);
        lastChangeMileageLayout.setError(null);
        changeIntervalLayout.setError(null);
        customNameLayout.setError(null);
        if (isFieldEmpty(name)) {
            nameLayout.setError(getString(R.string.error_spare_invalid_value));
            isValid = false;
        }
        if (isFieldEmpty(lastChangeMileage) || getAsInt(lastChangeMileage) <= 0) {
            lastChangeMileageLayout.setError(getString(R.string.error_spare_invalid_value));
            isValid = false;
        } else if (getAsInt(lastChangeMileage) > vehicleMileage) {
            lastChangeMileageLayout.setError(getString(R.string.service_error_mileage_overhead_tmpl, getAsInt(lastChangeMileage)));
            isValid = false;
        }
        if (isFieldEmpty(changeInterval) || getAsInt(changeInterval) <= 0) {
            changeIntervalLayout.setError(getString(R.string.error_spare_invalid_value));
            isValid = false;
        }
        // The custom name is only checked when its field is shown, that is, for new custom spares.
        if (customNameLayout.getVisibility() == View.VISIBLE) {
            if (isFieldEmpty(customName)) {
                customNameLayout.setError(getString(R.string.error_spare_invalid_value));
                isValid = false;
            }
        }
        return isValid;
    }

    private boolean isFieldEmpty(EditText editText) {
        return TextUtils.isEmpty(getFieldValue(editText));
    }

    private String getFieldValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Returns -1 for text that is not a number or does not fit in an int, such as "12a" or
     * "99999999999". The checks for values at or below zero then reject it.
     */
    private int getAsInt(EditText editText) {
        try {
            return Integer.parseInt(getFieldValue(editText));
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * The spare must be written before the change, because a new change row needs the spare's id
     * and uid.
     */
    private void saveEverything() {
        final int changeInterval = getAsInt(this.changeInterval);

        ContentResolver resolver = getActivity().getContentResolver();
        // Stays -1 if inserting a new spare fails, and the spareId > 0 check below then skips
        // inserting the change.
        long spareId = -1;
        long spareUid = 0;
        if (spare != null) {
            // The spare is only updated, and an UPDATE operation only recorded, when the interval
            // actually differs.
            if (spare.getChangeInterval() != changeInterval) {
                ContentValues values = new ContentValues();
                values.put("change_interval", changeInterval);
                resolver.update(DbTable.SPARES.getContentUri(), values, "_id = ?", new String[]{spare.getId() + ""});
                GarageOperation.createAndSave(resolver, GarageOperation.Method.UPDATE, GarageOperation.Type.SPARE, spare.getId());
            }
            spareId = spare.getId();
            spareUid = spare.getUid();
        } else {
            ContentValues values = new ContentValues();
            // A custom spare stores the typed name in the spare column; otherwise the spare code
            // from the arguments is stored.
            values.put("spare", !isCustom ? spareCode : getFieldValue(customName));
            values.put("is_custom", isCustom);
            values.put("change_interval", changeInterval);
            values.put("moto_id", vehicleId);
            // New spares start with reminders turned off.
            values.put("should_remind", 0);
            values.put("moto_uid", vehicleUid);
            Uri newSpareUri = resolver.insert(DbTable.SPARES.getContentUri(), values);
            if (newSpareUri != null) {
                try {
                    // The new row id is parsed from the last segment of the URI returned by
                    // insert. A parse failure is logged and leaves spareId at -1.
                    spareId = Long.parseLong(newSpareUri.getLastPathSegment());
                    GarageOperation.createAndSave(resolver, GarageOperation.Method.CREATE, GarageOperation.Type.SPARE, spareId);
                } catch (Exception e) {
                    MotolifeLog.e("ERROR while creating new spare : " + e.getMessage());
                }
            }
        }

        ContentValues values = new ContentValues();
        values.put("name", getFieldValue(name));
        values.put("change_mileage", getAsInt(lastChangeMileage));
        // In edit mode only the name and mileage change; the spare link of the row is left as it
        // was.
        if (spareChange != null) {
            resolver.update(DbTable.SPARE_CHANGES.getContentUri(), values, "_id = ?", new String[]{spareChangeId + ""});
            GarageOperation.createAndSave(resolver, GarageOperation.Method.UPDATE, GarageOperation.Type.SPARE_CHANGE, spareChangeId);
        } else if (spareId > 0) {
            values.put("spare_id", spareId);
            values.put("spare_uid", spareUid);
            Uri newSpareChangeUri = resolver.insert(DbTable.SPARE_CHANGES.getContentUri(), values);
            if (newSpareChangeUri != null) {
                try {
                    // The id of the inserted change is taken from the returned URI in the same way
                    // as for the spare.
                    final long changeId = Long.parseLong(newSpareChangeUri.getLastPathSegment());
                    GarageOperation.createAndSave(resolver, GarageOperation.Method.CREATE, GarageOperation.Type.SPARE_CHANGE, changeId);
                } catch (Exception e) {
                    MotolifeLog.e("ERROR while saving spare change : " + e.getMessage());
                }
            }
        }

        // The toast and finish run even when an insert returned null, so the screen closes in
        // every case after a valid save.
        Toast.makeText(getActivity(), R.string.data_saved, Toast.LENGTH_LONG).show();
        getActivity().finish();
    }
}
