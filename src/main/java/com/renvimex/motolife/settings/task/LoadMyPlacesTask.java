/*
 * Replaces the locally stored list of the user's places with the list fetched from the remote user
 * client. execute maps each Place to ContentValues, clears USER_PLACES and bulk-inserts the
 * results, then sets hasReallyExecuted; the finished event carries the count and that flag.
 * HideMyPlaceTask names this class as its dependant, and both write USER_PLACES. All instances
 * compare equal.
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
import com.renvimex.motolife.places.model.Place;

public class LoadMyPlacesTask implements Task
{
	////////////////////////////////////////////////////////////////////////////
	//
	// FIELDS
	//
	////////////////////////////////////////////////////////////////////////////
	private int loadedItemsCount;
	/**
	 * Becomes true only on the last line of execute, after all database writes return.
	 */
	private boolean hasReallyExecuted;

	////////////////////////////////////////////////////////////////////////////
	//
	// CONSTRUCTOR
	//
	////////////////////////////////////////////////////////////////////////////
	public LoadMyPlacesTask() {}

	////////////////////////////////////////////////////////////////////////////
	//
	// OVERRIDDEN METHODS
	//
	////////////////////////////////////////////////////////////////////////////
	@Override
	public void execute(Context context) throws Exception
	{
		Place[] results = MotolifeApplication.getAppComponent().userClient()
				.loadMyPlaces();

		// Example: 4 places fetched give a 4-slot array and loadedItemsCount 4, which the finished
		// event later reports.
		ContentValues[] records = new ContentValues[loadedItemsCount = results.length];
		for (int i = 0; i < loadedItemsCount; i++)
		{
			// Places are converted with toContentValues(true), as deals are; the flag's meaning is
			// defined in Place.
			records[i] = results[i].toContentValues(true);
		}

		ContentResolver contentResolver = context.getContentResolver();
		if (loadedItemsCount > 0)
		{
			// Old rows are deleted only when there is something to insert, using the URI with
			// silent appended; the insert then uses the plain URI.
			contentResolver.delete(
					Uri.withAppendedPath(DbTable.USER_PLACES.getContentUri(), "silent"),
					null, null);
			contentResolver.bulkInsert(DbTable.USER_PLACES.getContentUri(), records);
		} else
		{
			// No places fetched: the table is cleared through the plain URI and nothing is
			// inserted.
			contentResolver.delete(DbTable.USER_PLACES.getContentUri(), null, null);
		}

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
		// Reads fields written by execute, so before execute it reports 0 items and false.
		return new FinishedEvent(hasReallyExecuted).setLoadedItemsCount(loadedItemsCount);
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
		 * False means execute did not reach its end, so the count may not describe a completed
		 * refresh.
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
		if (!(o instanceof LoadMyPlacesTask)) return false;

		// Every LoadMyPlacesTask equals every other; the constant hash code 349 matches that.
		return true;
	}

	@Override
	public long getSkipExecutionPeriod()
	{
		// 600,000 ms, ten minutes, as in the other list loaders.
		return DateUtils.MINUTE_IN_MILLIS * 10;
	}

	@Override
	public int hashCode()
	{
		return 349;
	}
}
