/*
 * Edits an existing vehicle row, or creates a new one, choosing by the vehicle id passed in the
 * arguments. When the activity is created the row is loaded through the content resolver and the
 * name, mileage and image fields are filled from it. Tapping the image checks storage permission
 * through the host activity and opens the gallery picker; the picked image is scaled to a square
 * off the main thread and kept for saving. The save menu item validates the inputs, then a
 * background task inserts or updates the row, records a matching garage operation and finishes the
 * activity. Both tasks cast the host to AbstractMotolifeActivity to show and hide progress.
 */
package com.renvimex.motolife.garage.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.core.permissions.StoragePermissionsCallback;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.BitmapUtils;
import com.renvimex.motolife.core.util.ToastUtils;
import com.renvimex.motolife.garage.model.GarageOperation;
import com.renvimex.motolife.garage.model.Vehicle;

import java.io.ByteArrayOutputStream;

import javax.inject.Inject;
import javax.inject.Provider;

public class EditVehicleFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_VEHICLE_ID = "vehicleId";

    @Inject Provider<UserData> userDataProvider;
    @Inject BitmapUtils bitmapUtils;

    /**
     * Stays 0 when arguments are absent, and then no row is loaded.
     */
    private long vehicleId;
    /**
     * Null while creating a new vehicle; SaveVehicleTask checks this field, not its parameter, to
     * choose between update and insert.
     */
    private Vehicle vehicle;
    private ImageView image;
    private EditText name;
    private EditText mileage;
    private TextInputLayout nameLayout;
    private TextInputLayout mileageLayout;

    /**
     * Side in pixels of the square the picked image is scaled to, set by initPicSize.
     */
    private int picSize;
    /**
     * Lowest mileage a save accepts, taken from the loaded vehicle; it stays 0 for a new vehicle,
     * so only the positive check in saveVehicle applies.
     */
    private int maxSpareMileage;
    /**
     * Set only after a successful pick; while null, a save writes no image column, so any stored
     * image is kept.
     */
    private Bitmap uploadedBitmap;
    /**
     * Kept so onPause can cancel an image preparation that is still running.
     */
    private PrepareImageAsyncTask task;

    /**
     * Request code matched in onActivityResult to recognise the gallery result.
     */
    private static final int ACTIVITY_RESULT_PICK_IMAGE = 990;

    /**
     * Any id of zero or less opens an empty form, because onActivityCreated loads a row only for a
     * positive id.
     */
    public static EditVehicleFragment newInstance(long carId) {
        EditVehicleFragment fragment = new EditVehicleFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_VEHICLE_ID, carId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            vehicleId = getArguments().getLong(ARG_VEHICLE_ID);
        }

        setHasOptionsMenu(true);
        // Fills userDataProvider and bitmapUtils, which the two background tasks use later.
        MotolifeApplication.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_vehicle, container, false);

        name = view.findViewById(R.id.edit_vehicle_name);
        nameLayout = view.findViewById(R.id.edit_vehicle_name_label);
        mileage = view.findViewById(R.id.edit_vehicle_mileage);
        mileageLayout = view.findViewById(R.id.edit_vehicle_mileage_label);
        image = view.findViewById(R.id.edit_vehicle_image);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The row is looked up by appending the id to the vehicles content URI; a null or empty
        // cursor leaves vehicle null, so the form stays blank and a save will insert.
        if (vehicleId > 0) {
            Cursor cursor = getActivity().getContentResolver().query(Uri.withAppendedPath(DbTable.VEHICLES.getContentUri(), Long.toString(vehicleId)), null, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                vehicle = Vehicle.getFromCursor(cursor);
            }
            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        }

        if (vehicle != null) {
            name.setText(vehicle.getName());
            mileage.setText("" + vehicle.getMileage());
            // A stored image takes priority over the remote URL; with neither, the layout's own
            // image stays.
            if (vehicle.hasImage()) {
                image.setImageBitmap(vehicle.getImageBitmap());
            } else if (!TextUtils.isEmpty(vehicle.getImageUrl())) {
                MotolifeApplication.getAppComponent().imageLoader().load(vehicle.getImageUrl(), image, R.drawable.vehicle_image_stub, null);
            }
            // Read only for an existing vehicle and later enforced as the lower bound in
            // saveVehicle.
            maxSpareMileage = vehicle.getMaxSpareMileage(getActivity());
        }

        image.setOnClickListener(uploadPictureClickListener);

        initPicSize();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling makes the task run onCancelled instead of onPostExecute, so a pick still
        // being prepared at pause is dropped and its progress indicator is hidden.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
    }

    private void initPicSize() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Example: on a display 1080 px wide, 1080 / 2.5 = 432, so picked images become 432 px
        // squares.
        picSize = (int) (size.x / 2.5);
    }

    private View.OnClickListener uploadPictureClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // When checkPermission returns true, the gallery opens at once through the same
            // callback that handles a later grant.
            if (((AbstractMotolifeActivity) getActivity()).checkPermission(storagePermissionsCallback)) {
                storagePermissionsCallback.onPermissionsGranted();
            }
        }
    };

    /**
     * Returns null for a null bitmap, otherwise the PNG-encoded bytes stored in the image column.
     */
    private byte[] getImageByteArray(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_vehicle, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_vehicle_save) {
            saveVehicle();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored, so the current image stays.
        if (requestCode == ACTIVITY_RESULT_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri imageUri = data.getData();
            fetchSelectedImage(imageUri);
        }
    }

    private void fetchSelectedImage(Uri imageUri) {
        task = new PrepareImageAsyncTask();
        task.execute(imageUri);
    }

    /**
     * Turns the picked URI into a square bitmap of picSize off the main thread and shows it once
     * it is ready.
     */
    private class PrepareImageAsyncTask extends AsyncTask<Uri, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            ((AbstractMotolifeActivity) getActivity()).showProgress();
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            // Without a URI the task yields null, which onPostExecute reports with a failure
            // toast.
            Uri imageUri = params.length > 0 ? params[0] : null;
            if (imageUri != null) {
                return bitmapUtils.scaleToExactSquare(imageUri, picSize);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            ((AbstractMotolifeActivity) getActivity()).hideProgress();

            if (bitmap != null) {
                image.setImageBitmap(bitmap);
                // Remembered only on success, so a failed pick keeps any earlier upload for the
                // save.
                uploadedBitmap = bitmap;
            } else {
                ToastUtils.show(getActivity(), R.string.event_logo_handling_failed);
            }
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            // getActivity() returns null once the fragment is detached, so progress is hidden only
            // while it is still attached.
            Activity activity = getActivity();
            if (activity != null) {
                ((AbstractMotolifeActivity) activity).hideProgress();
            }
        }
    }

    /**
     * Checks every field and shows all errors together instead of stopping at the first one, then
     * hands the filled vehicle to SaveVehicleTask.
     */
    private void saveVehicle() {
        // Reusing the loaded object carries its id and other fields into the save.
        Vehicle carToSave = vehicle != null ? vehicle : new Vehicle();

        String carName = name.getText().toString().trim();
        String carMileageStr = mileage.getText().toString().trim();

        boolean dataVerified = true;
        if (TextUtils.isEmpty(carName)) {
            dataVerified = false;
            nameLayout.setError(getString(R.string.error_vehicle_name));
        }

        int carMileage = 0;
        if (TextUtils.isEmpty(carMileageStr)) {
            dataVerified = false;
            mileageLayout.setError(getString(R.string.error_vehicle_mileage));
        } else {
            // A non-numeric entry, or one beyond the int range, throws and is swallowed, leaving
            // carMileage at 0, which the positive check below then rejects.
            try {
                carMileage = Integer.parseInt(carMileageStr);
                // Example: with maxSpareMileage 12000, an entry of 11500 is rejected and 12000
                // passes.
                if (carMileage < maxSpareMileage) {
                    dataVerified = false;
                    mileageLayout.setError(getString(R.string.service_error_spare_mileage_overhead));
                }
            } catch (Exception e) {
                // nothing to do here
            }
        }

        // Also rejects zero and negative entries, and the parse failures above.
        if (carMileage <= 0) {
            dataVerified = false;
            mileage.setError(getString(R.string.error_vehicle_mileage));
        }

        // Nothing is written while any error is shown.
        if (!dataVerified) return;

        carToSave.setName(carName);
        carToSave.setMileage(carMileage);

        new SaveVehicleTask().execute(carToSave);
    }

    private void uploadPictureFromGallery() {
        // The user picks an image from the external images collection; the result comes back in
        // onActivityResult with ACTIVITY_RESULT_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, ACTIVITY_RESULT_PICK_IMAGE);
    }

    /**
     * Writes the vehicle through the content resolver, logs a garage operation on success, and
     * reports the outcome on the UI thread.
     */
    private class SaveVehicleTask extends AsyncTask<Vehicle, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            ((AbstractMotolifeActivity) getActivity()).showProgress();
        }

        @Override
        protected Boolean doInBackground(Vehicle... params) {
            boolean success = false;

            Vehicle vehicle = params[0];

            // Only name, mileage and, when one was picked, the image are written; the PNG encoding
            // runs here, off the main thread.
            ContentValues values = new ContentValues();
            values.put("name", vehicle.getName());
            values.put("mileage", vehicle.getMileage());
            if (uploadedBitmap != null) {
                values.put("image", getImageByteArray(uploadedBitmap));
            }

            ContentResolver resolver = getActivity().getContentResolver();
            if (EditVehicleFragment.this.vehicle == null) {
                // New rows get uid 0 and the current user's id as owner.
                values.put("uid", 0);
                values.put("user_id", userDataProvider.get().getUserId());
                Uri resultUri = resolver.insert(DbTable.VEHICLES.getContentUri(), values);
                // The new row id is parsed from the last segment of the returned URI, and only a
                // positive id counts as success.
                long id = Long.parseLong(resultUri.getLastPathSegment());
                if (id > 0) {
                    success = true;
                    GarageOperation.createAndSave(resolver, GarageOperation.Method.CREATE, GarageOperation.Type.VEHICLE, id);
                }
            } else if (getActivity().getContentResolver().update(DbTable.VEHICLES.getContentUri(), values, "_id = ?", new String[]{Long.toString(vehicleId)}) > 0) {
                success = true;
                GarageOperation.createAndSave(resolver, GarageOperation.Method.UPDATE, GarageOperation.Type.VEHICLE, EditVehicleFragment.this.vehicle.getId());
            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            Activity activity = getActivity();
            // All UI work is skipped when the fragment was detached during the save.
            if (activity == null) return;
            ((AbstractMotolifeActivity) activity).hideProgress();

            if (success) {
                Toast.makeText(activity, R.string.vehicle_saved, Toast.LENGTH_LONG).show();
                // Closing the host activity ends editing after a successful save; on failure the
                // form stays open for another try.
                activity.finish();
            } else {
                Toast.makeText(activity, R.string.error_general, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the gallery once storage permission is granted; a rejection or cancel does nothing.
     */
    private final PermissionsCallback storagePermissionsCallback = new StoragePermissionsCallback() {

        @Override
        public void onPermissionsGranted() {
            uploadPictureFromGallery();
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {}
    };
}
