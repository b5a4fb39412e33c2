/*
 * Stand-in for com.nbsp.materialfilepicker.MaterialFilePicker (the Material File Picker library,
 * served by no registry reached here): only the builder calls the app makes. start() opens
 * ui.FilePickerActivity for a result; the chosen path comes back in the extra
 * FilePickerActivity.RESULT_FILE_PATH ("result_file_path").
 */
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

public class MaterialFilePicker {

    private Activity activity;
    private int requestCode;
    private boolean closeable = true;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Whether the picker shows a "Close" item that cancels it. */
    public MaterialFilePicker withCloseMenu(boolean closeable) {
        this.closeable = closeable;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.ARG_CLOSEABLE, closeable);
        activity.startActivityForResult(intent, requestCode);
    }
}
