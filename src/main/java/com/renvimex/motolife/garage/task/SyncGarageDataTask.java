/*
 * Pushes a user's queued local garage edits (vehicles, spares, spare changes) to the server, then
 * replaces that user's local garage rows with the server's full copy. execute replays the rows of
 * the garage operations table one item type at a time, and it only downloads once every type has
 * gone through. A create writes the new server id into the local item and into its child rows,
 * which the next item type needs before it can be sent. An operation row is removed once it is
 * handled; if its call throws, the row stays queued and the whole run stops.
 */
package com.renvimex.motolife.garage.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusSubscriber;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.io.MLException;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.task.Task;
import com.renvimex.motolife.core.task.event.TaskFinishedEvent;
import com.renvimex.motolife.core.task.event.TaskStartedEvent;
import com.renvimex.motolife.garage.io.GarageClient;
import com.renvimex.motolife.garage.model.GarageData;
import com.renvimex.motolife.garage.model.GarageOperation;
import com.renvimex.motolife.garage.model.Spare;
import com.renvimex.motolife.garage.model.SpareChange;
import com.renvimex.motolife.garage.model.Vehicle;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Instances match on class alone, so tasks for different users or different silent flags count as
 * equal.
 */
public class SyncGarageDataTask implements Task {

	/**
	 * Returned by getTaskStartedEvent and carries the task's silent flag.
	 */
	public static class StartedEvent extends TaskStartedEvent {

		public final boolean silent;

		public StartedEvent(boolean silent) {
			this.silent = silent;
		}
	}

	/**
	 * Returned by getTaskFinishedEvent, with the same silent flag as the started event.
	 */
	public static class FinishedEvent extends TaskFinishedEvent {

		public final boolean silent;

		public FinishedEvent(boolean silent) {
			this.silent = silent;
		}
	}

	public static interface Subscriber extends EventBusSubscriber {

		public void onEventMainThread(StartedEvent event);

		public void onEventMainThread(FinishedEvent event);
	}

	/**
	 * Scopes every operations query and vehicle query, and is passed along with each error report.
	 */
	private final long userId;
	/**
	 * Has no effect on the sync itself; it is only copied into the two events.
	 */
	private final boolean silent;

	/**
	 * Same as the two-argument constructor with silent set to false.
	 */
	public SyncGarageDataTask(long userId) {
		this(userId, false);
	}

	public SyncGarageDataTask(long userId, boolean silent) {
		this.userId = userId;
		this.silent = silent;
	}

	@Override
	public void execute(Context context) throws Exception {

		GarageClient garageClient = MotolifeApplication.getAppComponent()
				.garageClient();

		ContentResolver resolver = context.getContentResolver();

		// first send unsyncronized changes to server
		boolean sent = sendOperations(garageClient, resolver);
		// The server copy is loaded only after every queued operation is sent, because loading
		// deletes and reinserts the local rows and would lose edits still waiting in the queue.
		if (sent) {
			// load all data from server
			loadDataFromServer(garageClient, resolver);
		} else {
			throw new MLException(500,
					"Could not send garage operations to server");
		}
	}

	/**
	 * The type order matters: spares check for a vehicle uid and spare changes check for a spare
	 * uid, and those uids are only filled in by the vehicle and spare creates that run first.
	 */
	protected boolean sendOperations(GarageClient garageClient, ContentResolver resolver) throws Exception {

		// get all vehicle operations and execute them
		if (!syncTypeOperations(garageClient, resolver,
				GarageOperation.Type.VEHICLE))
			return false;

		// get all spares operations and execute them
		if (!syncTypeOperations(garageClient, resolver,
				GarageOperation.Type.SPARE))
			return false;

		// get all spare change operations and execute them
		if (!syncTypeOperations(garageClient, resolver,
				GarageOperation.Type.SPARE_CHANGE))
			return false;

		return true;
	}

