/*
 * Backs up and restores the vehicles, spares and spare-changes tables through a ZIP of three CSV
 * files on external storage. Each button first passes a storage permission callback to
 * checkPermission. If access is already held, the button calls the callback itself; otherwise the
 * callback is stored by request code and run from onRequestPermissionsResult. Export runs
 * ExportCsvTask, which writes each table to a CSV in a scratch directory and zips them. Import
 * opens a file picker, and the picked path starts ImportCsvTask, which unzips into the same
 * scratch directory, parses all three CSVs, and only then clears and refills the tables.
 */
package com.renvimex.motolife.garage.ui.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import au.com.bytecode.opencsv.CSVReader;
import au.com.bytecode.opencsv.CSVWriter;

import com.google.android.material.snackbar.Snackbar;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.core.permissions.StoragePermissionsCallback;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.util.DialogUtils;
import com.renvimex.motolife.core.util.ZipUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one reference per task type; each button press replaces the stored reference, and
 * onDestroy cancels whichever is still running.
 */
public class BackupActivity extends AbstractMotolifeActivity {

    /**
     * Request code passed to the file picker; onActivityResult uses it to tell the picked backup
     * apart from results it hands to the superclass.
     */
    private static final int REQUEST_CODE_PICK_BACKUP = 504;

    /**
     * Scratch directory under external storage shared by import and export; createTmpBackupDir
     * wipes it before each use and both tasks delete it when done.
     */
    private static final String FILENAME_EXPORT_TMP_DIR = "Motolife-backup.tmp";
    /**
     * Export ZIP name; the %s is filled with a yyyyMMdd date stamp, so exports made on the same
     * day get the same name.
     */
    private static final String FILENAME_ZIP = "Motolife-backup-%s.zip";
    /**
     * Entry names inside the ZIP; import looks for exactly these three names after unzipping, so
     * renaming one stops backups written under the other name from being restored.
     */
    private static final String FILENAME_VEHICLE_CSV = "vehicles.csv";
    private static final String FILENAME_SPARES_CSV = "spares.csv";
    private static final String FILENAME_SPARE_CHANGES_CSV = "spare-changes.csv";

    /**
     * Maps a permission request code to the callback that asked for it, so
     * onRequestPermissionsResult can route the answer; a later request with the same code replaces
     * the earlier entry.
     */
    private HashMap<Integer, PermissionsCallback> permissionCallbacks = new HashMap<>();

    private ImportCsvTask importCsvTask;
    private ExportCsvTask exportCsvTask;

    /**
     * Explicit intent for starting this activity from the given context.
     */
    public static Intent getIntent(Context c) {
        return new Intent(c, BackupActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_backup;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the up arrow; pressing it reaches onOptionsItemSelected as android.R.id.home and
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.backup_descr_part1)).setText(Html.fromHtml(getString(R.string.backup_descr_part1)));
        ((TextView) findViewById(R.id.backup_descr_part2)).setText(Html.fromHtml(getString(R.string.backup_descr_part2)));

