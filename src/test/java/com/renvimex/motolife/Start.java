/*
 * Boots the app under Robolectric against the server address in -Dmotolife.server, launches one
 * activity and reports what it shows: its visible texts, the row count of the map places table and
 * a 1080×1920 PNG of its window. The activity is the one named in -Dmotolife.activity, or the
 * package's launch activity when that property is missing or empty. Native graphics mode means the
 * drawn bitmap holds real pixels.
 */
package com.renvimex.motolife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (scripts/start.sh runs it; not a test): builds
 * MotolifeApplication pointed at the stub server named by -Dmotolife.server, starts the launcher
 * activity (or -Dmotolife.activity), prints the screen's visible texts (and the map places it
 * loaded) and saves a screenshot to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @BeforeClass
    public static void pointAtServer() {
        // Runs once before the test, so the app is pointed at the server before any activity is
        // built; the local 8080 address is used when the property is absent.
        AppTest.pointAppAt(System.getProperty("motolife.server", "http://127.0.0.1:8080"));
    }

    @Test
    public void start() throws Exception {
        String name = System.getProperty("motolife.activity");
        Intent intent = name == null || name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        long end = System.currentTimeMillis() + 3000;
        // The condition ignores the app's state and turns true only three seconds after this
        // point, so background work gets that long before the screen is read.
        AppTest.waitUntil("tasks", () -> System.currentTimeMillis() > end);

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + cls.getName());
        printTexts(root);
        // The map renderer can't run here: what the screen loaded for it is counted instead.
        try (android.database.Cursor places = activity.getContentResolver().query(
                com.renvimex.motolife.core.db.DbTable.MAP_PLACES.getContentUri(), null, null, null, null)) {
            System.out.println("== map places loaded from the server: " + places.getCount());
        }
        // Measuring and laying out at exactly the bitmap's size fixes the screenshot at 1080×1920
        // whatever the configured device, so nothing is cropped or left blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots", cls.getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth first, parents before children; a view that is INVISIBLE or GONE
     * returns at once, so its whole subtree is skipped, and empty texts print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