	/**
	 * Reads this user's operations of one type and syncs them in cursor order (no sort order is
	 * given). Any exception is logged with the type code and rethrown, which skips the rest of the
	 * queue; the cursor is closed in every case.
	 */
	private boolean syncTypeOperations(GarageClient garageClient,
			ContentResolver resolver, GarageOperation.Type type)
			throws Exception {

		Cursor operations = null;
		try {
			// get all operations of this type and execute them
			operations = resolver.query(DbTable.GARAGE_OPERATIONS.getContentUri(), null, "item_type = ? AND user_id = ?",
					new String[] { type.code, Long.toString(userId) }, null);

			// A null cursor or an empty result means nothing is queued, which counts as success.
			if (operations == null || !operations.moveToFirst())
				// no operations saved
				return true;

			while (!operations.isAfterLast()) {
				// getFromCursor may return null, and syncOperation skips a null operation.
				syncOperation(garageClient, resolver, GarageOperation.getFromCursor(operations));
				operations.moveToNext();
			}
		} catch (IOException e) {
			MotolifeLog.e("IO ERROR while syncing operation %s: %s", type.code, e.getMessage());
			throw e;
		} catch (Exception e) {
			MotolifeLog.e("ERROR while syncing operation %s: %s", type.code, e.getMessage());
			throw e;
		} finally {
			if (operations != null)
				operations.close();
		}

		return true;
	}

