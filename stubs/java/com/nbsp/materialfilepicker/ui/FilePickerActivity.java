/*
 * Stand-in for com.nbsp.materialfilepicker.ui.FilePickerActivity (the Material File Picker
 * library, served by no registry reached here): a plain list of the files in the external storage
 * folder. A tap returns the file's path under RESULT_FILE_PATH with RESULT_OK.
 */
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilePickerActivity extends Activity {

    public static final String RESULT_FILE_PATH = "result_file_path";
    public static final String ARG_CLOSEABLE = "arg_closeable";

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lists only the plain files directly in external storage, with no folders to open. The
        // library's picker, unlike this stub, browses into directories.
        File[] listed = Environment.getExternalStorageDirectory().listFiles();
        List<String> names = new ArrayList<>();
        if (listed != null) {
            for (File file : listed) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files);
        for (File file : files) {
            names.add(file.getName());
        }

        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, files.get(position).getAbsolutePath()));
                finish();
            }
        });
        setContentView(list);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().getBooleanExtra(ARG_CLOSEABLE, true)) {
            menu.add(Menu.NONE, android.R.id.closeButton, Menu.NONE, "Close");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.closeButton) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
