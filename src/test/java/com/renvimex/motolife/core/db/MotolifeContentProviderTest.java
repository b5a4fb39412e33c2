/*
 * Exercises the app's content provider through the ContentResolver: URIs built from DbTable,
 * insert-or-replace by _id, bulk insert, a silent path that skips change notifications on insert,
 * and refusal of unknown paths. A second test drives a PlaceLoader to show that a write on a plain
 * thread reaches the loader's content-changed callback on the main thread and causes a reload.
 * Notifications are counted from Robolectric's record of notified URIs, which grows through the
 * whole test, so each expected count includes the earlier writes.
 */
package com.renvimex.motolife.core.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.places.ui.loader.PlaceLoader;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MotolifeContentProviderTest extends AppTest {

    @Test
    public void insertBulkInsertAndQueryByUri() {
        ContentResolver resolver = app().getContentResolver();
        // The app's start fills the map table on another thread: let it end first.
        waitUntil("map warm-up", () -> count(resolver, DbTable.MAP_PLACES.getContentUri()) > 0);
        settle(300);
        Uri places = DbTable.PLACES.getContentUri();
        assertEquals("content://com.renvimex.motolife.MotolifeContentProvider/places", places.toString());

        // insert answers the row's URI, which queries that row alone.
        Uri row = resolver.insert(places, place(7, "Moto Garage"));
        // The returned URI is the table URI with the row's _id appended.
        assertEquals(places + "/7", row.toString());
        resolver.insert(places, place(8, "Tyre Shop"));
        assertEquals("Moto Garage", name(resolver, row));
        // The same id replaces the row.
        resolver.insert(places, place(7, "Moto Garage 2"));
        assertEquals("Moto Garage 2", name(resolver, row));
        // Two inserts with id 7 and one with id 8 leave two rows, but all three inserts notified
        // the table URI.
        assertEquals(2, count(resolver, places));
        assertEquals(3, notified(resolver, places));

        assertEquals(2, resolver.bulkInsert(places, new ContentValues[]{place(9, "Cafe"), place(10, "Fuel")}));
        assertEquals(4, count(resolver, places));
        // The bulk insert of two rows adds one notification, not two: 3 + 1 = 4.
        assertEquals(4, notified(resolver, places));

        // The silent URI writes the same table without telling observers; bulk insert still tells.
        Uri silent = Uri.withAppendedPath(places, "silent");
        // The silent insert answers a row URI under the silent path, while the row lands in
        // places: 4 + 1 = 5 rows.
        assertEquals(silent + "/11", resolver.insert(silent, place(11, "Quiet")).toString());
        assertEquals(5, count(resolver, places));
        assertEquals(0, notified(resolver, silent));
        assertEquals(1, resolver.bulkInsert(silent, new ContentValues[]{place(12, "Loud")}));
        // Bulk insert through the silent URI still notifies, and it notifies the silent URI
        // itself.
        assertEquals(1, notified(resolver, silent));

        try {
            // A query on an unmatched path throws IllegalArgumentException; the empty catch is the
            // passing case.
            resolver.query(Uri.withAppendedPath(places, "unknown"), null, null, null, null);
            fail("an unknown URI is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    /** A task's write, on its own thread, reaches a screen's loader on the main thread that drives it. */
    @Test
    public void aWriteOnATaskThreadReachesTheLoaderOnTheMainThread() throws Exception {
        List<Thread> changedOn = new ArrayList<>();
        List<Object> delivered = new ArrayList<>();
        // The subclass records which thread onContentChanged runs on, then lets the loader handle
        // the change as usual.
        PlaceLoader loader = new PlaceLoader(app(), 7) {
            @Override
            public void onContentChanged() {
                changedOn.add(Thread.currentThread());
                super.onContentChanged();
            }
        };
        // Every delivered result is appended, so the list size counts loads: one after the first
        // load, two after the reload.
        loader.registerListener(0, (l, data) -> delivered.add(data));
        loader.startLoading();
        waitUntil("first load", () -> delivered.size() == 1);

        // The insert runs on a separate thread that is joined before the wait, so the write is
        // done when the reload is awaited.
        Thread task = new Thread(() -> app().getContentResolver().insert(DbTable.PLACES.getContentUri(), place(7, "Moto Garage")));
        task.start();
        task.join();
        waitUntil("reload", () -> delivered.size() == 2);
        // Exactly one change callback arrived, and it ran on the main looper's thread even though
        // the insert did not.
        assertEquals(List.of(Looper.getMainLooper().getThread()), changedOn);
    }

    /**
     * A shop row at one fixed point; only the id and the name vary between calls.
     */
    private static ContentValues place(long id, String name) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("category", "shops");
        values.put("name", name);
        values.put("lat", 37.77);
        values.put("lon", -122.42);
        return values;
    }

    private static String name(ContentResolver resolver, Uri row) {
        try (Cursor c = resolver.query(row, new String[]{"name"}, null, null, null)) {
            // A row URI must match exactly one row.
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    private static int count(ContentResolver resolver, Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Counts only recorded URIs equal to the given one, so a row URI such as places/7 does not
     * count toward places.
     */
    private static int notified(ContentResolver resolver, Uri uri) {
        int n = 0;
        for (ShadowContentResolver.NotifiedUri notifiedUri : shadowOf(resolver).getNotifiedUris()) {
            if (notifiedUri.uri.equals(uri)) {
                n++;
            }
        }
        return n;
    }
}
