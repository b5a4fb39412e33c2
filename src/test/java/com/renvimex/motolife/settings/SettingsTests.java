package com.renvimex.motolife.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.R;
import com.renvimex.motolife.settings.ui.activity.PickLocationActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the settings tests share: clicks, rows, dialogs, toasts, the gallery and the location picker. */
public abstract class SettingsTests extends AppTest {

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the screen's list whose view of this id shows the text, or null. */
    static View row(Activity activity, int textId, String text) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null && text.equals(name.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Waits until the list shows a row with this text and clicks the view of this id in it. */
    static void clickInRow(Activity activity, int textId, String text, int clicked) {
        waitUntil("row " + text, () -> row(activity, textId, text) != null);
        row(activity, textId, text).findViewById(clicked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action and waits for the alert it opens (a new one; progress dialogs aside). */
    static AlertDialog dialogAfter(Runnable action) {
        Dialog previous = ShadowDialog.getLatestDialog();
        action.run();
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The messages of the alerts showing now, oldest first. */
    static List<String> shownMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) messages.add(message(dialog));
        }
        return messages;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On the location picker: types the query, taps the first suggestion, waits for its address. */
    static void searchAndChoose(Activity pick, String query) {
        AutoCompleteTextView input = pick.findViewById(R.id.search_input);
        input.setText(query);
        waitUntil("suggestions for " + query, () -> input.getAdapter() != null && input.getAdapter().getCount() > 0);
        input.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(input, "mPopup")).getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil("address", () -> pick.findViewById(R.id.city).getVisibility() == View.VISIBLE);
    }

    /** Clicks the editor's location view, runs the picker it starts and hands its result back. */
    static void pickLocation(Activity editor, int clicked, String query) {
        click(editor, clicked);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        Activity pick = Robolectric.buildActivity(PickLocationActivity.class, intent).setup().get();
        searchAndChoose(pick, query);
        click(pick, R.id.submit);
        shadowOf(editor).receiveResult(intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Grants storage, clicks the view and answers the gallery pick it starts with a real PNG that
     * the gallery (a test provider, as MediaStore would) knows by its file path.
     */
    static void pickImage(Activity activity, int clicked) throws Exception {
        grantStorage();
        click(activity, clicked);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(app().getCacheDir(), "picked-" + clicked + ".png");
        Files.copy(Paths.get("src/main/res/drawable/settings_pick_location.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Uri uri = Uri.parse("content://" + Gallery.AUTHORITY + "/images/" + clicked);
        Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(png);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        settle(300);
    }

    /** The gallery's index: each picked image's file path, in MediaStore's data column. */
    public static class Gallery extends ContentProvider {
        static final String AUTHORITY = "com.renvimex.motolife.test.gallery";

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), "picked-" + uri.getLastPathSegment() + ".png").getPath()});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
