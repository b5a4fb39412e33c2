package com.renvimex.motolife.catalog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvimex.motolife.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the catalogue tests share: waiting for and clicking what a screen shows, the latest alert
 * and a picked gallery image.
 */
public abstract class CatalogTests extends AppTest {

    /** Every visible text on the screen. */
    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits until the activity shows every one of the texts. */
    protected static void see(Activity activity, String... wanted) {
        waitUntil(String.join(", ", wanted) + " on " + activity.getClass().getSimpleName(), () -> {
            frame();
            return texts(activity).containsAll(List.of(wanted));
        });
    }

    /** Clicks the nearest clickable view of the text (the text itself, or its row). */
    protected static void click(Activity activity, String text) {
        see(activity, text);
        View view = findView(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        frame();
    }

    /** The alert shown last, once it shows (a progress dialog in between is not one). */
    protected static AlertDialog dialog() {
        waitUntil("a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The message of the alert shown last, once it shows; the alert is closed with its button
     * (unlike AppTest's dialogMessage, which neither waits nor closes).
     */
    protected static String dialogMessage() {
        AlertDialog dialog = dialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();
        return message;
    }

    /**
     * Answers the gallery pick the activity started last with a picture of the media store (the
     * Gallery); its bytes are served as a plain stream (closing a file descriptor's stream fails in
     * this JVM).
     */
    protected static void pickImage(Activity activity) throws Exception {
        pickImage(activity, "1");
    }

    /** As above, with the picture's number in the media store; one it has no row for has no file path. */
    protected static void pickImage(Activity activity, String number) throws Exception {
        frame();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Gallery.picture = new File(app().getCacheDir(), "logo.png");
        Files.copy(Paths.get("src/main/res/drawable/catalog_moto_thumb_stub.png"), Gallery.picture.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Robolectric.setupContentProvider(Gallery.class, "media");
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, number);
        byte[] png = Files.readAllBytes(Gallery.picture.toPath());
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        frame();
    }
}