	/**
	 * A DELETE goes to the server by the item id stored in the operation, since the local row is
	 * already gone. A CREATE or UPDATE first reloads the item from its local table by that id.
	 */
	private void syncOperation(GarageClient garageClient, ContentResolver resolver, GarageOperation operation) throws Exception {

		if (operation == null)
			return;

		if (operation.getMethod() == GarageOperation.Method.DELETE) {

			long itemUid = operation.getItemId();

			try {
				// An item type outside the three handled here makes no server call, but the
				// operation row is still removed.
				if (operation.getItemType() == GarageOperation.Type.VEHICLE)
					garageClient.deleteVehicle(itemUid);
				else if (operation.getItemType() == GarageOperation.Type.SPARE)
					garageClient.deleteSpare(itemUid);
				else if (operation.getItemType() == GarageOperation.Type.SPARE_CHANGE)
					garageClient.deleteSpareChange(itemUid);

				// The row is removed only after the server delete returns without an exception.
				resolver.delete(DbTable.GARAGE_OPERATIONS.getContentUri(), "_id = ?", new String[] { Long.toString(operation.getId()) });

			} catch (IOException e) {

				// IO error, no report is sent

				MotolifeLog.e("IO ERROR while executing [%s] : %s", operation.toString(), e.getMessage());
				// A network failure is rethrown without a report, so the operation stays queued
				// for the next run.
				throw e;

			} catch (MLException e) {

				MotolifeLog.e("ERROR while executing [%s] : %s", operation.toString(), e.getMessage());
				// Every MLException is reported, including not-found ones.
				garageClient.sendReport(userId, operation, e);

				// Not-found means the server no longer has the item, so the delete counts as done
				// and its row is dropped instead of failing the sync again.
				if (e.isNotFound()) {

					// remove operation
					resolver.delete(DbTable.GARAGE_OPERATIONS.getContentUri(), "_id = ?", new String[] { Long.toString(operation.getId()) });

				} else {
					throw e;
				}

			} catch (Exception e) {

				MotolifeLog.e("ERROR while executing [%s] : %s", operation.toString(), e.getMessage());
				garageClient.sendReport(userId, operation, e);
				throw e;

			}

		} else {

			// load the item for create and update operations
			Cursor cursor = null;

			try {

				// If the local row is missing or cannot be parsed, no server call is made and the
				// operation row is still deleted, because execution falls through to the delete
				// below.
				if (operation.getItemType() == GarageOperation.Type.VEHICLE) {

					// prepare and load Vehicle data
					Uri uri = Uri.withAppendedPath(DbTable.VEHICLES.getContentUri(), Long.toString(operation.getItemId()));
					cursor = resolver.query(uri, null, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {

						Vehicle vehicle = Vehicle.getFromCursor(cursor);
						if (vehicle != null) {
							if (operation.getMethod() == GarageOperation.Method.CREATE) {

								// The server returns the id of the new vehicle.
								long bikeId = garageClient.createVehicle(vehicle);

								// update local data uid
								ContentValues uidValues = new ContentValues();
								uidValues.put("uid", bikeId);
								resolver.update(DbTable.VEHICLES.getContentUri(), uidValues, "_id = ?", new String[] { Long.toString(vehicle.getId()) });

								// update all spare uids after create operation
								ContentValues spareUidValues = new ContentValues();
								spareUidValues.put("moto_uid", bikeId);
								// Spares made offline hold only the local moto_id, so setting
								// moto_uid here is what lets their own create pass the vehicle-uid
								// check below.
								resolver.update(DbTable.SPARES.getContentUri(), spareUidValues, "moto_id = ?", new String[] { Long.toString(vehicle.getId()) });

							} else if (operation.getMethod() == GarageOperation.Method.UPDATE) {

								garageClient.updateVehicle(vehicle);
							}
						}
					}
				} else if (operation.getItemType() == GarageOperation.Type.SPARE) {

					// prepare and load Spare data
					Uri uri = Uri.withAppendedPath(DbTable.SPARES.getContentUri(), Long.toString(operation.getItemId()));
					cursor = resolver.query(uri, null, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							Spare spare = Spare.getFromCursor(cursor);
							if (spare != null) {
								// For example, a spare whose moto_uid is still 0 because its
								// vehicle create has not succeeded throws here. The generic catch
								// below reports it and rethrows it, which stops the sync and
								// leaves the operation queued.
								if (spare.getVehicleUid() <= 0)
									throw new MLException(500, "SPARE _id=" + spare.getId() + " : it's vehicle is not yet synchronized!");

								if (operation.getMethod() == GarageOperation.Method.CREATE) {

									long spareUid = garageClient.createSpare(spare);

									// update local data uid
									ContentValues uidValues = new ContentValues();
									uidValues.put("uid", spareUid);
									resolver.update(DbTable.SPARES.getContentUri(), uidValues, "_id = ?", new String[] { Long.toString(spare.getId()) });

									// update all spare change spare uids after create operation
									ContentValues sparUidValues = new ContentValues();
									sparUidValues.put("spare_uid", spareUid);
									// Copies the new spare uid into its spare changes so their
									// creates can pass the spare-uid check.
									resolver.update(DbTable.SPARE_CHANGES.getContentUri(), sparUidValues, "spare_id = ?",
											new String[] { Long.toString(spare.getId()) });

								} else if (operation.getMethod() == GarageOperation.Method.UPDATE) {

									garageClient.updateSpare(spare);
								}
							}
						}
					}
				} else if (operation.getItemType() == GarageOperation.Type.SPARE_CHANGE) {

					// prepare and load SpareChange data
					Uri uri = Uri.withAppendedPath(DbTable.SPARE_CHANGES.getContentUri(), Long.toString(operation.getItemId()));
					cursor = resolver.query(uri, null, null, null, null);
					if (cursor != null) {
						if (cursor.moveToFirst()) {
							SpareChange spareChange = SpareChange.getFromCursor(cursor);
							if (spareChange != null) {
								// Same guard as for spares: the parent spare must already have a
								// server uid.
								if (spareChange.getSpareUid() <= 0)
									throw new MLException(500, "SPARE CHANGE _id=" + spareChange.getId() + " : it's spare is not yet synchronized!");

								if (operation.getMethod() == GarageOperation.Method.CREATE) {

									long changeId = garageClient.createSpareChange(spareChange);

									// update local data uid
									ContentValues uidValues = new ContentValues();
									uidValues.put("uid", changeId);
									resolver.update(DbTable.SPARE_CHANGES.getContentUri(), uidValues, "_id = ?", new String[] { Long.toString(spareChange.getId()) });

								} else if (operation.getMethod() == GarageOperation.Method.UPDATE) {

									garageClient.updateSpareChange(spareChange);
								}
							}
						}
					}
				}

				// data created or updated successfully delete operation
				resolver.delete(DbTable.GARAGE_OPERATIONS.getContentUri(), "_id = ?",
						new String[] { Long.toString(operation.getId()) });

			} catch (IOException e) {

				// As in the delete path, IO failures are logged but not reported.
				MotolifeLog.e("IO ERROR while syncing operation: " + e.getMessage());
				throw e;

			} catch (Exception e) {

				MotolifeLog.e("ERROR while syncing operation: " + e.getMessage());
				// Errors other than IO, including the missing-uid MLExceptions above, are reported
				// before they are rethrown.
				garageClient.sendReport(userId, operation, e);
				throw e;

			} finally {

				if (cursor != null)
					cursor.close();
			}
		}
	}

