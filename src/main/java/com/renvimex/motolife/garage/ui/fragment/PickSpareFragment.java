/*
 * Lists the spare codes that a vehicle does not have yet, built from the spares string array minus
 * the codes already stored for that vehicle, with a custom entry at the end. newInstance puts the
 * vehicle id in the fragment arguments and onCreate reads it into vehicleId. onActivityCreated
 * then looks up the vehicle row through the content provider and closes the host activity if it is
 * missing. It fills the list once from getFilteredSpares. A tap on an item opens the spare-change
 * editor for that code and closes the host activity.
 */
package com.renvimex.motolife.garage.ui.fragment;

import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.util.CursorUtil;
import com.renvimex.motolife.garage.model.Vehicle;
import com.renvimex.motolife.garage.ui.activity.EditSpareChangeActivity;
import com.renvimex.motolife.garage.ui.adapter.SpareCodesAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickSpareFragment extends Fragment implements SpareCodesAdapter.OnItemClickListener {

    /**
     * Argument key that newInstance writes and onCreate reads, so both must use this constant.
     */
    private static final String ARG_VEHICLE_ID = "vehicleId";

    private RecyclerView recyclerView;
    private TextView hint;

    private long vehicleId;
    private Vehicle vehicle;

    public PickSpareFragment() {
    }

    /**
     * Passing the id through arguments rather than a constructor lets the framework restore it
     * when it recreates the fragment.
     */
    public static PickSpareFragment newInstance(long vehicleId) {
        PickSpareFragment fragment = new PickSpareFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_VEHICLE_ID, vehicleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default of -1 means that missing arguments fall into the vehicleId <= 0 check in
            // onActivityCreated.
            vehicleId = getArguments().getLong(ARG_VEHICLE_ID, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_spare, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.pick_spare_recycler_view);
        hint = (TextView) view.findViewById(R.id.pick_spare_hint);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (vehicleId <= 0) {
            getActivity().finish();
        }
        // Appending the id to the vehicles URI asks the provider for that single row.
        Cursor cursor = getActivity().getContentResolver().query(
                Uri.withAppendedPath(DbTable.VEHICLES.getContentUri(), Long.toString(vehicleId)),
                null,
                null,
                null,
                null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            vehicle = Vehicle.getFromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        // vehicle stays null when the cursor is null, empty or cannot move to its first row, so
        // any of these ends the host activity.
        if (vehicle == null) {
            getActivity().finish();
        }

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The list is computed once here and is not reloaded while the fragment is shown.
        recyclerView.setAdapter(new SpareCodesAdapter(getFilteredSpares(), this));

        hint.setTypeface(Typeface.createFromAsset(
                getActivity().getAssets(),
                "fonts/RobotoCondensed-Light.ttf"));
    }

    /**
     * Starts from the full resource array and removes every code already recorded for this
     * vehicle. For example, the array [A, B, C] and stored codes [B, X] give [A, C, custom],
     * because X is not in the array and is ignored.
     */
    private List<String> getFilteredSpares() {
        String[] spareCodeArrays = getResources().getStringArray(R.array.spares);
        // The ArrayList copy is needed because the list from Arrays.asList has a fixed size and
        // would reject remove and add.
        List<String> spares = new ArrayList<>(Arrays.asList(spareCodeArrays));

        Cursor cursor = getActivity().getContentResolver().query(
                DbTable.SPARES.getContentUri(),
                new String[] {"spare"},
                "moto_id = ?",
                new String[] {Long.toString(vehicleId)},
                null
        );

        List<String> vehicleSpareCodes = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            while(!cursor.isAfterLast()) {
                vehicleSpareCodes.add(CursorUtil.getString(cursor, "spare"));
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        if (vehicleSpareCodes.size() > 0) {
            for (String spareCode : vehicleSpareCodes) {
                if (spares.contains(spareCode)) {
                    // remove(Object) drops only the first equal entry, so a code listed twice in
                    // the array would still appear once.
                    spares.remove(spareCode);
                }
            }
        }
        // The custom entry is always appended last, so the list shown is never empty.
        spares.add(getString(R.string.service_custom_spare));
        return spares;
    }

    @Override
    public void onItemClick(String spare, boolean isCustom) {
        // The vehicle id, the chosen code and the custom flag go to the editor; finishing means
        // Back does not return to this picker.
        getActivity().startActivity(EditSpareChangeActivity.getIntent(getActivity(), vehicleId, spare, isCustom));
        getActivity().finish();
    }
}
