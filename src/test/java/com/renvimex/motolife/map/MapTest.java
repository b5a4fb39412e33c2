/*
 * Drives MapActivity under Robolectric against a proxy-built map, checking four things: stored map
 * places reach the cluster manager, an info window opens its place page, the map type menu takes
 * effect, and the category filter saves or keeps its keys. FakeMap answers every call on the map
 * delegate through a dynamic proxy. It records the lone argument of each call, so the listeners
 * MapActivity registers can be pulled back out and fired by hand. The private clusterManager field
 * is read by reflection, and titles returns an empty set while that field is still null. Each test
 * calls onMapReady itself after start, since no real map fragment delivers it.
 */
package com.renvimex.motolife.map;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.map.task.LoadMapPlacesTask;
import com.renvimex.motolife.map.ui.activity.MapActivity;
import com.renvimex.motolife.map.ui.activity.PickMapCategoryActivity;
import com.renvimex.motolife.map.ui.model.MapDataHolder;
import com.renvimex.motolife.map.ui.model.MyItem;
import com.renvimex.motolife.places.PlacesTests;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.places.ui.activity.PlaceActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs every test on a 360dp-wide, 1400dp-tall screen configuration.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class MapTest extends PlacesTests {

    /** Places loaded at start and on resume, clustered on the map, and a place stored later; an info window opens its place; the map type menu. */
    @Test
    public void placesLoadedClusteredOpenedAndMapType() throws Exception {
        // The places table is filled at app start, before any map screen opens, so the test first
        // waits for the seven expected rows.
        waitUntil("map places at start", () -> mapPlacesCount() == 7);
        // Puts the device at the same point the fake camera is centred on.
        setLocation(37.77, -122.42);
        MapActivity map = start(MapActivity.class);
        FakeMap fake = new FakeMap();
        // Without this call no cluster manager is made, and titles would stay empty.
        map.onMapReady(fake.map);
        // Clustering receives its items asynchronously, so the count is polled rather than read
        // once.
        waitUntil("clustered", () -> titles(map).size() == 7);

        // The camera settles, the places are drawn; a place's info window is tapped.
        fake.listener("setOnCameraIdleListener", GoogleMap.OnCameraIdleListener.class).onCameraIdle();
        MyItem cafe = item(map, "Throttle Cafe");
        // The cast relies on the renderer in use being a DefaultClusterRenderer, which getMarker
        // needs.
        DefaultClusterRenderer<MyItem> renderer = (DefaultClusterRenderer<MyItem>) clusterManager(map).getRenderer();
        // Markers are added asynchronously, so getMarker stays null for a while after the camera
        // goes idle.
        waitUntil("rendered", () -> renderer.getMarker(cafe) != null);
        fake.listener("setOnInfoWindowClickListener", GoogleMap.OnInfoWindowClickListener.class).onInfoWindowClick(renderer.getMarker(cafe));
        Intent next = shadowOf(map).getNextStartedActivity();
        assertEquals(PlaceActivity.class.getName(), next.getComponent().getClassName());
        // The started PlaceActivity gets the tapped item's place id; the test expects 3 for the
        // cafe.
        assertEquals(3L, next.getLongExtra("placeId", 0));

        shadowOf(map).clickMenuItem(R.id.action_map_type);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 of the map type list should select satellite; FakeMap copies the argument of
        // setMapType into mapType.
        dialog.getListView().performItemClick(null, 1, 1);
        // Runs the queued main-thread work so the dialog's click handler has set the map type
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, fake.mapType);

        // A place stored later, as the places sync does, reaches the open map.
        ContentValues place = new ContentValues();
        place.put("_id", 99);
        place.put("name", "Harbor Garage");
        place.put("category", "cto");
        place.put("lat", 37.8);
        place.put("lon", -122.4);
        // The row goes in through the same content URI the table is read from, and no call is made
        // on the activity; the map must pick it up by itself.
        app().getContentResolver().insert(DbTable.MAP_PLACES.getContentUri(), place);
        waitUntil("the stored place", () -> titles(map).contains("Harbor Garage"));

        // The local copy gone and the skip period over: resuming the map loads the places again.
        app().getContentResolver().delete(DbTable.MAP_PLACES.getContentUri(), null, null);
        // Without clearing the last run time, LoadMapPlacesTask would be skipped inside its skip
        // period and the emptied table would stay empty.
        MotolifeApplication.getAppComponent().tasksExecutor().clearTaskLastExecutionTime(LoadMapPlacesTask.class);
        start(MapActivity.class);
        // Seven rows again means the task ran in full on the second start.
        waitUntil("map places on resume", () -> mapPlacesCount() == 7);
    }

    /** The category filter saves the picked keys; Cancel leaves the filter as it was. */
    @Test
    public void categoryFilterSavesKeysAndCancelKeepsThem() throws Exception {
        MapActivity map = start(MapActivity.class);
        // The categories item finishes the map and starts the picker instead.
        shadowOf(map).clickMenuItem(R.id.action_map_categs);
        assertTrue(map.isFinishing());
        // The picker is started with the very intent the map started, as the app would do.
        PickMapCategoryActivity picker = start(PickMapCategoryActivity.class, shadowOf(map).getNextStartedActivity());
        RecyclerView categs = picker.findViewById(R.id.pick_map_categs_recycler_view);
        // The key list saved below lacks the shops key, so this click clears a box that was
        // checked.
        row(categs, "Shops").findViewById(R.id.map_place_category_checkbox).performClick();
        picker.findViewById(R.id.pick_map_categs_ok).performClick();
        // The picked keys are saved comma-joined, in this order, under selected_categs in
        // maps.pref.
        assertEquals("cto,fun,cafe,motoschool,evacuator,fuel,motoclub",
                app().getSharedPreferences("maps.pref", 0).getString("selected_categs", null));
        MapActivity filtered = start(MapActivity.class, shadowOf(picker).getNextStartedActivity());
        filtered.onMapReady(new FakeMap().map);
        // With shops filtered out, five of the seven places remain, and fuel is still among them.
        waitUntil("filtered", () -> titles(filtered).size() == 5);
        assertTrue(titles(filtered).contains("Bayshore Fuel"));

        PickMapCategoryActivity again = start(PickMapCategoryActivity.class);
        RecyclerView categsAgain = again.findViewById(R.id.pick_map_categs_recycler_view);
        // Fuel is unchecked here but then cancelled, so neither the saved string nor the in-memory
        // selection should change.
        row(categsAgain, "Fuel").findViewById(R.id.map_place_category_checkbox).performClick();
        again.findViewById(R.id.pick_map_categs_cancel).performClick();
        assertEquals("cto,fun,cafe,motoschool,evacuator,fuel,motoclub",
                app().getSharedPreferences("maps.pref", 0).getString("selected_categs", null));
        // Checks the in-memory selection in MapDataHolder too, not just the preference.
        assertTrue(MapDataHolder.getInstance(app()).getSelectedCategs().contains(PlaceCategory.FUEL));
        MapActivity unchanged = start(MapActivity.class, shadowOf(again).getNextStartedActivity());
        unchanged.onMapReady(new FakeMap().map);
        // The same five titles, fuel included, show that the cancelled change never reached the
        // map.
        waitUntil("unchanged", () -> titles(unchanged).size() == 5 && titles(unchanged).contains("Bayshore Fuel"));
    }

    /**
     * Counts every row of the map places table; try-with-resources closes the cursor even if
     * getCount throws.
     */
    private static int mapPlacesCount() {
        try (Cursor c = app().getContentResolver().query(DbTable.MAP_PLACES.getContentUri(), null, null, null, null)) {
            return c.getCount();
        }
    }

    @SuppressWarnings("unchecked")
    private static ClusterManager<MyItem> clusterManager(MapActivity map) {
        try {
            // The field is found by name, so renaming it in MapActivity makes every helper here
            // fail with a RuntimeException.
            Field field = MapActivity.class.getDeclaredField("clusterManager");
            field.setAccessible(true);
            return (ClusterManager<MyItem>) field.get(map);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The titles of the places handed to the map's clustering. */
    private static Set<String> titles(MapActivity map) {
        // A TreeSet keeps titles sorted and stores equal titles once, so size() counts distinct
        // titles, not items.
        Set<String> titles = new TreeSet<>();
        ClusterManager<MyItem> manager = clusterManager(map);
        if (manager != null) {
            for (MyItem item : manager.getAlgorithm().getItems()) titles.add(item.getTitle());
        }
        return titles;
    }

    /**
     * Returns the first item whose title matches exactly, or null when none does.
     */
    private static MyItem item(MapActivity map, String title) {
        for (MyItem item : clusterManager(map).getAlgorithm().getItems()) {
            if (item.getTitle().equals(title)) return item;
        }
        return null;
    }

    /**
     * Stands in for the map renderer's remote side, which can't run here: every call gets a plain
     * answer (a close camera over San Francisco, so no place is merged into a cluster), the map
     * type and the listeners handed to the map are kept.
     */
    private static class FakeMap {
        /**
         * Keyed by method name, so each name keeps only the argument of its latest one-argument
         * call.
         */
        final Map<String, Object> lastArgs = new HashMap<>();
        int mapType;
        /**
         * Every call GoogleMap makes on its delegate goes to the proxy built by fake.
         */
        final GoogleMap map = new GoogleMap((IGoogleMapDelegate) fake(IGoogleMapDelegate.class));

        /**
         * The factory's interface-typed static fields are filled with proxies, so marker icons can
         * be made without starting the map SDK.
         */
        FakeMap() throws Exception {
            // The marker icons' factory, which the map SDK sets up when it starts.
            for (Field field : BitmapDescriptorFactory.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType().isInterface()) {
                    field.setAccessible(true);
                    field.set(null, fake(field.getType()));
                }
            }
        }

        /**
         * Returns a proxy for the interface; any method that returns another interface yields a
         * fresh proxy, so a whole chain of calls runs without real objects.
         */
        private Object fake(Class<?> type) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
                Class<?> r = method.getReturnType();
                if (args != null && args.length == 1) lastArgs.put(method.getName(), args[0]);
                if (method.getName().equals("setMapType")) mapType = (Integer) args[0];
                // A proxy routes equals and hashCode here too; without these two branches equals
                // would fall through to false and hashCode to 0, so a proxy would not equal
                // itself.
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                // Each proxy gets its own string, so objects such as markers do not share one id.
                if (r == String.class) return "fake" + System.identityHashCode(proxy);
                // Zoom 20 puts the camera very close, so clustering leaves each place as its own
                // marker.
                if (r == CameraPosition.class) return new CameraPosition(new LatLng(37.77, -122.42), 20, 0, 0);
                if (r == VisibleRegion.class) {
                    // The region spans latitudes 37.6 to 37.9 and longitudes -122.6 to -122.2; for
                    // example, Harbor Garage at 37.8, -122.4 falls inside it.
                    LatLng sw = new LatLng(37.6, -122.6), ne = new LatLng(37.9, -122.2);
                    return new VisibleRegion(sw, new LatLng(37.6, -122.2), new LatLng(37.9, -122.6), ne, new LatLngBounds(sw, ne));
                }
                if (r == LatLng.class) return new LatLng(0, 0);
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == float.class) return 0f;
                if (r == double.class) return 0d;
                if (r == long.class) return 0L;
                // Any other class-typed return, such as a Marker, comes back as null.
                return r.isInterface() ? fake(r) : null;
            });
        }

        /** The listener the map holds last for a callback (set through setter), as the map would call it. */
        <T> T listener(String setter, Class<T> type) throws Exception {
            // The recorded argument is the wrapper GoogleMap passes to its delegate; the listener
            // itself sits in one of that wrapper's fields, found by its type.
            Object stub = lastArgs.get(setter);
            for (Field field : stub.getClass().getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    return type.cast(field.get(stub));
                }
            }
            throw new AssertionError("no listener set through " + setter);
        }
    }
}
