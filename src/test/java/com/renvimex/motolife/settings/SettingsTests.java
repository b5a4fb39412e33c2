package com.renvimex.motolife.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the settings tests share: the texts a screen shows, dialogs, toasts, started screens and
 * the gallery pick.
 */
public abstract class SettingsTests extends AppTest {

    /** Every visible text under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static List<String> texts(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return texts(activity.getWindow().getDecorView());
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last; it must be of the given class. */
    static Intent next(Activity activity, Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a new alert (not the one given, nor a progress dialog) and returns it. */
    static AlertDialog dialog(Dialog previous) {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses the dialog's button (AlertDialog.BUTTON_POSITIVE...). */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The row of a list whose text view of this id shows the text, or null. */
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

    /**
     * On the location picker: types the query, taps the first suggestion and waits for the
     * address of the chosen place.
     */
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

    /**
     * Clicks the editor's location view, runs the picker it starts (search and submit) and hands
     * the picker's result back to the editor.
     */
    static void pickLocation(Activity editor, int clicked, String query) {
        click(editor, clicked);
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PickLocationActivity.class.getName(), intent.getComponent().getClassName());
        Activity pick = Robolectric.buildActivity(PickLocationActivity.class, intent).setup().get();
        searchAndChoose(pick, query);
        click(pick, R.id.submit);
        shadowOf(editor).receiveResult(intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants storage and answers the gallery pick the activity started last with a real PNG. */
    static void pickImage(Activity activity, int clicked) throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, clicked);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/settings_pick_location.png"));
        Uri uri = Uri.parse("content://media/external/images/media/" + clicked);
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        settle(300);
    }
}
