/*
 * Replaces the locally stored list of the user's events with the list fetched from the remote user
 * client. execute maps each UserEvent to ContentValues, clears USER_EVENTS and bulk-inserts the
 * results, then sets hasReallyExecuted. getTaskFinishedEvent copies both the count and that flag
 * into the FinishedEvent, so subscribers can tell an event built after a completed execute from
 * one built without it. All instances compare equal.
 */
package com.renvimex.motolife.settings.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.settings.model.UserEvent;

public class LoadMyEventsTask implements Task
{
	////////////////////////////////////////////////////////////////////////////
	//
	// FIELDS
	//
	////////////////////////////////////////////////////////////////////////////
	private int loadedEventsCount;
	/**
	 * False until execute finishes its database writes; stays false if any earlier step throws.
	 */
	private boolean hasReallyExecuted;

	////////////////////////////////////////////////////////////////////////////
	//
	// CONSTRUCTOR
	//
	////////////////////////////////////////////////////////////////////////////
	public LoadMyEventsTask()
	{
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// OVERRIDDEN METHODS
	//
	////////////////////////////////////////////////////////////////////////////
	@Override
	public void execute(Context context) throws Exception
	{
		UserEvent[] results = MotolifeApplication.getAppComponent()
				.userClient().loadMyEvents();
		// Assigning the count in the size expression keeps it equal to the fetched length; 5
		// events give 5 slots and a count of 5.
		ContentValues[] records = new ContentValues[loadedEventsCount = results.length];
		for (int i = 0; i < loadedEventsCount; i++)
		{
			// UserEvent.toContentValues takes no flag, unlike the Deal and Place conversions.
			records[i] = results[i].toContentValues();
		}

		ContentResolver contentResolver = context.getContentResolver();
		if (loadedEventsCount > 0)
		{
			// Non-empty result: delete through the URI with a silent segment appended, then
			// bulk-insert through the plain URI.
			contentResolver.delete(
					Uri.withAppendedPath(DbTable.USER_EVENTS.getContentUri(), "silent"),
					null, null);
			contentResolver.bulkInsert(DbTable.USER_EVENTS.getContentUri(), records);
		} else
		{
			// Empty result: delete through the plain URI only, with no insert.
			contentResolver.delete(DbTable.USER_EVENTS.getContentUri(), null, null);
		}

		// Set last, so it is true only when the fetch, the delete and the insert all returned
		// without throwing.
		hasReallyExecuted = true;
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// GETTERS
	//
	////////////////////////////////////////////////////////////////////////////
	@Override
	public TaskStartedEvent getTaskStartedEvent()
	{
		return new StartedEvent();
	}

	@Override
	public TaskFinishedEvent getTaskFinishedEvent()
	{
		// Reads fields that execute writes, so called before execute it reports 0 items and false.
		return new FinishedEvent(hasReallyExecuted)
				.setLoadedItemsCount(loadedEventsCount);
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// EVENTS
	//
	////////////////////////////////////////////////////////////////////////////
	public static class StartedEvent extends TaskStartedEvent {}

	public static class FinishedEvent extends LoadListDataTaskFinishedEvent
	{
		/**
		 * Copied from the task when the event is built; false tells a subscriber that execute did
		 * not reach its end.
		 */
		public final boolean hasReallyExecuted;

		FinishedEvent(boolean hasReallyExecuted)
		{
			this.hasReallyExecuted = hasReallyExecuted;
		}
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// SUBSCRIBER
	//
	////////////////////////////////////////////////////////////////////////////
	public interface Subscriber extends EventBusSubscriber
	{
		void onEventMainThread(StartedEvent event);

		void onEventMainThread(FinishedEvent event);
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// EQUALS AND HASHCODE
	//
	////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof LoadMyEventsTask)) return false;

		// Any two instances are equal; the constant hash code 309 keeps hashing consistent with
		// that.
		return true;
	}

	@Override
	public long getSkipExecutionPeriod()
	{
		// 600,000 ms, the same ten minutes as the deals and places loaders.
		return DateUtils.MINUTE_IN_MILLIS * 10;
	}

	@Override
	public int hashCode()
	{
		return 309;
	}
}
