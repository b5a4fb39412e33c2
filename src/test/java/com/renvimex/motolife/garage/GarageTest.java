/*
 * Exercises the garage end to end. Tests add vehicles and spare changes through the editor
 * screens, check overdue marks and the odometer's lower limit, and back up and restore through a
 * file picker. They also check that a guest's vehicle reaches an account on sync. Data is seeded
 * either through the UI or straight through the content resolver with raw column names. Checks
 * look both at what the lists show and at what the tables hold, including operations queued in the
 * garage operations table. Helpers fill and save editors, confirm the latest dialog, drive the
 * picker, write hand-made backup archives and dump the three garage tables for before-and-after
 * comparison.
 */
package com.renvimex.motolife.garage;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;
import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.garage.model.GarageData;
import com.renvimex.motolife.garage.model.Vehicle;
import com.renvimex.motolife.garage.ui.activity.BackupActivity;
import com.renvimex.motolife.garage.ui.activity.EditSpareChangeActivity;
import com.renvimex.motolife.garage.ui.activity.EditVehicleActivity;
import com.renvimex.motolife.garage.ui.activity.GarageActivity;
import com.renvimex.motolife.garage.ui.activity.PickSpareActivity;
import com.renvimex.motolife.garage.ui.activity.SpareChangesListActivity;
import com.renvimex.motolife.garage.ui.activity.VehicleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GarageTest extends AppTest {

    /** Add a vehicle, a spare with its first change, see the history, add and remove a change, delete the spare. */
    @Test
    public void vehicleSparesAndChanges() {
        GarageActivity garage = start(GarageActivity.class);
        // The floating button starts the vehicle editor, and addVehicle fills and saves it.
        garage.findViewById(R.id.floating_action_button).performClick();
        addVehicle(shadowOf(garage).getNextStartedActivity(), "Monster", "12000");
        RecyclerView vehicles = garage.findViewById(R.id.garage_recycler_view);
        waitUntil("vehicle listed", () -> texts(vehicles).contains("Monster"));

        row(vehicles, "Monster").performClick();
        // Built with a controller so the same screen can be resumed after the change is saved in
        // another activity.
        ActivityController<VehicleActivity> vehicleController =
                Robolectric.buildActivity(VehicleActivity.class, shadowOf(garage).getNextStartedActivity()).setup();
        VehicleActivity vehicle = vehicleController.get();
        vehicle.findViewById(R.id.floating_action_button).performClick();
        PickSpareActivity picker = start(PickSpareActivity.class, shadowOf(vehicle).getNextStartedActivity());
        RecyclerView spares = picker.findViewById(R.id.pick_spare_recycler_view);
        waitUntil("spares", () -> texts(spares).contains("Engine oil"));
        row(spares, "Engine oil").performClick();
        // First change of engine oil: the Motul brand at 7000 with a 5000 interval.
        saveChange(shadowOf(picker).getNextStartedActivity(), "Motul", "7000", "5000");

        // The pause and resume make the vehicle screen show the new spare row.
        vehicleController.pause().resume();
        RecyclerView rows = vehicle.findViewById(R.id.recycler_view);
        waitUntil("spare row", () -> texts(rows).contains("Engine oil") && texts(rows).contains("Motul"));
        row(rows, "Engine oil").performClick();
        SpareChangesListActivity history = start(SpareChangesListActivity.class, shadowOf(vehicle).getNextStartedActivity());
        RecyclerView changes = history.findViewById(R.id.spare_changes_recycler_view);
        // A history row spans from the change's mileage to the next change, or to the vehicle's
        // 12000 for the latest change.
        waitUntil("history", () -> texts(changes).contains("7000 - 12000"));

        history.findViewById(R.id.spare_changes_add).performClick();
        saveChange(shadowOf(history).getNextStartedActivity(), "Castrol", "11000", "5000");
        // The new change at 11000 becomes the latest and runs 11000 to 12000. The older one now
        // ends at 11000.
        waitUntil("two changes", () -> texts(changes).containsAll(List.of("11000 - 12000", "7000 - 11000")));

        row(changes, "Motul").performLongClick();
        // After the long click opens the context menu, this delivers the remove item as if it had
        // been picked from that menu.
        history.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, new RoboMenuItem(R.id.spare_change_remove));
        // The removal asks for confirmation first.
        positiveButton();
        waitUntil("one change", () -> !texts(changes).contains("Motul"));
        // A null selection counts every row, so only the Castrol change is left.
        assertEquals(1, count(DbTable.SPARE_CHANGES, null));

        shadowOf(history).clickMenuItem(R.id.action_spare_history_delete);
        positiveButton();
        // Deleting the spare from the history menu also closes the history screen.
        assertTrue(history.isFinishing());
        assertEquals(0, count(DbTable.SPARES, null));
        assertEquals(0, count(DbTable.SPARE_CHANGES, null));
        // Nothing was synced, so the spare's and the change's deletes went out with uid 0.
        assertEquals(2, count(DbTable.GARAGE_OPERATIONS, "method = 'delete'"));
    }

    /** Overdue marks follow the odometer; the odometer can't go below the latest change. */
    @Test
    public void overdueMarksAndOdometer() {
        long vehicleId = insertVehicle("Africa Twin", 12000);
        // Chain: changed at 7000 with a 5000 interval, so it is due at 12000, which equals the
        // odometer and counts as overdue. Air filter: changed at 7000 with a 6000 interval, so it
        // is due at 13000.
        insertSpareWithChange(vehicleId, "Chain", 5000, "Cleaned", 7000);
        insertSpareWithChange(vehicleId, "Air filter", 6000, "New", 7000);
        ActivityController<VehicleActivity> controller =
                Robolectric.buildActivity(VehicleActivity.class, VehicleActivity.getIntent(app(), vehicleId)).setup();
        RecyclerView rows = controller.get().findViewById(R.id.recycler_view);
        waitUntil("rows", () -> texts(rows).contains("Air filter"));
        assertTrue(overdue(rows, "Chain"));
        assertFalse(overdue(rows, "Air filter"));
        // A row shows 5000 followed by the session's distance unit string.
        assertTrue(texts(rows).contains("5000 " + app().getString(UserSession.getInstance(app()).getMetricResId())));

        rows.findViewById(R.id.vehicle_mileage_layout).performClick();
        // 6999 is below the 7000 of both changes. The value is refused with a toast, and the
        // stored mileage stays at 12000.
        setMileage("6999");
        assertEquals(app().getString(R.string.service_error_spare_mileage_overhead), ShadowToast.getTextOfLatestToast());
        assertEquals(12000, vehicle(vehicleId).getMileage());

        rows.findViewById(R.id.vehicle_mileage_layout).performClick();
        setMileage("13000");
        // The save and the row refresh are separate steps, so each gets its own wait.
        waitUntil("saved", () -> vehicle(vehicleId).getMileage() == 13000);
        // At 13000 the air filter reaches its due mileage and turns overdue. The chain stays
        // overdue.
        waitUntil("rebound", () -> overdue(rows, "Air filter"));
        assertTrue(overdue(rows, "Chain"));
        // Exactly one update was queued for the vehicle: the refused 6999 queued none.
        assertEquals(1, count(DbTable.GARAGE_OPERATIONS, "method = 'update' AND item_id = " + vehicleId));
    }

    /** A backup, then a restore through the file picker, gives back the same vehicles, spares and changes. */
    @Test
    public void backupThenRestore() {
        insertSpareWithChange(insertVehicle("Tenere", 30000), "Spark plugs", 12000, "NGK", 24000);
        // Snapshot taken before the backup, for comparison after the restore.
        List<String> before = dump();
        grantStorage();
        BackupActivity backup = start(BackupActivity.class);
        backup.findViewById(R.id.backup_export_csv).performClick();
        // The export reports success in the title of the dialog it shows.
        waitUntil("backup done", () -> dialogTitle().equals(app().getString(R.string.download_backup_success)));

        // The garage is changed after the backup: every change is dropped and a vehicle is added.
        // An equal dump afterwards means the restore put back the changes and also removed the
        // extra vehicle.
        app().getContentResolver().delete(DbTable.SPARE_CHANGES.getContentUri(), null, null);
        insertVehicle("Other", 100);
        // A null pick selects the file named like the backup just written.
        restore(backup, null, () -> { });
        waitUntil("restored", () -> app().getString(R.string.import_csv_success).equals(dialogMessage()));
        assertEquals(before, dump());
    }

    /** A restore checks the backup first: wrong column counts or a missing file leave the garage as it was. */
    @Test
    public void restoreRejectsBadBackups() throws Exception {
        insertVehicle("Tenere", 30000);
        List<String> before = dump();
        grantStorage();
        BackupActivity backup = start(BackupActivity.class);

        // The vehicles file has a four-column header with one row, and the other two files have
        // only an id header. The vehicle check refuses it.
        writeZip("bad-vehicles.zip", "\"_id\",\"uid\",\"user_id\",\"name\"\n\"1\",\"0\",\"0\",\"X\"\n", "\"_id\"\n", "\"_id\"\n");
        restore(backup, "bad-vehicles.zip", () -> { });
        waitUntil("invalid", () -> app().getString(R.string.import_csv_error_invalid_csv).equals(dialogMessage()));
        assertEquals(before, dump());

        // Here the vehicles file is empty, but the spares file has a seven-field row under a
        // one-column header, so the spares check refuses it.
        writeZip("bad-spares.zip", "\"_id\"\n", "\"_id\"\n\"1\",\"0\",\"1\",\"0\",\"Chain\",\"0\",\"500\"\n", "\"_id\"\n");
        restore(backup, "bad-spares.zip", () -> { });
        waitUntil("invalid spares", () -> app().getString(R.string.import_csv_error_invalid_csv).equals(dialogMessage()));
        assertEquals(before, dump());

        // The file is deleted after the picker has chosen it but before the backup screen gets the
        // result. The restore then finds the archive gone.
        restore(backup, "bad-spares.zip", () -> new File(Environment.getExternalStorageDirectory(), "bad-spares.zip").delete());
        waitUntil("missing", () -> app().getString(R.string.import_csv_error_missing_zip).equals(dialogMessage()));
        assertEquals(before, dump());
    }

    /** A guest's new vehicle passes to the account at login; the sync sends it and reads the server's copy back. */
    @Test
    public void syncSendsNewVehicleAndReadsServerCopy() throws Exception {
        // Saved while logged out, so this starts as a guest vehicle.
        addVehicle(EditVehicleActivity.getIntent(app()), "Guest bike", "500");
        ContentValues bobs = new ContentValues();
        bobs.put("name", "Bob's bike");
        bobs.put("mileage", 1);
        bobs.put("user_id", 2);
        bobs.put("uid", 77);
        // A local row with another user's id and a server uid. It must not appear once this
        // account logs in.
        app().getContentResolver().insert(DbTable.VEHICLES.getContentUri(), bobs);
        login("alice@example.com", "alice123");
        GarageActivity garage = start(GarageActivity.class);
        // The garage screen syncs on start and toasts when done.
        waitUntil("synced", () -> app().getString(R.string.garage_sync_success).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView vehicles = garage.findViewById(R.id.garage_recycler_view);
        waitUntil("both listed", () -> texts(vehicles).containsAll(List.of("My CB500F", "Guest bike")));

        assertFalse(texts(vehicles).contains("Bob's bike"));
        // After the sync no operation is left queued, and no vehicle of user 1 is left without a
        // server uid.
        assertEquals(0, count(DbTable.GARAGE_OPERATIONS, null));
        assertEquals(0, count(DbTable.VEHICLES, "user_id = 1 AND uid = 0"));
        // The server's spare and change came down linked to its vehicle.
        assertEquals(1, count(DbTable.SPARE_CHANGES, "spare_id IN (SELECT _id FROM service_spares WHERE moto_id IN "
                + "(SELECT _id FROM service_moto WHERE name = 'My CB500F'))"));
        GarageData server = MotolifeApplication.getAppComponent().garageClient().getGarageData();
        List<String> names = new ArrayList<>();
        // Each server vehicle is reduced to name:mileage, so the guest bike must arrive with its
        // 500.
        for (Vehicle v : server.getVehicles()) names.add(v.getName() + ":" + v.getMileage());
        assertTrue(names.contains("Guest bike:500"));
    }

    // ---- helpers

    private static void addVehicle(Intent intent, String name, String mileage) {
        // The caller supplies the intent, so the same helper serves the garage button and a fresh
        // editor intent.
        EditVehicleActivity edit = start(EditVehicleActivity.class, intent);
        ((EditText) edit.findViewById(R.id.edit_vehicle_name)).setText(name);
        ((EditText) edit.findViewById(R.id.edit_vehicle_mileage)).setText(mileage);
        shadowOf(edit).clickMenuItem(R.id.action_vehicle_save);
        // Vehicle saving is waited on.
        waitUntil("vehicle saved", edit::isFinishing);
    }

    private static void saveChange(Intent intent, String name, String mileage, String interval) {
        EditSpareChangeActivity edit = start(EditSpareChangeActivity.class, intent);
        ((EditText) edit.findViewById(R.id.edit_spare_change_name)).setText(name);
        ((EditText) edit.findViewById(R.id.edit_spare_change_mileage)).setText(mileage);
        ((EditText) edit.findViewById(R.id.edit_spare_change_interval)).setText(interval);
        shadowOf(edit).clickMenuItem(R.id.action_spare_change_save);
        // Saving a change, by contrast, must finish the editor at once.
        assertTrue(edit.isFinishing());
    }

    /** Confirms a restore, picks the named file (or today's backup) in the picker, runs beforeResult, then hands the pick back. */
    private static void restore(BackupActivity backup, String pick, Runnable beforeResult) {
        backup.findViewById(R.id.backup_import_csv).performClick();
        positiveButton();
        // The import starts the picker for a result. Its intent is needed both to start the picker
        // and to deliver the result back.
        Intent pickerIntent = shadowOf(backup).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = start(FilePickerActivity.class, pickerIntent);
        ListView files = picker.findViewById(android.R.id.list);
        // The last matching name wins. If nothing matches, the first list item is clicked.
        int position = 0;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            String name = (String) files.getAdapter().getItem(i);
            if (pick == null ? name.startsWith("Motolife-backup-") : name.equals(pick)) position = i;
        }
        // Clicks the chosen entry with no view, which is enough for the list's item click
        // listener.
        files.performItemClick(null, position, position);
        beforeResult.run();
        // Hands the picker's result code and data to the backup screen as its activity result.
        shadowOf(backup).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void writeZip(String name, String vehicles, String spares, String changes) throws Exception {
        // Written to the external storage root. restore then picks it from the picker's list by
        // name.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Closing the stream finishes the archive. Without it the entries could not be read back.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Entry order is vehicles, spares, then changes, each written as UTF-8 text.
            String[][] entries = {{"vehicles.csv", vehicles}, {"spares.csv", spares}, {"spare-changes.csv", changes}};
            for (String[] entry : entries) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1].getBytes("UTF-8"));
            }
        }
    }

    private static void setMileage(String value) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_change_mileage)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait lets any work started by the OK button finish before the caller checks the
        // result.
        waitUntil("dialog closed", () -> !dialog.isShowing());
    }

    private static void positiveButton() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("dialog closed", () -> !dialog.isShowing());
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns empty text when no dialog is showing, so a wait comparing titles can simply run
        // again.
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alertTitle);
        return title == null ? "" : title.getText().toString();
    }

    /** Whether the spare's row shows the overdue mark. */
    private static boolean overdue(RecyclerView rows, String spare) {
        // The row is found by the spare's name, and the marker is checked inside that row.
        return row(rows, spare).findViewById(R.id.spare_marker).getVisibility() == View.VISIBLE;
    }

    private static long insertVehicle(String name, int mileage) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("mileage", mileage);
        Uri uri = app().getContentResolver().insert(DbTable.VEHICLES.getContentUri(), values);
        // The insert returns a content URI whose last segment is the new row id.
        return Long.parseLong(uri.getLastPathSegment());
    }

    private static void insertSpareWithChange(long vehicleId, String spare, int interval, String change, int mileage) {
        ContentValues values = new ContentValues();
        values.put("moto_id", vehicleId);
        values.put("spare", spare);
        values.put("is_custom", 0);
        values.put("change_interval", interval);
        values.put("should_remind", 0);
        // The new spare's id, taken from its URI, links the first change to it.
        Uri uri = app().getContentResolver().insert(DbTable.SPARES.getContentUri(), values);
        values = new ContentValues();
        values.put("spare_id", Long.parseLong(uri.getLastPathSegment()));
        values.put("name", change);
        values.put("change_mileage", mileage);
        app().getContentResolver().insert(DbTable.SPARE_CHANGES.getContentUri(), values);
    }

    private static Vehicle vehicle(long id) {
        try (Cursor c = app().getContentResolver().query(Uri.withAppendedPath(DbTable.VEHICLES.getContentUri(), Long.toString(id)),
                null, null, null, null)) {
            // Assumes the vehicle exists, since the result of moveToFirst is not checked.
            c.moveToFirst();
            return Vehicle.getFromCursor(c);
        }
    }

    /** Every row of the three garage tables, as text. */
    private static List<String> dump() {
        List<String> rows = new ArrayList<>();
        for (DbTable table : new DbTable[]{DbTable.VEHICLES, DbTable.SPARES, DbTable.SPARE_CHANGES}) {
            // Sorting by id keeps the order stable, so two dumps compare line by line.
            try (Cursor c = app().getContentResolver().query(table.getContentUri(), null, null, null, "_id")) {
                while (c.moveToNext()) {
                    String[] row = new String[c.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        // Blob columns are written as the word "blob". Their contents are not
                        // compared, and getString is never called on them.
                        row[i] = c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "blob" : c.getString(i);
                    }
                    // The table name prefix keeps rows from different tables apart.
                    rows.add(table.getName() + Arrays.toString(row));
                }
            }
        }
        return rows;
    }
}