        findViewById(R.id.backup_export_csv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission returns true only when storage access is already held, and in
                // that case no permission result will arrive, so the callback is invoked directly
                // here; otherwise it runs later from onRequestPermissionsResult.
                if (checkPermission(storagePermissionsCallback4Export)) {
                    storagePermissionsCallback4Export.onPermissionsGranted();
                }
            }
        });
        findViewById(R.id.backup_import_csv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restoring replaces all current data, so the user must confirm before the
                // permission check and file picker start.
                DialogUtils.getDefaultBuilder(BackupActivity.this)
                        .setMessage(R.string.dlg_confirm_restore_from_backup_msg)
                        .setPositiveButton(R.string.dlg_confirm_restore_from_backup_yes,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Same permission pattern as export, but with the import
                                        // callback, which opens the file picker.
                                        if (checkPermission(storagePermissionsCallback4Import)) {
                                            storagePermissionsCallback4Import.onPermissionsGranted();
                                        }
                                    }
                                })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts a running task, and AsyncTask then skips onPostExecute, so no
        // result dialog is built for a destroyed activity.
        if (importCsvTask != null && importCsvTask.getStatus() != AsyncTask.Status.FINISHED) {
            importCsvTask.cancel(true);
        }
        if (exportCsvTask != null && exportCsvTask.getStatus() != AsyncTask.Status.FINISHED) {
            exportCsvTask.cancel(true);
        }
        super.onDestroy();
    }

    private void importCsv() {
        // The chosen file comes back through onActivityResult under REQUEST_CODE_PICK_BACKUP.
        new MaterialFilePicker()
                .withActivity(this)
                .withCloseMenu(false)
                .withRequestCode(REQUEST_CODE_PICK_BACKUP)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled here; any other request code goes to the superclass. A
        // cancelled pick starts no task.
        if (REQUEST_CODE_PICK_BACKUP == requestCode) {
            if (resultCode == RESULT_OK) {
                importCsvTask = new ImportCsvTask();
                // The picker returns the chosen path in the result_file_path extra; the task
                // receives it as params[0].
                final String filePath = data.getStringExtra("result_file_path");
                importCsvTask.execute(filePath);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void exportCsv() {
        // A fresh task is created for every export, because an AsyncTask instance can run only
        // once.
        exportCsvTask = new ExportCsvTask();
        exportCsvTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Creates the external storage directory if needed and returns it; export places the ZIP
     * directly in it.
     */
    private File getRootStorageDir() {
        final File file = new File(Environment.getExternalStorageDirectory(), "");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Returns an empty, existing directory: leftover contents from an earlier run are removed
     * first, then the directory is recreated.
     */
    private File createTmpBackupDir() {
        final File file = new File(Environment.getExternalStorageDirectory(), FILENAME_EXPORT_TMP_DIR);
        if (file.exists()) {
            deleteDir(file);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory. For a plain file
     * listFiles returns null, so only the file itself is deleted; a path that does not exist is
     * passed over without error.
     */
    private void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    /**
     * Closes a writer and ignores a close failure; used in finally blocks where the writer may be
     * null, never opened, or already closed.
     */
    private void closeQuietly(CSVWriter writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
            }
        }
    }

    public byte[] readFileIntoByteArray(File file) throws Exception {
        // Files above 2 * 1024 * 1024 = 2,097,152 bytes are rejected before the buffer is
        // allocated, which also keeps the int cast of the length in range.
        if (file.length() > 2 * 1024 * 1024)
            throw new IllegalArgumentException("File is too big - doesn't look like CarService image");
        byte[] buf = new byte[(int) file.length()];
        InputStream stream = null;
        try {
            stream = new FileInputStream(file);
            // A return of -1 means the stream was already at its end, which is reported as an
            // IOException.
            if (stream.read(buf) == -1) {
                throw new IOException("EOF reached while trying to read the whole file");
            }
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
            }
        }
        return buf;
    }

    @Override
    public boolean checkPermission(PermissionsCallback callback) {
        // Returns true only if the permission is already granted. Otherwise it shows the rationale
        // snackbar when the system says one should be shown, or requests the permission straight
        // away, and returns false; the answer then arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, callback.getPermissionToCheck()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, callback.getPermissionToCheck())) {
                showPermissionRationale(callback);
            } else {
                requestForPermission(callback);
            }
        }
        return false;
    }

    private void showPermissionRationale(final PermissionsCallback callback) {
        // Indefinite snackbar that stays until the user acts; its action button issues the actual
        // permission request.
        Snackbar.make(findViewById(R.id.container), callback.getRationaleResId(), Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.button_turn_on, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestForPermission(callback);
                    }
                })
                .show();
    }

    private void requestForPermission(PermissionsCallback callback) {
        // Registered before requesting, because the system answer is matched back to the callback
        // only by request code.
        permissionCallbacks.put(callback.getRequestCode(), callback);
        ActivityCompat.requestPermissions(
                this, callback.getPermissionsToRequest(), callback.getRequestCode()
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unknown request codes are ignored. Only the first grant result is checked; an empty
        // array, as delivered when the request is interrupted, counts as a rejection.
        if (permissionCallbacks.containsKey(requestCode)) {
            final PermissionsCallback callback = permissionCallbacks.get(requestCode);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionsGranted();
            } else {
                callback.onPermissionsRejectedOrCancelled();
                // After a denial the rationale is shown again when the system allows it, giving
                // the user another way to grant access.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, callback.getPermissionToCheck())) {
                    showPermissionRationale(callback);
                }
            }
        }
    }

    /**
     * Import path: once storage access is granted, the file picker is opened.
     */
    private final PermissionsCallback storagePermissionsCallback4Import = new StoragePermissionsCallback() {
        @Override
        public void onPermissionsGranted() {
            importCsv();
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {

        }
    };

    /**
     * Export path: once storage access is granted, the export task starts.
     */
    private final PermissionsCallback storagePermissionsCallback4Export = new StoragePermissionsCallback() {
        @Override
        public void onPermissionsGranted() {
            exportCsv();
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {

        }
    };

    /**
     * Copies a file in 2048-byte chunks until read returns no more bytes; returns true on success
     * and false after logging an IOException.
     */
    private boolean copyFile(File sourceFile, File destFile) {
        try {
            InputStream in = new FileInputStream(sourceFile);
            OutputStream out = new FileOutputStream(destFile);

            // Transfer bytes from in to out
            byte[] buf = new byte[2048];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (IOException e) {
            MotolifeLog.e(e.getMessage());
        }
        return false;
    }

    /**
     * Restores the three tables from a picked ZIP path. The two flags record why a run failed so
     * onPostExecute can pick a message; each is set just before the matching exception is thrown.
     */
    private class ImportCsvTask extends AsyncTask<String, Void, Boolean> {
        private boolean isInvalidBackup;
        private boolean isBackupMissing;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts; onPostExecute hides the progress
            // again.
            showProgress(R.string.dialog_in_progress);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Called only for its side effect of creating the storage root if needed.
            getRootStorageDir();
            final File zipFile = new File(params[0]);
            // The scratch directory is emptied here and removed again in the finally block,
            // whether the import succeeds or not.
            final File backupTmpDir = createTmpBackupDir();

            try {
                // Checked before unzipping so a missing file gets its own message instead of the
                // general error.
                if (!zipFile.exists()) {
                    isBackupMissing = true;
                    throw new IllegalArgumentException("ZIP file not found on SDcard");
                }

                ZipUtils.unzip(zipFile.getAbsolutePath(), backupTmpDir.getAbsolutePath());

                // Rows are collected in memory first so that nothing in the database is touched
                // until every file has parsed.
                final ArrayList<ContentValues> vehiclesList = new ArrayList<>();
                final ArrayList<ContentValues> sparesList = new ArrayList<>();
                final ArrayList<ContentValues> spareChangesList = new ArrayList<>();

                final File vehiclesFile = new File(backupTmpDir, FILENAME_VEHICLE_CSV);
                if (vehiclesFile.exists()) {
                    // check and put vehicles into list
                    final CSVReader vehicleReader = new CSVReader(new FileReader(vehiclesFile));
                    try {
                    // The first row is the header written by export and is skipped unchecked. A
                    // file with no data rows leaves vehiclesList empty but still counts as valid.
                    vehicleReader.readNext(); // skip header
                    String[] nextLine;
                    while ((nextLine = vehicleReader.readNext()) != null) {
                        // Each row must have exactly five fields in export order; for example 1,
                        // 2, 3, Bike, 12000 becomes _id 1, uid 2, user_id 3, name Bike and mileage
                        // 12000. A non-numeric field throws NumberFormatException, which sets
                        // neither flag and so ends in the general error message.
                        if (nextLine.length == 5) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_id", Long.parseLong(nextLine[0]));
                            contentValues.put("uid", Long.parseLong(nextLine[1]));
                            contentValues.put("user_id", Long.parseLong(nextLine[2]));
                            contentValues.put("name", nextLine[3]);
                            contentValues.put("mileage", Integer.parseInt(nextLine[4]));
                            vehiclesList.add(contentValues);
                        } else {
                            isInvalidBackup = true;
                            throw new IllegalArgumentException("Not valid vehicles backup file");
                        }
                    }
                    } finally {
                        // Closed in finally so the reader is released even when a bad row throws.
                        vehicleReader.close();
                    }
                } else {
                    // A ZIP lacking vehicles.csv counts as an invalid backup, not a missing one.
                    isInvalidBackup = true;
                    throw new IllegalArgumentException("Not valid cars backup file");
                }

                final File sparesFile = new File(backupTmpDir, FILENAME_SPARES_CSV);
                if (sparesFile.exists()) {
                    // check and put spares into list
                    final CSVReader sparesReader = new CSVReader(new FileReader(sparesFile));
                    try {
                    sparesReader.readNext(); // skip header
                    String[] nextLine;
                    while ((nextLine = sparesReader.readNext()) != null) {
                        // Spares rows need exactly eight fields, read by position in the order
                        // export writes them; a seven- or nine-field row marks the whole backup
                        // invalid.
                        if (nextLine.length == 8) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_id", Long.parseLong(nextLine[0]));
                            contentValues.put("uid", Long.parseLong(nextLine[1]));
                            contentValues.put("moto_id", Long.parseLong(nextLine[2]));
                            contentValues.put("moto_uid", Long.parseLong(nextLine[3]));
                            contentValues.put("spare", nextLine[4]);
                            contentValues.put("is_custom", Integer.parseInt(nextLine[5]));
                            contentValues.put("change_interval", Integer.parseInt(nextLine[6]));
                            contentValues.put("should_remind", Integer.parseInt(nextLine[7]));
                            sparesList.add(contentValues);
                        } else {
                            isInvalidBackup = true;
                            throw new IllegalArgumentException("Not valid spares backup file");
                        }
                    }
                    } finally {
                        sparesReader.close();
                    }
                } else {
                    isInvalidBackup = true;
                    throw new IllegalArgumentException("Not valid spares backup file");
                }

                final File spareChangesFile = new File(backupTmpDir, FILENAME_SPARE_CHANGES_CSV);
                if (spareChangesFile.exists()) {
                    // check and put spare changes into list
                    final CSVReader spareChangesReader = new CSVReader(new FileReader(spareChangesFile));
                    try {
                    spareChangesReader.readNext(); // skip header
                    String[] nextLine;
                    while ((nextLine = spareChangesReader.readNext()) != null) {
                        // Spare-change rows need exactly six fields; _id and the other ids are put
                        // back as stored, so restored rows keep their exported _id values.
                        if (nextLine.length == 6) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_id", Long.parseLong(nextLine[0]));
                            contentValues.put("uid", Long.parseLong(nextLine[1]));
                            contentValues.put("spare_id", Long.parseLong(nextLine[2]));
                            contentValues.put("spare_uid", Long.parseLong(nextLine[3]));
                            contentValues.put("name", nextLine[4]);
                            contentValues.put("change_mileage", Integer.parseInt(nextLine[5]));
                            spareChangesList.add(contentValues);
                        } else {
                            isInvalidBackup = true;
                            throw new IllegalArgumentException("Not valid spare changes backup file");
                        }
                    }
                    } finally {
                        spareChangesReader.close();
                    }
                } else {
                    isInvalidBackup = true;
                    throw new IllegalArgumentException("Not valid spare changes backup file");
                }

                // delete all the data, but only after all lists are filled, aka csv files validated
                getContentResolver().delete(DbTable.VEHICLES.getContentUri(), null, null);
                getContentResolver().delete(DbTable.SPARES.getContentUri(), null, null);
                getContentResolver().delete(DbTable.SPARE_CHANGES.getContentUri(), null, null);

                // batch insert all values to database
                getContentResolver().bulkInsert(
                        DbTable.VEHICLES.getContentUri(), vehiclesList.toArray(new ContentValues[0])
                );
                // Tables are refilled in the same order they were read, each with its whole list
                // in one bulkInsert call.
                getContentResolver().bulkInsert(
                        DbTable.SPARES.getContentUri(), sparesList.toArray(new ContentValues[0])
                );
                getContentResolver().bulkInsert(
                        DbTable.SPARE_CHANGES.getContentUri(), spareChangesList.toArray(new ContentValues[0])
                );
                // True is returned only after all three inserts ran; any exception from the unzip
                // onward lands in the catch and yields false.
                return true;
            } catch (Exception e) {
                // Only the message is logged; the flags set earlier decide which dialog the user
                // sees.
                MotolifeLog.e(e.getMessage());
            } finally {
                // delete tmp data
                deleteDir(backupTmpDir);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            hideProgress();
            // On success the OK button reports RESULT_OK to the calling activity and closes the
            // screen.
            if (result) {
                DialogUtils.getDefaultBuilder(BackupActivity.this)
                        .setTitle(R.string.restore_from_backup_success)
                        .setMessage(R.string.import_csv_success)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                        .create()
                        .show();
            } else {
                // A missing ZIP takes precedence, then an invalid CSV; anything else, such as an
                // unzip failure or a bad number, gets the general message.
                if (isBackupMissing) {
                    DialogUtils.showOkDialog(BackupActivity.this, R.string.import_csv_error_missing_zip);
                } else if (isInvalidBackup) {
                    DialogUtils.showOkDialog(BackupActivity.this, R.string.import_csv_error_invalid_csv);
                } else {
                    DialogUtils.showOkDialog(BackupActivity.this, R.string.import_csv_error_general);
                }
            }
        }

    }

    /**
     * Writes each table to a CSV in the scratch directory, zips them into the storage root and
     * returns the ZIP name, or null on any failure.
     */
    private class ExportCsvTask extends AsyncTask<Void, Void, String> {

        /**
         * Target ZIP, set at the start of doInBackground.
         */
        private File zipFile;

        @Override
        protected void onPreExecute() {
            showProgress(R.string.dialog_in_progress);
        }

        @Override
        protected String doInBackground(Void... params) {
            Cursor cVehicles = null;
            Cursor cSpares = null;
            Cursor cSpareChanges = null;
            final File rootStorageDir = getRootStorageDir();
            // Eight-digit year, month and day stamp for FILENAME_ZIP, taken in the default locale
            // and time zone.
            final String timeStamp = new SimpleDateFormat("yyyyMMdd").format(new Date());
            final String zipFileName = String.format(FILENAME_ZIP, timeStamp);
            zipFile = new File(rootStorageDir, zipFileName);

            // The CSV files are created inside this emptied directory and removed once zipped.
            final File backupTmpDir = createTmpBackupDir();

            final File vehicleFile = new File(backupTmpDir, FILENAME_VEHICLE_CSV);
            final File sparesFile = new File(backupTmpDir, FILENAME_SPARES_CSV);
            final File spareChangesFile = new File(backupTmpDir, FILENAME_SPARE_CHANGES_CSV);
            final List<File> itemIconFiles = new ArrayList<>();
            CSVWriter csvVehicleWriter = null;
            CSVWriter csvSpareWriter = null;
            CSVWriter csvSpareChangeWriter = null;
            try {
                // create vehicles.csv
                vehicleFile.createNewFile();
                csvVehicleWriter = new CSVWriter(new FileWriter(vehicleFile));
                // Columns are later read by index 0 to 4, so the projection order must match both
                // those indexes and the field order import expects.
                cVehicles = getContentResolver().query(
                        DbTable.VEHICLES.getContentUri(),
                        // don't change order
                        new String[]{
                                "_id",
                                "uid",
                                "user_id",
                                "name",
                                "mileage"
                        }, null, null, null
                );
                // The header comes from the cursor's column names, which here are the projection
                // names; import skips this row without checking it.
                csvVehicleWriter.writeNext(cVehicles.getColumnNames());
                while (cVehicles.moveToNext()) {
                    csvVehicleWriter.writeNext(new String[]{
                            Long.toString(cVehicles.getLong(0)),
                            Long.toString(cVehicles.getLong(1)),
                            Long.toString(cVehicles.getLong(2)),
                            cVehicles.getString(3),
                            Integer.toString(cVehicles.getInt(4))
                    });
                }
                // Closed before zipping so the buffered rows are on disk when the ZIP is built;
                // the later closeQuietly call matters only if an exception left the writer open.
                csvVehicleWriter.close();

                // create spares.csv
                sparesFile.createNewFile();
                csvSpareWriter = new CSVWriter(new FileWriter(sparesFile));
                // Eight columns, read by index 0 to 7, matching the eight-field check in import.
                cSpares = getContentResolver().query(
                        DbTable.SPARES.getContentUri(),
                        // don't change order
                        new String[]{
                                "_id",
                                "uid",
                                "moto_id",
                                "moto_uid",
                                "spare",
                                "is_custom",
                                "change_interval",
                                "should_remind"
                        }, null, null, null
                );
                csvSpareWriter.writeNext(cSpares.getColumnNames());
                while (cSpares.moveToNext()) {
                    csvSpareWriter.writeNext(new String[]{
                            Long.toString(cSpares.getLong(0)),
                            Long.toString(cSpares.getLong(1)),
                            Long.toString(cSpares.getLong(2)),
                            Long.toString(cSpares.getLong(3)),
                            cSpares.getString(4),
                            Integer.toString(cSpares.getInt(5)),
                            Integer.toString(cSpares.getInt(6)),
                            Integer.toString(cSpares.getInt(7))
                    });
                }
                csvSpareWriter.close();

                // create spare-changes.csv
                spareChangesFile.createNewFile();
                csvSpareChangeWriter = new CSVWriter(new FileWriter(spareChangesFile));
                // Six columns, read by index 0 to 5, matching the six-field check in import.
                cSpareChanges = getContentResolver().query(
                        DbTable.SPARE_CHANGES.getContentUri(),
                        // don't change order
                        new String[]{
                                "_id",
                                "uid",
                                "spare_id",
                                "spare_uid",
                                "name",
                                "change_mileage"
                        }, null, null, null
                );
                csvSpareChangeWriter.writeNext(cSpareChanges.getColumnNames());
                while (cSpareChanges.moveToNext()) {
                    csvSpareChangeWriter.writeNext(new String[]{
                            Long.toString(cSpareChanges.getLong(0)),
                            Long.toString(cSpareChanges.getLong(1)),
                            Long.toString(cSpareChanges.getLong(2)),
                            Long.toString(cSpareChanges.getLong(3)),
                            cSpareChanges.getString(4),
                            Integer.toString(cSpareChanges.getInt(5))
                    });
                }
                csvSpareChangeWriter.close();

                // Holds the three CSV paths at indexes 0 to 2, followed by the paths in
                // itemIconFiles from index 3; with an empty list its length is 3.
                final String[] filesToZip = new String[3 + itemIconFiles.size()];
                filesToZip[0] = vehicleFile.getAbsolutePath();
                filesToZip[1] = sparesFile.getAbsolutePath();
                filesToZip[2] = spareChangesFile.getAbsolutePath();
                {
                    int i = 3;
                    for (File file : itemIconFiles) {
                        filesToZip[i++] = file.getAbsolutePath();
                    }
                }
                // ZipUtils packs the listed files into the target path under the storage root.
                ZipUtils.zip(filesToZip, zipFile.getAbsolutePath());

                // Removed here on success; the finally block runs deleteDir again on every path,
                // which does nothing once the directory is gone.
                if (backupTmpDir.exists()) {
                    deleteDir(backupTmpDir);
                }

                // A non-empty name signals success to onPostExecute; the catch path falls through
                // to return null.
                return zipFileName;

            } catch (Exception e) {
                MotolifeLog.e(e.getMessage());
            } finally {
                // Cursors and writers are released on every path; closeQuietly ignores errors from
                // writers already closed above.
                if (cVehicles != null) {
                    cVehicles.close();
                }
                if (cSpares != null) {
                    cSpares.close();
                }
                if (cSpareChanges != null) {
                    cSpareChanges.close();
                }
                closeQuietly(csvVehicleWriter);
                closeQuietly(csvSpareWriter);
                closeQuietly(csvSpareChangeWriter);
                deleteDir(backupTmpDir);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String zipFileName) {
            hideProgress();
            // TextUtils.isEmpty treats null, the failure result, as empty, which selects the error
            // dialog.
            if (!TextUtils.isEmpty(zipFileName)) {
                // The success message includes the file name so the user can find the ZIP in
                // storage; OK closes the screen.
                DialogUtils.getDefaultBuilder(BackupActivity.this)
                        .setTitle(R.string.download_backup_success)
                        .setMessage(getString(R.string.export_csv_success, zipFileName))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .create()
                        .show();
            } else {
                DialogUtils.showOkDialog(BackupActivity.this, R.string.export_csv_error);
            }
        }
    }

}
