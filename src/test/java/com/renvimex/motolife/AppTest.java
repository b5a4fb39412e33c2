package com.renvimex.motolife;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.io.MotolifeRequest;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.user.task.LoginTask;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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

    /** Tasks still running would write into the next test's database: they end first. */
    @After
    public void awaitRunningTasks() throws Exception {
        // A test that failed inside a click leaves ButterKnife's click debouncer off for good.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        Object executor = getStatic(Class.forName("com.renvimex.motolife.core.task.TasksExecutor"), "instance");
        if (executor != null) {
            Field running = executor.getClass().getDeclaredField("runningTasks");
            running.setAccessible(true);
            waitUntil("the running tasks", () -> {
                try {
                    return ((java.util.List<?>) running.get(executor)).isEmpty();
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            });
        }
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

    private static Object getStatic(Class<?> cls, String field) throws Exception {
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
}
