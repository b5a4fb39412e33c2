/*
 * Fetches one top list from the catalog client, chosen by the task's category, and stores it in
 * the matching table. Each entry gets its array index as position, then the table is cleared and
 * refilled through the ContentResolver. The number of loaded entries is kept in a field during
 * execute so getTaskFinishedEvent can report it afterwards. Tasks are equal when their categories
 * match, and every category uses the same skip period of 300000.
 */
package com.renvimex.motolife.top.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.renvimex.motolife.catalog.io.CatalogClient;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.LoadListDataTaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.top.model.TopCategory;
import com.renvimex.motolife.top.model.TopMoto;

public class LoadTopMotosTask implements Task {
	private final TopCategory category;
	/**
	 * Stays 0 if execute has not run or returned early, so the finished event then reports zero
	 * items.
	 */
	protected int loadedModelsCount;

	public LoadTopMotosTask(TopCategory category) {
		this.category = category;
	}

	@Override
	public void execute(Context context) throws Exception {
		ContentResolver contentResolver = context.getContentResolver();

		TopMoto[] models = null;
		Uri uri = null;
		CatalogClient client = MotolifeApplication.getAppComponent().catalogClient();

		// Any other category leaves models null, so the method returns without touching the
		// database.
		switch (category) {
			case RATING:
				models = client.getTopRatedMotos();
				uri = DbTable.TOP_RATING.getContentUri();
				break;
			case REVIEW:
				models = client.getTopReviewedMotos();
				uri = DbTable.TOP_REVIEW.getContentUri();
				break;
			case LATEST:
				models = client.getTopLatestMotos();
				uri = DbTable.TOP_LATEST.getContentUri();
				break;
		}

		// A null result keeps the stored list as it was.
		if (models == null) {
			return;
		}

		loadedModelsCount = models.length;
		ContentValues[] values = new ContentValues[loadedModelsCount];
		for (int i = 0; i < loadedModelsCount; i++) {
			TopMoto model = models[i];
			// Positions follow server order: the first element gets 0, the third gets 2.
			model.setPosition(i);
			values[i] = model.toContentValues();
		}

		// Deleting first makes the table hold exactly the new list; with an empty array from the
		// server the table ends up empty. Only the delete uses the URI with the "silent" segment.
		contentResolver.delete(Uri.withAppendedPath(uri, "silent"), null, null);
		contentResolver.bulkInsert(uri, values);
	}

	@Override
	public TaskStartedEvent getTaskStartedEvent() {
		return new StartedEvent();
	}

	@Override
	public TaskFinishedEvent getTaskFinishedEvent() {
		FinishedEvent event = new FinishedEvent();
		event.setLoadedItemsCount(loadedModelsCount);

		return event;
	}

	/**
	 * Only the category is compared, so two tasks for the same category are equal whatever their
	 * counts.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LoadTopMotosTask)) return false;

		LoadTopMotosTask other = (LoadTopMotosTask) o;

		if (category != other.category) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return category.hashCode();
	}

	@Override
	public long getSkipExecutionPeriod() {
		return 300000L;
	}

	/**
	 * Lets a screen receive both the start and the finish event of this task.
	 */
	public interface Subscriber extends EventBusSubscriber {
		void onEventMainThread(StartedEvent event);
		void onEventMainThread(FinishedEvent event);
	}

	public static class StartedEvent extends TaskStartedEvent { }

	/**
	 * Carries the loaded count, which getTaskFinishedEvent sets from loadedModelsCount.
	 */
	public static class FinishedEvent extends LoadListDataTaskFinishedEvent { }
}
