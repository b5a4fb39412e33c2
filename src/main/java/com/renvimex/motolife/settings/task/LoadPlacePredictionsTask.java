/*
 * Fetches place autocomplete predictions for a typed input string through the profile client's
 * Google autocomplete call, using the key from the app's string resources. execute stores the
 * response in placesResult, and getTaskFinishedEvent wraps it in a FinishedEvent for subscribers.
 * Tasks compare equal by input text and report a zero skip period.
 */
package com.renvimex.motolife.settings.task;

import android.content.Context;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.settings.model.GPlacesResult;

public class LoadPlacePredictionsTask implements Task
{
	////////////////////////////////////////////////////////////////////////////
	//
	// FIELDS
	//
	////////////////////////////////////////////////////////////////////////////
	private final String input;
	/**
	 * Holds the response; null until execute completes the remote call.
	 */
	private GPlacesResult placesResult;

	////////////////////////////////////////////////////////////////////////////
	//
	// CONSTRUCTOR
	//
	////////////////////////////////////////////////////////////////////////////
	public LoadPlacePredictionsTask(String input)
	{
		this.input = input;
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// OVERRIDDEN METHODS
	//
	////////////////////////////////////////////////////////////////////////////
	@Override
	public void execute(Context context) throws Exception
	{
		// The input string goes to the remote call unchanged, so two tasks with the same text send
		// the same request.
		placesResult = MotolifeApplication.getAppComponent().profileClient()
				.googleGetPlacesAutocomplete(
						context.getString(R.string.google_geo_key), input);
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
		// A null placesResult reaches subscribers when execute threw before assigning it.
		return new FinishedEvent(placesResult);
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// EVENTS
	//
	////////////////////////////////////////////////////////////////////////////
	public static class StartedEvent extends TaskStartedEvent {}

	public static class FinishedEvent extends TaskFinishedEvent
	{
		public final GPlacesResult placesResult;

		public FinishedEvent(GPlacesResult placesResult)
		{
			this.placesResult = placesResult;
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
		if (!(o instanceof LoadPlacePredictionsTask)) return false;

		LoadPlacePredictionsTask that = (LoadPlacePredictionsTask) o;

		// Equal when both inputs are null or both hold the same text; "rom" and "rome" are
		// different tasks.
		return input == null ? that.input == null : input.equals(that.input);
	}

	@Override
	public int hashCode()
	{
		// Uses the string's own hash, which agrees with the equality above for non-null input.
		return input.hashCode();
	}

	@Override
	public long getSkipExecutionPeriod()
	{
		// Zero, in contrast with the ten-minute period of the place-details task.
		return 0;
	}
}
