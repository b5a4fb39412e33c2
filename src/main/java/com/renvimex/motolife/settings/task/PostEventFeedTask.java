/*
 * Posts a message to an event's feed through the remote user client and, when the post succeeds,
 * refreshes that feed by running a LoadEventFeedTask inline. A false result from the post becomes
 * an MLException with code 500, so the refresh is skipped and the failure propagates out of
 * execute. Tasks compare equal by event id alone.
 */
package com.renvimex.motolife.settings.task;

import android.content.Context;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.events.task.LoadEventFeedTask;

public class PostEventFeedTask implements Task
{
	////////////////////////////////////////////////////////////////////////////
	//
	// FIELDS
	//
	////////////////////////////////////////////////////////////////////////////
	private final long eventId;
	private final String message;

	////////////////////////////////////////////////////////////////////////////
	//
	// CONSTRUCTOR
	//
	////////////////////////////////////////////////////////////////////////////
	public PostEventFeedTask(long eventId, String message)
	{
		this.eventId = eventId;
		this.message = message;
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// OVERRIDDEN METHODS
	//
	////////////////////////////////////////////////////////////////////////////
	@Override
	public void execute(Context context) throws Exception
	{
		if (!MotolifeApplication.getAppComponent().userClient().postEventFeed(
				eventId, message))
		{
			// Throwing here ends execute before the feed reload, so a failed post never triggers a
			// refresh.
			throw new MLException(500, "Could not post feed");
		}

		// The reload runs synchronously inside this execute rather than as a separately scheduled
		// task, so any exception it throws surfaces as this task's failure.
		new LoadEventFeedTask(eventId).execute(context);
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
		if (!(o instanceof PostEventFeedTask)) return false;

		PostEventFeedTask that = (PostEventFeedTask) o;

		// The message takes no part: two posts of different text to the same event compare equal.
		if (eventId != that.eventId) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		// Folds the high 32 bits into the low ones; eventId 7 hashes to 7 ^ 0 = 7.
		return (int) (this.eventId ^ (this.eventId >>> 32));
	}

	@Override
	public long getSkipExecutionPeriod()
	{
		// Returns 0, as the other write tasks here do.
		return 0;
	}
}
