/*
 * Creates or updates one of the user's deals through the remote user client, choosing create when
 * the id is zero or negative and update otherwise. Instances come only from the nested Builder, as
 * the constructor is private. execute first turns the optional image URI into a scaled byte array,
 * then calls the client; an MLException is checked for a bad-request flag and rethrown. The
 * finished event reports whether this was a creation and whether the failure was a bad request.
 */
package com.renvimex.motolife.settings.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.DependantTask;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.user.io.UserClient;
import com.renvimex.motolife.user.task.LoadUserProfileTask;

public class SaveUserDealTask implements Task, DependantTask
{
	////////////////////////////////////////////////////////////////////////////
	//
	// FIELDS
	//
	////////////////////////////////////////////////////////////////////////////
	private static final int IMAGE_WIDTH = 1200;
	/**
	 * The image is scaled to exactly 1200 by 900 pixels, a 4:3 frame, before upload.
	 */
	private static final int IMAGE_HEIGHT = 900;

	/**
	 * Zero or negative selects creation in execute and sets isFirstCreation in the finished event;
	 * the Builder leaves it at 0 unless setId is called.
	 */
	private final long id;
	private final String name;
	private final String descr;
	private final String startDate;
	private final String endDate;
	/**
	 * Optional; when null, the client receives a null image.
	 */
	private final Uri imageUri;
	private final long placeId;
	/**
	 * Set only in the catch block of execute, when an MLException reports a bad request.
	 */
	private boolean isBadRequest;

	////////////////////////////////////////////////////////////////////////////
	//
	// CONSTRUCTOR
	//
	////////////////////////////////////////////////////////////////////////////
	private SaveUserDealTask(long id, String name, String descr, String startDate,
						   String endDate, Uri imageUri, long placeId)
	{
		this.id = id;
		this.descr = descr;
		this.name = name;
		this.startDate = startDate;
		this.endDate = endDate;
		this.imageUri = imageUri;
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
		try
		{
			UserClient userClient = MotolifeApplication.getAppComponent()
					.userClient();
			byte[] image = prepareImage();
			// Example: a Builder without setId gives id 0, so createDeal runs; id 42 calls
			// updateDeal with 42.
			if (id <= 0)
			{
				long result = userClient.createDeal(name, descr, startDate,
						endDate, image, placeId);
				// Create reports failure as a non-positive id and update as false; both become an
				// MLException with code 500, so callers see one failure type.
				if (result <= 0)
				{
					throw new MLException(500, "Could not crate place");
				}
			} else
			{
				if (!userClient.updateDeal(id, name, descr, startDate, endDate,
						image, placeId))
				{
					throw new MLException(500, "Could not update place");
				}
			}
		} catch (MLException ex)
		{
			// Only MLException is caught; other exceptions leave isBadRequest false and propagate
			// unchanged.
			if (ex.isBadRequest())
			{
				isBadRequest = true;
			}
			// Rethrown after recording the flag, so the task still fails and getTaskFinishedEvent
			// can report the reason.
			throw ex;
		}
	}

	/**
	 * Returns null when there is no URI or when scaling yields no bitmap, so the deal is saved
	 * without an image in both cases.
	 */
	private byte[] prepareImage()
	{
		if (imageUri == null)
		{
			return null;
		}

		Bitmap bitmap = MotolifeApplication.getAppComponent().bitmapUtils()
				.scaleToExactSize(imageUri, IMAGE_WIDTH, IMAGE_HEIGHT);
		if (bitmap == null)
		{
			return null;
		}

		return MotolifeApplication.getAppComponent().bitmapUtils()
				.getImageByteArray(bitmap);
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
		// id <= 0 is recomputed here, so isFirstCreation is also true when a creation failed.
		return new FinishedEvent(id <= 0, isBadRequest);
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// EVENTS
	//
	////////////////////////////////////////////////////////////////////////////
	public static class StartedEvent extends TaskStartedEvent {}

	public static class FinishedEvent extends TaskFinishedEvent
	{
		public final boolean isFirstCreation;
		public final boolean isBadRequest;

		public FinishedEvent(boolean isFirstCreation, boolean isBadRequest)
		{
			this.isFirstCreation = isFirstCreation;
			this.isBadRequest = isBadRequest;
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
	// EQUALS
	//
	////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (!(o instanceof SaveUserDealTask)) return false;

		SaveUserDealTask that = (SaveUserDealTask) o;

		// Equality by id alone: every new-deal task with id 0 equals every other, whatever its
		// other fields.
		if (id != that.id) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public Class[] getDependantTasksClasses()
	{
		// Both the deals list loader and the user profile loader are named as dependants of this
		// task.
		return new Class[]{ LoadMyDealsTask.class, LoadUserProfileTask.class };
	}

	@Override
	public long getSkipExecutionPeriod()
	{
		return 0;
	}

	////////////////////////////////////////////////////////////////////////////
	//
	// BUILDER
	//
	////////////////////////////////////////////////////////////////////////////
	public static class Builder
	{
		private long id;
		private String name;
		private String descr;
		private String startDate;
		private String endDate;
		private Uri imageUri;
		private long placeId;

		public Builder setId(long id)
		{
			this.id = id;
			return this;
		}

		public Builder setName(String name)
		{
			this.name = name;
			return this;
		}

		public Builder setDescr(String descr)
		{
			this.descr = descr;
			return this;
		}

		public Builder setStartDate(String startDate)
		{
			this.startDate = startDate;
			return this;
		}

		public Builder setEndDate(String endDate)
		{
			this.endDate = endDate;
			return this;
		}

		public Builder setImageUri(Uri imageUri)
		{
			this.imageUri = imageUri;
			return this;
		}

		public Builder setPlaceId(long placeId)
		{
			this.placeId = placeId;
			return this;
		}

		public SaveUserDealTask build()
		{
			// Unset fields pass through as 0 or null; build performs no validation.
			return new SaveUserDealTask(id, name, descr, startDate, endDate,
					imageUri, placeId);
		}
	}
}
