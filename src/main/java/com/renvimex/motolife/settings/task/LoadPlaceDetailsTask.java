/*
 * Fetches details for one place id through the profile client's Google place-details call, passing
 * an API key read from the app's string resources. The result is held in placeDetailsResult and
 * handed to subscribers inside the FinishedEvent; nothing is written to the local database. Tasks
 * compare equal by place id string.
 */
package com.renvimex.motolife.settings.task;

import android.content.Context;
import android.text.format.DateUtils;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.settings.model.GPlaceDetailsResult;

public class LoadPlaceDetailsTask implements Task
{
	////////////////////////////////////////////////////////////////////////////
	//
	// FIELDS
	//
	////////////////////////////////////////////////////////////////////////////
	private final String placeId;
	/**
	 * Null until execute returns; set only from the remote response.
	 */
	private GPlaceDetailsResult placeDetailsResult;

	////////////////////////////////////////////////////////////////////////////
	//
	// CONSTRUCTOR
	//
	////////////////////////////////////////////////////////////////////////////
	public LoadPlaceDetailsTask(String placeId)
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
		// The key is resolved from R.string.google_geo_key through the passed Context, so execute
		// needs a Context that can read the app's resources.
		placeDetailsResult = MotolifeApplication.getAppComponent()
				.profileClient().googleGetPlaceDetails(
				context.getString(R.string.google_geo_key), placeId);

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
		// If execute threw or has not run, the event carries a null result, which subscribers have
		// to handle.
		return new FinishedEvent(placeDetailsResult);
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// EVENTS
	//
	////////////////////////////////////////////////////////////////////////////
	public static class StartedEvent extends TaskStartedEvent {}

	public static class FinishedEvent extends TaskFinishedEvent
	{
		/**
		 * The task's result object as it stood when the event was built.
		 */
		public final GPlaceDetailsResult placeDetailsResult;

		public FinishedEvent(GPlaceDetailsResult placeDetailsResult)
		{
			this.placeDetailsResult = placeDetailsResult;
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
		if (!(o instanceof LoadPlaceDetailsTask)) return false;

		LoadPlaceDetailsTask that = (LoadPlaceDetailsTask) o;

		// String equality, with two null ids also counting as equal.
		return placeId == null ? that.placeId == null : placeId.equals(that.placeId);
	}

	@Override
	public int hashCode()
	{
		// Adding 44 shifts every hash by the same amount, so equal ids still hash equal.
		return placeId.hashCode() + 44;
	}

	@Override
	public long getSkipExecutionPeriod()
	{
		// Ten minutes, 600,000 ms, unlike the zero period of the predictions task.
		return DateUtils.MINUTE_IN_MILLIS * 10;
	}
}
