package com.renvimex.motolife;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MotolifeRequest;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.user.task.LoginTask;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test class gets its own stub server (stubs/server, fresh state
 * from seed.json, on a free port of 127.0.0.1) with the app pointed at it; each test's Application
 * starts without the app's singletons (AppTestRunner).
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    private static Process server;
    /** Base URL of this class's stub server. */
    protected static String serverUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        stopServer();
        // Facebook's SDK (initialised by logout) runs no background work: its servers are not here.
        com.facebook.FacebookSdk.setExecutor(command -> { });
        File dir = new File(System.getProperty("user.dir"), "stubs/server");
        server = new ProcessBuilder("node", "server.js", "--port", "0", "seed.json")
                .directory(dir).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        String line = out.readLine();
        if (line == null || !line.startsWith("listening ")) {
            fail("stub server did not start: " + line);
        }
        serverUrl = "http://127.0.0.1:" + line.substring("listening ".length()).trim();
        Thread drain = new Thread(() -> {
            try {
                while (out.readLine() != null) { }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        pointAppAt(serverUrl);
    }

    /** What the start class and the tests set: the app's backend and Google's geo services. */
    public static void pointAppAt(String url) {
        MotolifeRequest.URL_BASE = url;
        com.renvimex.motolife.profile.io.ProfileClient.GOOGLE_BASE = url;
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.destroy();
            server = null;
        }
    }

    /**
     * Tasks and loads still running would write into the next test's database, or make its
     * singletons from this test's context: they end first.
     */
    @After
    public void awaitRunningTasks() throws Exception {
        // A test that failed inside a click leaves ButterKnife's click debouncer off for good.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        awaitTasksAndLoads();
    }

    /** Waits until no task and no loader's load runs, and their results have been delivered. */
    protected static void awaitTasksAndLoads() {
        try {
            Class<?> tasks = Class.forName("com.renvimex.motolife.core.task.TasksExecutor");
            Object executor = getStatic(tasks, "instance");
            Field running = tasks.getDeclaredField("runningTasks");
            running.setAccessible(true);
            // Loaders' background loads run on this pool.
            ThreadPoolExecutor loads = (ThreadPoolExecutor) getStatic(
                    Class.forName("androidx.loader.content.ModernAsyncTask"), "THREAD_POOL_EXECUTOR");
            waitUntil("the running tasks and loads", () -> {
                try {
                    return (executor == null || ((List<?>) running.get(executor)).isEmpty())
                            && loads.getTaskCount() == loads.getCompletedTaskCount();
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drops the app's singletons (and EventBus's), as a new process starts without them. */
    public static void dropSingletons() throws Exception {
        for (String name : new String[]{"com.renvimex.motolife.core.task.TasksExecutor",
                "com.renvimex.motolife.core.model.UserSession",
                "com.renvimex.motolife.core.bus.EventBusManager",
                "com.renvimex.motolife.map.ui.model.MapDataHolder"}) {
            setStatic(Class.forName(name), "instance", null);
        }
        setStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> cls, String field, Object value) throws Exception {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static Object getStatic(Class<?> cls, String field) throws ReflectiveOperationException {
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (tasks run on real threads), 20 s at most. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets running tasks and loaders settle for a moment. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitUntil("settle", () -> System.currentTimeMillis() >= end);
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(app(), activity));
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Logs in through the app's own LoginTask against the stub server. */
    protected static UserSession login(String email, String password) {
        MotolifeApplication.getAppComponent().tasksExecutor().postTask(new LoginTask(email, password), true);
        waitUntil("login of " + email, () -> UserSession.getInstance(app()).isAuthenticated());
        return UserSession.getInstance(app());
    }

    /** Grants location and gives the device and the session a fix. */
    protected static void setLocation(double lat, double lon) {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(location);
        UserSession.getInstance(app()).updateLocation(location);
    }

    // ---- what the tests share: the view tree, lists, screens, dialogs, the session and the database

    /** Every text the visible view tree shows, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The visible view (the given one or below it) that shows exactly this text, or null. */
    protected static View findView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list's direct child (its row) that shows this text, or null. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findView(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The texts of one id in each row of a list, in order. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) result.add(text.getText().toString());
        }
        return result;
    }

    /** The text of the screen's TextView of this id. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView of this id under the parent. */
    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Sets the text of the screen's EditText of this id. */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lets the main looper's clock run, so posted layout passes and debounced clicks settle. */
    protected static void frame() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The screen the activity started last; it must be of the given class. */
    protected static Intent next(Activity activity, Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The message of the dialog shown last, or null when none is showing. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Clicks the dialog's button (DialogInterface.BUTTON_...) and runs what the click posted. */
    protected static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants reading and writing the external storage. */
    protected static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app's user session. */
    protected static UserSession session() {
        return UserSession.getInstance(app());
    }

    /** How many rows the table has. */
    protected static int count(DbTable table) {
        return count(table, null);
    }

    /** How many rows of the table match the selection (null: all of them). */
    protected static int count(DbTable table, String selection) {
        try (Cursor c = app().getContentResolver().query(table.getContentUri(), null, selection, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Stands in for the system's media store (authority "media"): one picture, number 1, with its
     * file path in "_data"; any other number has no row. The test registers the picture's bytes
     * for its Uri itself.
     */
    public static class Gallery extends ContentProvider {
        public static File picture;

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if ("1".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
