/*
 * Runs tasks on a cached thread pool, keeps one copy of an equal task in flight at a time, and
 * records each successful run's time in shared preferences under a key made of the class simple
 * name plus hash code. postTask either re-announces an already running task, reports a recently
 * run one as finished with SUCCESS, or adds it to the running list and hands it to the pool. When
 * a task throws NotAuthenticatedException, worker threads take turns on a one-permit semaphore so
 * that one re-login serves them all, and then each re-runs its task. Start and finish are reported
 * on the event bus, and the running list is only touched under lock.
 */
package com.renvimex.motolife.core.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.io.NotAuthenticatedException;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskExecutionResult;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class TasksExecutor {

	/**
	 * Volatile is required for the double-checked locking in getInstance, so other threads never
	 * see a partly built instance; only the context from the first call is kept.
	 */
	private static volatile TasksExecutor instance;

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final ArrayList<Task> runningTasks = new ArrayList<>();
	private final Object lock = new Object();
	/**
	 * Starts true, is flipped to false by the first thread that hits NotAuthenticatedException,
	 * and is set back to true by a successful login, which lets threads waiting on the semaphore
	 * skip their own login.
	 */
	private final AtomicBoolean isAuthenticated = new AtomicBoolean(true);
	/**
	 * Once a login fails with no-such-user this becomes false, and every later login call returns
	 * false without contacting the server.
	 */
	private boolean isLastReloginSuccess = true;
	private final Semaphore authSemaphore = new Semaphore(1);

	private SharedPreferences prefs;
	private Context context;

	/**
	 * Only re-runs after re-authentication raise the attempt count, so a task runs at most three
	 * times per post.
	 */
	private static final int TASK_EXECUTION_ATTEMPTS_MAX_COUNT = 3;

	private static final String PREFS_NAME = "datatasks";

	public static TasksExecutor getInstance(Context context) {
		if(instance == null) {
			synchronized (TasksExecutor.class) {
				if (instance == null) {
					instance =
							new TasksExecutor(context);
				}
			}
		}
		return instance;
	}

	private TasksExecutor(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(PREFS_NAME, 0);
	}

	/**
	 * force bypasses only the recent-run check, not the already-running check.
	 */
	public void postTask(final Task task, boolean force) {
		synchronized (lock) {
			// contains relies on the task's equals; for a duplicate the started event is posted
			// again so that new observers still learn the work is in progress.
			if (isTaskAlreadyRunning(task)) {
				MotolifeLog.d("%s is already running.", task.getClass().getSimpleName());
				notifyAboutTaskIsStarted(task);
				shutdownIfPossible();
				return;
			}
			else if(!force && shouldSkipTaskExecution(task)) {
				MotolifeLog.d("Task %s was executed recently. Skip.", task.getClass().getSimpleName());
				notifyAboutTaskIsFinished(task, TaskExecutionResult.SUCCESS);
				shutdownIfPossible();
				return;
			}

			MotolifeLog.d("Executing task %s...", task.getClass().getSimpleName());
			runningTasks.add(task);
		}
		// Posted outside the lock, after the task is registered as running.
		notifyAboutTaskIsStarted(task);
		Runnable taskExecution = new Runnable() {
			@Override
			public void run() {
				executeTask(task, 0);
			}
		};
		executor.execute(taskExecution);
	}

	/**
	 * postTask passes 0. The first run is attempt 1 and each re-login adds one, so after three
	 * NotAuthenticatedException runs the next call computes 4 > 3 and reports GENERAL_ERROR.
	 */
	private void executeTask(Task task, int previousAttempts) {
		final int currentAttemptNumber = previousAttempts + 1;

		if(currentAttemptNumber > TASK_EXECUTION_ATTEMPTS_MAX_COUNT) {
			MotolifeLog.d("It's %d attempt to execute %s. Stop.", currentAttemptNumber, task.getClass().getSimpleName());
			notifyAboutTaskIsFinished(task, TaskExecutionResult.GENERAL_ERROR);
			removeTaskFromRunningList(task);
			return;
		}

		TaskExecutionResult executionResult = TaskExecutionResult.SUCCESS;
		try {
			task.execute(context);
		}
		catch (NotAuthenticatedException e) {
			MotolifeLog.e("%s [NotAuthenticatedException] %s", task.getClass().getSimpleName(), e.getMessage());
			// The early return skips the finish notification and removal here, because the nested
			// loginAndRestartTask or executeTask call performs them.
			isAuthenticated.compareAndSet(true, false);
			loginAndRestartTask(task, currentAttemptNumber);
			return;
		}
		catch (IOException e) {
			MotolifeLog.e("%s [IOException] %s", task.getClass().getSimpleName(), e.getMessage());
			for (StackTraceElement element : e.getStackTrace()) {
				MotolifeLog.e("[Exception] %s.%s : %s", element.getClassName(), element.getMethodName(), element.getLineNumber());
			}
			executionResult = TaskExecutionResult.NETWORK_ERROR;
		}
		catch (Exception e) {
			MotolifeLog.e("%s [Exception] %s %s", task.getClass().getSimpleName(), e.getMessage(), e.getClass());
			for (StackTraceElement element : e.getStackTrace()) {
				MotolifeLog.e("[Exception] %s.%s : %s", element.getClassName(), element.getMethodName(), element.getLineNumber());
			}
			executionResult = TaskExecutionResult.GENERAL_ERROR;
		}

		if (TaskExecutionResult.SUCCESS == executionResult) {
			// commit writes synchronously, so a following shouldSkipTaskExecution already sees
			// this time.
			prefs.edit().putLong(getTaskIdentifier(task), System.currentTimeMillis()).commit();

			if(task instanceof DependantTask) {
				// Clearing the dependant classes' timestamps makes their next non-forced post run
				// instead of being skipped.
				clearTaskLastExecutionTime(((DependantTask) task).getDependantTasksClasses());
			}
		}
		notifyAboutTaskIsFinished(task, executionResult);
		MotolifeLog.d("%s is finished. Observers notified.", task.getClass().getSimpleName());
		removeTaskFromRunningList(task);
	}

	/**
	 * When login fails, isAuthenticated stays false, so each next waiting thread tries login
	 * again; after a no-such-user failure those tries return false at once and their tasks finish
	 * with AUTH_ERROR.
	 */
	private void loginAndRestartTask(Task task, int currentAttemptNumber) {
		/**
		 * Coming here if task caught NotAuthenticatedException.
		 * In this case we try to set semaphore to lock all thread after login if they have been trying to login
		 * After acquiring the semaphore we should check if login completed. if yes - just let it flow without attempt to login
		 * If we are the trigger starts login process
		 */
		try {
			authSemaphore.acquire();
		} catch (InterruptedException e) {/* Just ignore it*/}

		boolean reloginSuccess;
		if(!(isAuthenticated.get())) {
			reloginSuccess = login();
			// The permit is released before the task re-runs, so waiting threads are not blocked
			// while this task does its work.
			authSemaphore.release();
			if (reloginSuccess) {
				executeTask(task, currentAttemptNumber);
			}
			else {
				notifyAboutTaskIsFinished(task, TaskExecutionResult.AUTH_ERROR);
				removeTaskFromRunningList(task);
			}
		}
		else {
			authSemaphore.release();
			executeTask(task, currentAttemptNumber);
		}
	}

	/**
	 * Returns true only if the login call returned user data. That data gets the stored password
	 * copied in, is saved, and the session is reinitialised. If an earlier no-such-user failure is
	 * recorded, this returns false without posting any event.
	 */
	private boolean login() {
		boolean reloginDone = false;

		if(isLastReloginSuccess) {
			UserData userData = MotolifeApplication.getAppComponent().userDataProvider().get();
			// When no password is set, a fixed fallback string is sent instead.
			String password = (userData.isPasswordSet()) ? userData.getPassword() : "@ut0g3n3r@t3d";
			final String android_id = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			try {
				UserData newUserData = MotolifeApplication.getAppComponent().userClient()
						.login(userData.getEmail(), password, android_id, null);
				newUserData.setPassword(userData.getPassword());
				newUserData.saveToContext(context, false);
				UserSession.getInstance(context).reinit();

				isAuthenticated.set(true);
				reloginDone = true;
				MotolifeLog.d("Re-authenticated successfully");
			}
			catch (MLException e) {
				if(e.isNoSuchUser()) {
					isLastReloginSuccess = false;
				}
				MotolifeLog.d("Re-authentication failed - NO SUCH USER");
			}
			catch (Exception e) {
				MotolifeLog.d("Re-authentication failed. %s", e.getMessage());
			} finally {
				// Every failed attempt posts a logged-out account state event.
				if (!isLastReloginSuccess || !reloginDone) {
					EventBusManager.getInstance().postEvent(new AccountStateChangedEvent(false));
				}
			}
		}
		return reloginDone;
	}

	private void notifyAboutTaskIsStarted(Task task) {
		EventBusManager.getInstance().postEvent(task.getTaskStartedEvent());
	}

	private void notifyAboutTaskIsFinished(Task task, TaskExecutionResult executionResult) {
		// The task supplies the finished event object, and the result is set on it before posting.
		final TaskFinishedEvent taskFinishedEvent = task.getTaskFinishedEvent().setTaskExecutionResult(executionResult);
		if (taskFinishedEvent instanceof LoadListDataTaskFinishedEvent) {
		}
		EventBusManager.getInstance().postEvent(taskFinishedEvent);
	}

	/**
	 * With no arguments, started events are re-posted for every running task; otherwise only for
	 * tasks whose exact class is listed, since getClass is compared and subclasses do not match.
	 */
	public void pingRunningTasks(Class... tasks) {
		MotolifeLog.d("[pingRunningTasks] Ping for " + Arrays.toString(tasks));

		final ArrayList<Class> taskFilter = new ArrayList<>(Arrays.asList(tasks));
		final boolean doFilter = taskFilter.size() > 0;

		synchronized (lock) {
			for (Task task : runningTasks) {
				if (doFilter && (!taskFilter.contains(task.getClass()))) {
					continue;
				}
				notifyAboutTaskIsStarted(task);
			}
		}
	}

	private boolean isTaskAlreadyRunning(Task task) {
		return runningTasks.contains(task);
	}

	/**
	 * Example: a skip period of 60000 at time 1000000 gives a bound of 940000, so a stored 950000
	 * is skipped; a never-run task reads -1 and runs.
	 */
	public boolean shouldSkipTaskExecution(Task task) {
		long admissibleLastExecutionTimestamp = System.currentTimeMillis() - task.getSkipExecutionPeriod();
		long lastExecutionTimestamp = prefs.getLong(getTaskIdentifier(task), -1);
		return lastExecutionTimestamp > admissibleLastExecutionTimestamp;
	}

	/**
	 * Equal-class instances with different hash codes get separate timestamps; the prefix lookups
	 * below group them back by class.
	 */
	private static String getTaskIdentifier(Task task) {
		return task.getClass().getSimpleName() + task.hashCode();
	}

	private void removeTaskFromRunningList(Task task) {
		synchronized (lock) {
			runningTasks.remove(task);
			shutdownIfPossible();
		}
	}

	/**
	 * Returns the latest timestamp among all keys of the task's class and of its related classes,
	 * or 0 when none are stored.
	 */
	public static long getTaskOrRelatedLastExecutionTime(Context context, Task task) {
		MotolifeLog.d("[getTaskOrRelatedLastExecutionTime] for task %s", task.getClass().getSimpleName());

		// primary request - self execution time
		long lastExecutionTime = getTaskMaxLastExecutionTime(context, task.getClass());

		if(task instanceof RelatedTask) {
			Class[] relatedTasks = ((RelatedTask) task).getRelatedTasksClasses();
			for (Class relatedTask : relatedTasks) {
				long relatedTaskExecutionTime = getTaskMaxLastExecutionTime(context, relatedTask);
				if(relatedTaskExecutionTime  > lastExecutionTime) {
					lastExecutionTime = relatedTaskExecutionTime;
				}
			}
		}

		return lastExecutionTime;
	}

	private static long getTaskMaxLastExecutionTime(Context context, Class task) {
		long lastExecutionTime = 0;
		SharedPreferences savedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		Map<String, ?> prefs = savedPrefs.getAll();
		for(Map.Entry<String,?> entry: prefs.entrySet()){
			// Any key starting with the simple name matches, so classes whose names begin with
			// this name are counted as well.
			if(entry.getKey().toString().startsWith(task.getSimpleName())) {
				// The cast expects every stored value to be a long, which holds while only putLong
				// timestamps are written here.
				long taskLastExecutionTime = (long) entry.getValue();
				if(taskLastExecutionTime > lastExecutionTime) {
					lastExecutionTime = taskLastExecutionTime;
				}
			}
		}

		return lastExecutionTime;
	}

	public static void clearAllLastExecutionTimes(Context context) {
		SharedPreferences savedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// After this, the next non-forced post of any task runs.
		savedPrefs.edit().clear().commit();
	}

	public void clearTaskLastExecutionTime(Class task) {
		MotolifeLog.d("[clearTaskLastExecutionTime] task=%s", task.getSimpleName());
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// Matching keys are removed through one editor and committed once.
		Map<String, ?> map = prefs.getAll();
		for(Map.Entry<String,?> entry: map.entrySet()){
			if(entry.getKey().startsWith(task.getSimpleName())) {
				prefsEditor.remove(entry.getKey());
			}
		}
		prefsEditor.commit();
	}

	public void clearTaskLastExecutionTime(Class... tasks) {
		for (Class task : tasks) {
			clearTaskLastExecutionTime(task);
		}
	}

	private void shutdownIfPossible() {
	}
}
