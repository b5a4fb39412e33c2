/*
 * Hides one of the user's places: execute first asks the remote user client to hide the place,
 * then marks the matching local USER_PLACES row inactive through the content resolver. The started
 * and finished events carry no data, and the nested Subscriber interface declares a main-thread
 * handler for each. Tasks compare equal by place id only.
 */
package com.renvimex.motolife.settings.task;

import android.content.ContentValues;
import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;

public class HideMyPlaceTask implements Task, DependantTask
{
	////////////////////////////////////////////////////////////////////////////
	//
	// FIELDS
	//
	////////////////////////////////////////////////////////////////////////////
	private final long placeId;

	////////////////////////////////////////////////////////////////////////////
	//
	// CONSTRUCTOR
	//
	////////////////////////////////////////////////////////////////////////////
	public HideMyPlaceTask(long placeId)
	{
		this.placeId = placeId;
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// OVERRIDDEN METHODS
	//
	////////////////////////////////////////////////////////////////////////////
	@Override
	public void execute(Context context) throws Exception
	{
		// The remote call comes first; if it throws, execute stops and the local row keeps its
		// current isActive value.
		MotolifeApplication.getAppComponent().userClient().hidePlace(placeId);

		ContentValues values = new ContentValues();
		// Only the isActive column is written, set to 0, so the row stays in the table instead of
		// being removed.
		values.put("isActive", 0);
		// The selection matches the row whose _id equals placeId, passed as a bound string
		// argument; if no row matches, the update changes nothing.
		context.getContentResolver().update(DbTable.USER_PLACES.getContentUri(),
				values, "_id = ? ", new String[]{ Long.toString(placeId) });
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
		return new FinishedEvent();
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// EVENTS
	//
	////////////////////////////////////////////////////////////////////////////
	public static class StartedEvent extends TaskStartedEvent {}

	public static class FinishedEvent extends TaskFinishedEvent {}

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
	// EQUALS
	//
	////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof HideMyPlaceTask)) return false;

		HideMyPlaceTask that = (HideMyPlaceTask) o;

		if (placeId != that.placeId) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		// Folds the high 32 bits into the low ones, the same scheme as Long.hashCode: placeId 5
		// gives 5, while placeId 2^32 + 1 (0x100000001) gives 0x100000001 ^ 0x1 = 0x100000000,
		// which truncates to 0.
		return (int) (this.placeId ^ (this.placeId >>> 32));
	}

	@Override
	public Class[] getDependantTasksClasses()
	{
		// Names LoadMyPlacesTask, the loader that rewrites the same USER_PLACES table this task
		// updates.
		return new Class[]{ LoadMyPlacesTask.class };
	}

	@Override
	public long getSkipExecutionPeriod()
	{
		// Zero, unlike the ten-minute period the list loaders return.
		return 0;
	}
}
