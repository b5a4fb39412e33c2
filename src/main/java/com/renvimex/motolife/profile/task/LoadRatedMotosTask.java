/*
 * Loads the motorcycles rated by a profile from the profile client and replaces that user's rows
 * in the PP_RATED_MOTO table with the result. execute first removes the user's existing rows, then
 * bulk-inserts one row per fetched item, each tagged with the user id. The started and finished
 * events, and the Subscriber interface, let main-thread listeners follow the task. equals and
 * hashCode compare userId and nickname, so two tasks with the same pair count as equal.
 */
package com.renvimex.motolife.profile.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.profile.model.RatedMoto;

import java.util.concurrent.TimeUnit;

public class LoadRatedMotosTask implements Task {

  /**
   * Scopes both the delete and the inserted rows; nickname is the only value sent to the server.
   */
  private final long userId;
  private final String nickname;

  public LoadRatedMotosTask(long userId, String nickname) {
    this.userId = userId;
    this.nickname = nickname;
  }

  @Override
  public void execute(Context context) throws Exception {

    RatedMoto[] ratedMotos = MotolifeApplication.getAppComponent().profileClient().getRatedMotos(nickname);

    // A null response throws before the delete runs, so the rows already stored for this user stay
    // in place.
    if (ratedMotos == null) {
      throw new MLException(500, "Could not load added events");
    }

    final ContentResolver resolver = context.getContentResolver();

    // Delete current data.
    resolver.delete(
        Uri.withAppendedPath(DbTable.PP_RATED_MOTO.getContentUri(), "silent"),
        "userId = ?",
        new String[]{Long.toString(userId)}
    );

    // The array matches the response length, so an empty response inserts nothing and leaves the
    // user with no rows after the delete.
    ContentValues[] values = new ContentValues[ratedMotos.length];
    for (int i = 0; i < values.length; i++) {
      RatedMoto advert = ratedMotos[i];
      ContentValues value = advert.toContentValues();
      // Tagging each row with userId lets the next run's delete find and replace it.
      value.put("userId", userId);
      values[i] = value;
    }

    // Add new
    resolver.bulkInsert(DbTable.PP_RATED_MOTO.getContentUri(), values);
  }

  @Override
  public TaskStartedEvent getTaskStartedEvent() {
    return new StartedEvent();
  }

  @Override
  public TaskFinishedEvent getTaskFinishedEvent() {
    return new FinishedEvent();
  }

  public static class StartedEvent extends TaskStartedEvent {

  }

  public static class FinishedEvent extends TaskFinishedEvent {

  }

  public interface Subscriber extends EventBusSubscriber {

    void onEventMainThread(StartedEvent event);

    void onEventMainThread(FinishedEvent event);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof LoadRatedMotosTask)) return false;

    LoadRatedMotosTask that = (LoadRatedMotosTask) o;

    if (userId != that.userId) return false;
    return nickname.equals(that.nickname);
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for userId 5 the result
    // is 5, then 31 * 5 plus the nickname hash.
    int result = (int) (userId ^ (userId >>> 32));
    result = 31 * result + nickname.hashCode();
    return result;
  }

  @Override
  public long getSkipExecutionPeriod() {
    // 10 minutes is 600000 milliseconds.
    return TimeUnit.MINUTES.toMillis(10);
  }
}