	/**
	 * helper methods
	 */
	private void loadDataFromServer(GarageClient garageClient, ContentResolver resolver) throws Exception {

		// When the server returns null, local data is left as it is and nothing is deleted.
		GarageData data = garageClient.getGarageData();
		if (data == null)
			return;

		try {
			/* data from server */
			Vehicle[] vehicles = data.getVehicles();
			Spare[] spares = data.getSpares();
			SpareChange[] spareChanges = data.getChanges();

			/*
			 * first delete all data for this user
			 */
			Cursor cursor = resolver.query(DbTable.VEHICLES.getContentUri(), new String[] {
					"_id" }, "user_id = ? ", new String[] {
					Long.toString(userId) }, null);

			// Each of the user's vehicles is deleted together with its spares and spare changes,
			// so the reinsert below starts from an empty garage for this user.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				long vehicleId = cursor.getLong(cursor.getColumnIndex("_id"));
				deleteVehicleData(resolver, vehicleId);
				cursor.moveToNext();
			}
			cursor.close();

			// insert all vehicles
			ContentValues[] values = new ContentValues[vehicles.length];
			for (int i = 0; i < vehicles.length; i++) {
				Vehicle vehicle = vehicles[i];
				// Only vehicles are given the userId; spares and spare changes are inserted
				// exactly as the server returned them.
				vehicle.setUserId(userId);
				values[i] = vehicle.toContentValues();
			}
			resolver.bulkInsert(DbTable.VEHICLES.getContentUri(), values);

			// insert all spares
			values = new ContentValues[spares.length];
			for (int i = 0; i < spares.length; i++) {
				values[i] = spares[i].toContentValues();
			}
			resolver.bulkInsert(DbTable.SPARES.getContentUri(), values);

			// insert all spare changes
			values = new ContentValues[spareChanges.length];
			for (int i = 0; i < spareChanges.length; i++) {
				values[i] = spareChanges[i].toContentValues();
			}
			// After the three bulk inserts, an update with no values is sent to the vehicles path
			// with syncIds appended; its effect depends on the content provider.
			resolver.bulkInsert(DbTable.SPARE_CHANGES.getContentUri(), values);

			// update sync ids
			resolver.update(Uri.withAppendedPath(DbTable.VEHICLES.getContentUri(), "syncIds"), null, null, null);

		} catch (Exception e) {
			MotolifeLog.e("ERROR while loading data from server: " + e.getMessage());
			// This report uses the overload that takes no operation, only the exception and a
			// message.
			garageClient.sendReport(userId, e, "Load data from server failed");
			throw e;
		}
	}

	/**
	 * Deletes one vehicle with its dependents. The spare ids are read before the spares are
	 * deleted because spare changes are found by spare_id, and those ids could not be queried once
	 * the spare rows are gone.
	 */
	private void deleteVehicleData(ContentResolver resolver, long vehicleId) {

		// get all spare items
		Cursor cursor = resolver.query(DbTable.SPARES.getContentUri(), new String[] {
				"_id" }, "moto_id = ?", new String[] {
				Long.toString(vehicleId) }, null);

		// collect spare ids
		cursor.moveToFirst();
		ArrayList<Long> spareIds = new ArrayList<Long>();
		while (!cursor.isAfterLast()) {
			long spareId = cursor.getLong(cursor.getColumnIndex("_id"));
			spareIds.add(spareId);
			cursor.moveToNext();
		}
		cursor.close();

		// delete all spares
		resolver.delete(DbTable.SPARES.getContentUri(), "moto_id = ?", new String[] { Long.toString(vehicleId) });

		// delete spare changes of each spare
		for (Long id : spareIds) {
			// One delete runs per collected spare; a vehicle with no spares skips this loop.
			resolver.delete(DbTable.SPARE_CHANGES.getContentUri(), "spare_id = ?", new String[] { Long.toString(id) });
		}

		// delete vehicle
		resolver.delete(DbTable.VEHICLES.getContentUri(), "_id = ? ", new String[] { Long.toString(vehicleId) });
	}

	@Override
	public TaskStartedEvent getTaskStartedEvent() {
		return new StartedEvent(silent);
	}

	@Override
	public TaskFinishedEvent getTaskFinishedEvent() {
		return new FinishedEvent(silent);
	}

	@Override
	public boolean equals(Object o) {
		// Returns true for any SyncGarageDataTask, whatever its userId or silent flag.
		return this == o || o instanceof SyncGarageDataTask;
	}

	@Override
	public int hashCode() {
		// A constant hash keeps hashCode consistent with equals, which treats all instances as
		// equal.
		return 198;
	}

	@Override
	public long getSkipExecutionPeriod() {
		return 300000; // 5 minutes
	}
}
