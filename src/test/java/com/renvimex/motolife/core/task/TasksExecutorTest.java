/*
 * Tests the app's TasksExecutor through tasks posted to it and the finished events they publish on
 * the event bus. Results subscribes to the bus and records the outcome of each probe and each
 * profile load, and the waits poll those lists because tasks run on their own thread. Probe is a
 * task that counts its runs and may throw, and Cleaner is a dependant task that names Probe. The
 * tests cover logging in again on a 403 with the stored password, logging out when that fails,
 * skipping a task that succeeded within its skip period, and how failures map to results.
 */
package com.renvimex.motolife.core.task;

import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.about.AboutActivity;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.io.NotAuthenticatedException;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.user.task.LoadUserProfileTask;
import com.renvimex.motolife.user.ui.activity.LoginActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TasksExecutorTest extends AppTest {

    /**
     * A session id the server does not know, written into the stored preferences so the next call
     * is refused.
     */
    private static final String STALE = "mcsid=stale";

    @Test
    public void forbiddenAnswerLogsInAgainAndRetries() {
        // The screen's own profile refresh has already ended, so the one profile load counted next
        // is the posted task.
        AboutActivity about = loggedInScreen();
        Results results = listen();
        // The stored password is the right one, so logging in again after the 403 succeeds and
        // brings a new session id.
        expireSession("alice123");
        executor().postTask(new LoadUserProfileTask(true), true);
        waitUntil("profile load", () -> results.profileLoads.size() == 1);
        assertEquals(TaskExecutionResult.SUCCESS, results.profileLoads.get(0));
        assertNotEquals(STALE, UserSession.getInstance(app()).getSessionId());
        assertTrue(UserSession.getInstance(app()).isAuthenticated());
        assertFalse(about.isFinishing());
    }

    @Test
    public void failedReloginLogsOutAndOpensLogin() {
        // Logout initialises Facebook's SDK: keep its background calls off the network.
        FacebookSdk.setExecutor(command -> { });
        AboutActivity about = loggedInScreen();
        Results results = listen();
        // The stored password no longer matches, so logging in again fails and the executor logs
        // out.
        expireSession("changed-elsewhere");
        executor().postTask(new LoadUserProfileTask(true), true);
        waitUntil("logout", about::isFinishing);
        waitUntil("profile load", () -> results.profileLoads.size() == 1);
        assertEquals(TaskExecutionResult.AUTH_ERROR, results.profileLoads.get(0));
        assertFalse(UserSession.getInstance(app()).isAuthenticated());
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Only the two flags are masked out and compared, so any other flags on the intent do not
        // matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Test
    public void recentSuccessIsSkippedUnlessForcedAndDependantsClearIt() {
        Results results = listen();
        // The probe's skip period is 60000.
        Probe probe = new Probe(60000, null);
        // The last argument is the running total of probe events to wait for, since results keeps
        // collecting over the whole test.
        run(probe, false, results, 1);
        // Within its period: reported as done, not run.
        run(probe, false, results, 2);
        assertEquals(1, probe.runs);
        assertEquals(TaskExecutionResult.SUCCESS, results.last());
        // Forcing runs the probe despite its recent success.
        run(probe, true, results, 3);
        assertEquals(2, probe.runs);
        // A zero period never skips.
        Probe always = new Probe(0, null);
        run(always, false, results, 4);
        run(always, false, results, 5);
        assertEquals(2, always.runs);

        // A dependant's success clears the probe's record, so it runs again.
        run(new Cleaner(), true, results, 6);
        run(probe, false, results, 7);
        assertEquals(3, probe.runs);
    }

    @Test
    public void failuresMapToResultsAndAuthRetriesStopAtThree() {
        Results results = listen();
        // An IOException maps to NETWORK_ERROR.
        run(new Probe(0, new IOException("offline")), true, results, 1);
        assertEquals(TaskExecutionResult.NETWORK_ERROR, results.last());
        // An MLException with code 400 maps to GENERAL_ERROR.
        run(new Probe(0, new MLException(400, "bad")), true, results, 2);
        assertEquals(TaskExecutionResult.GENERAL_ERROR, results.last());

        // Each 403 logs in again (which works), and the task is tried three times in all.
        login("bob@example.com", "bob123");
        // The probe throws the 403 on every run, so once the retries run out the result is a
        // general error while the session stays logged in.
        Probe forbidden = new Probe(0, new NotAuthenticatedException(403, ""));
        run(forbidden, true, results, 3);
        assertEquals(3, forbidden.runs);
        assertEquals(TaskExecutionResult.GENERAL_ERROR, results.last());
        assertTrue(UserSession.getInstance(app()).isAuthenticated());
    }

    /** A screen in the foreground whose own profile refresh has ended. */
    private static AboutActivity loggedInScreen() {
        login("alice@example.com", "alice123");
        Results results = listen();
        AboutActivity about = start(AboutActivity.class);
        // Results is registered before the screen starts so its refresh is not missed, and
        // unregistered afterwards so it counts no later loads.
        waitUntil("the screen's profile refresh", () -> results.profileLoads.size() == 1);
        EventBusManager.getInstance().unregisterSubscriber(results);
        return about;
    }

    /** The server no longer knows the stored session; the stored password is the one given. */
    private static void expireSession(String password) {
        // commit writes synchronously, so the preferences hold the new values before reinit reads
        // them back into the session.
        app().getSharedPreferences("userData.pref", Context.MODE_PRIVATE).edit()
                .putString("sessionId", STALE).putString("password", password).commit();
        UserSession.getInstance(app()).reinit();
    }

    private static TasksExecutor executor() {
        return MotolifeApplication.getAppComponent().tasksExecutor();
    }

    private static void run(Probe probe, boolean force, Results results, int finished) {
        executor().postTask(probe, force);
        // finished is the total number of probe events this Results has seen, not a count for this
        // call alone.
        waitUntil("finished event " + finished, () -> results.probes.size() == finished);
    }

    private static Results listen() {
        Results results = new Results();
        EventBusManager.getInstance().registerSubscriber(results);
        return results;
    }

    public static class Results {
        /**
         * Thread-safe lists, since the bus callbacks add to them while the waits read their sizes.
         */
        final List<TaskExecutionResult> probes = new CopyOnWriteArrayList<>();
        final List<TaskExecutionResult> profileLoads = new CopyOnWriteArrayList<>();

        /**
         * The parameter type selects the events, so this method receives only ProbeFinished.
         */
        public void onEventMainThread(ProbeFinished event) {
            probes.add(event.getTaskExecutionResult());
        }

        public void onEventMainThread(LoadUserProfileTask.FinishedEvent event) {
            profileLoads.add(event.getTaskExecutionResult());
        }

        TaskExecutionResult last() {
            return probes.get(probes.size() - 1);
        }
    }

    public static class ProbeFinished extends TaskFinishedEvent {
    }

    /** Counts its runs and fails with the given exception, if any. */
    static class Probe implements Task {
        private final long period;
        private final Exception failure;
        /**
         * volatile because execute runs on the executor's thread while the test reads the count.
         */
        volatile int runs;

        Probe(long period, Exception failure) {
            this.period = period;
            this.failure = failure;
        }

        @Override
        public void execute(Context context) throws Exception {
            // The run is counted before any throw, so failed tries count as well.
            runs++;
            if (failure != null) {
                throw failure;
            }
        }

        @Override
        public long getSkipExecutionPeriod() {
            return period;
        }

        @Override
        public TaskStartedEvent getTaskStartedEvent() {
            return new TaskStartedEvent();
        }

        @Override
        public TaskFinishedEvent getTaskFinishedEvent() {
            // Every probe reports with ProbeFinished, which Results listens for; Cleaner inherits
            // this.
            return new ProbeFinished();
        }
    }

    /** Its success clears the probes' records. */
    static class Cleaner extends Probe implements DependantTask {
        Cleaner() {
            super(0, null);
        }

        @Override
        public Class[] getDependantTasksClasses() {
            // Names Probe as the task whose success record is cleared when this task succeeds.
            return new Class[]{Probe.class};
        }
    }
}
