/*
 * Replaces the locally stored list of the user's deals with the list fetched from the remote user
 * client. execute converts each fetched Deal into ContentValues, clears USER_DEALS and
 * bulk-inserts the new rows, recording how many arrived in loadedItemsCount. getTaskFinishedEvent
 * reads that count, so it reflects the fetch only when called after execute. All instances compare
 * equal and share one hash code.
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
import com.renvimex.motolife.deals.model.Deal;

public class LoadMyDealsTask implements Task
{
	////////////////////////////////////////////////////////////////////////////
	//
	// FIELDS
	//
	////////////////////////////////////////////////////////////////////////////
	private int loadedItemsCount;

	////////////////////////////////////////////////////////////////////////////
	//
	// CONSTRUCTOR
	//
	////////////////////////////////////////////////////////////////////////////
	public LoadMyDealsTask()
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
		Deal[] results = MotolifeApplication.getAppComponent().userClient()
				.loadMyDeals();
		// The count is assigned inside the array-size expression, so array length and count always
		// match: 3 fetched deals give a 3-slot array and a count of 3.
		ContentValues[] records = new ContentValues[loadedItemsCount = results.length];
		for (int i = 0; i < loadedItemsCount; i++)
		{
			// Each record is built with toContentValues(true); what the flag selects is defined in
			// Deal.
			records[i] = results[i].toContentValues(true);
		}

		ContentResolver contentResolver = context.getContentResolver();
		if (loadedItemsCount > 0)
		{
			// With at least one deal, the old rows are deleted through the content URI with a
			// silent path segment appended, and only then are the new records inserted through the
			// plain URI.
			contentResolver.delete(
					Uri.withAppendedPath(DbTable.USER_DEALS.getContentUri(), "silent"),
					null, null);
			contentResolver.bulkInsert(DbTable.USER_DEALS.getContentUri(), records);
		} else
		{
			// An empty fetch only deletes, through the plain URI, leaving the table empty;
			// bulkInsert is not called with a zero-length array.
			contentResolver.delete(DbTable.USER_DEALS.getContentUri(), null, null);
		}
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
		// If loadMyDeals throws, the count is never assigned and a fresh task reports 0.
		return new FinishedEvent().setLoadedItemsCount(loadedItemsCount);
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// EVENTS
	//
	////////////////////////////////////////////////////////////////////////////
	public static class StartedEvent extends TaskStartedEvent {}

	public static class FinishedEvent extends LoadListDataTaskFinishedEvent {}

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
		if (!(o instanceof LoadMyDealsTask)) return false;

		// Any LoadMyDealsTask equals any other, matching the constant hash code below.
		return true;
	}

	@Override
	public long getSkipExecutionPeriod()
	{
		// Ten minutes: 60,000 ms × 10 = 600,000 ms.
		return DateUtils.MINUTE_IN_MILLIS * 10;
	}

	@Override
	public int hashCode()
	{
		return 364;
	}
}
