/*
 * Shows the stored map places as clustered markers on a Google map, filtered to the categories
 * selected in MapDataHolder. onCreate adds or reuses the map fragment, requests the map
 * asynchronously and starts a cursor loader. Each resume posts a task that refreshes the places
 * table. The markers are built in setUpMapIfReady, which onMapReady and onLoadFinished both call;
 * it does its work only once both the map and the cursor are set. The menu opens the category
 * picker, which replaces this screen, or a map type dialog. A tap on a marker's info window opens
 * that place's screen.
 */
package com.renvimex.motolife.map.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.activity.AbstractMotolifeActivity;
import com.renvimex.motolife.core.ui.activity.ActivityDrawerHelper2;
import com.renvimex.motolife.core.util.CursorUtil;
import com.renvimex.motolife.map.task.LoadMapPlacesTask;
import com.renvimex.motolife.map.ui.model.MapDataHolder;
import com.renvimex.motolife.map.ui.model.MyClusterRenderer;
import com.renvimex.motolife.map.ui.model.MyItem;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.places.model.PlaceForMap;
import com.renvimex.motolife.places.ui.activity.PlaceActivity;

import java.util.List;

public class MapActivity extends AbstractMotolifeActivity implements
        LoadMapPlacesTask.Subscriber,
        OnMapReadyCallback,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Intent extra key for a LatLng on which the camera is first centred.
     */
    private static final String EXTRA_PLACE_LAT_LON = "placeLatLon";
    /**
     * Id of the single cursor loader this activity runs.
     */
    private static final int LOADER_ID_PLACES = 0;
    private static final int REQUEST_CODE_PICK_CATEGORIES = 101;
    /**
     * Request code matched in onRequestPermissionsResult for the location permission request.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    private ActivityDrawerHelper2 drawerHelper;
    private MyClusterRenderer renderer;
    private ClusterManager<MyItem> clusterManager;
    /**
     * Set only once the my-location layer has been switched on; it decides whether setUpMapIfReady
     * pans to the user's position.
     */
    private boolean isMyLocationEnabled = false;
    private GoogleMap map;
    /**
     * Latest cursor from the loader; setUpMapIfReady reads its rows into cluster items.
     */
    private Cursor data;
    /**
     * Quoted, comma-separated category keys placed inside the loader's IN clause. It starts as a
     * single quoted placeholder so the clause always has one value.
     */
    private String loaderWhere = "'unknown'";
    /**
     * Created with the activity and used to delay the camera move to the user's location.
     */
    Handler handler = new Handler();

    public static Intent getIntent(Context context) {
        return new Intent(context, MapActivity.class);
    }

    /**
     * The place's coordinates travel as a LatLng extra, which onCreate turns into the starting
     * camera position.
     */
    public static Intent getIntent(Context context, PlaceForMap place) {
        Intent result = new Intent(context, MapActivity.class);
        result.putExtra(EXTRA_PLACE_LAT_LON, new LatLng(place.getLat(), place.getLon()));
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerHelper = new ActivityDrawerHelper2(this);
        drawerHelper.onCreate();

        GoogleMapOptions options = new GoogleMapOptions()
                .zoomControlsEnabled(true)
                .zoomGesturesEnabled(true);

        LatLng placeLatLon = getIntent().getParcelableExtra(EXTRA_PLACE_LAT_LON);
        if (placeLatLon != null) {
            // Starts the camera on the requested place at zoom level 12; without the extra the map
            // keeps its default camera.
            options.camera(CameraPosition.fromLatLngZoom(placeLatLon, 12));
        }

        // After a recreation the fragment manager already holds the map fragment, so it is reused
        // rather than a second map being added.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.container);
        if (mapFragment == null) {
            mapFragment = MapFragment.newInstance(options);
            getFragmentManager().beginTransaction().add(R.id.container, mapFragment).commit();
        }
        mapFragment.getMapAsync(this);

        // Builds the category filter through onCreateLoader and starts the place query; results
        // arrive in onLoadFinished.
        getLoaderManager().initLoader(LOADER_ID_PLACES, null, this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drawer;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posts a place refresh on every resume.
        syncData();
        drawerHelper.setCheckedItem(R.id.navigation_item_map);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerHelper.onPostCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (drawerHelper.closeDrawerIfOpen()) return;
        super.onBackPressed();
    }

    @Override
    public void onEventMainThread(LoadMapPlacesTask.FinishedEvent event) {
    }

    @Override
    public void onEventMainThread(LoadMapPlacesTask.StartedEvent event) {
    }

    private void syncData() {
        TasksExecutor.getInstance(getApplicationContext()).postTask(new LoadMapPlacesTask(), false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The filter is taken from the current selection only when the loader is created, so it
        // stays fixed for this loader.
        buildWhere();

        return new CursorLoader(this,
                DbTable.MAP_PLACES.getContentUri(),
                null,
                "category IN (" + loaderWhere + ")",
                null,
                "category ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The cursor is only kept here; markers are built once the map is also available.
        this.data = data;
        setUpMapIfReady();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void buildWhere() {
        List<PlaceCategory> selectedCategs = MapDataHolder.getInstance(this).getSelectedCategs();
        // With nothing selected, the placeholder value is used so the IN clause still has a value.
        if (selectedCategs.isEmpty()) {
            loaderWhere = "'unknown'";
            return;
        }
        // Example with keys A and B: the loop yields ",'A','B" preceded by a quote, i.e.
        // "','A','B"; the closing quote gives "','A','B'"; deleting the first two characters
        // leaves "'A','B'".
        StringBuilder sb = new StringBuilder();
        for (PlaceCategory pc : selectedCategs) {
            sb.append("','" + pc.getKey());
        }
        sb.append("'");
        // drop the leading "',"
        sb.delete(0, 2);
        loaderWhere = sb.toString();
    }

    /**
     * Callback, added when we invoke mapFragment.getMapAsync().
     * This method is triggered when map initialization is complete.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // When permission is not yet granted, a request may be started here; a grant later
        // switches the layer on in onRequestPermissionsResult.
        if (checkLocationPermission()) {
            map.setMyLocationEnabled(true);
            isMyLocationEnabled = true;
        }
        setUpMapIfReady();
    }

    @SuppressLint("NewApi")
    private boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // When Android says a rationale should be shown, no request is made and the method
            // returns false.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION))
                requestForLocationPermission();
        }
        return false;
    }

    @SuppressLint("NewApi")
    private void requestForLocationPermission() {
        // Asks for fine and coarse location together; the answer comes back to
        // onRequestPermissionsResult with LOCATION_PERMISSION_REQUEST.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                LOCATION_PERMISSION_REQUEST);
    }

    @SuppressWarnings("MissingPermission")
    private void setUpMapIfReady() {
        // Both the cursor and the map are needed; whichever callback arrives second does the work.
        if (data == null) return;
        if (map == null) return;

        // Each call builds a new cluster manager and renderer from the current cursor.
        clusterManager = new ClusterManager<>(this, map);
        renderer = new MyClusterRenderer(this, map, clusterManager);
        clusterManager.setRenderer(renderer);
        // Camera idle and marker click events go to the cluster manager, which regroups the
        // markers after the camera settles.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        // The cluster manager's marker manager takes over the map's info-window listener, so the
        // listener goes on the collection of the place markers.
        clusterManager.getMarkerCollection().setOnInfoWindowClickListener(infoWindowClickListener);

        // The cursor is walked from its first row, so the same cursor can be read again on a later
        // call.
        if (data != null && data.getCount() > 0 && data.moveToFirst()) {
            while (!data.isAfterLast()) {
                double lat = CursorUtil.getDouble(data, "lat");
                double lon = CursorUtil.getDouble(data, "lon");
                long placeId = CursorUtil.getLong(data, "_id");
                String name = CursorUtil.getString(data, "name");
                String category = CursorUtil.getString(data, "category");
                // The category key from the row is turned into a display title through its string
                // resource.
                String catName = getString(PlaceCategory.getByKey(category).getTitleResId());

                MarkerOptions mo = new MarkerOptions();
                mo.position(new LatLng(lat, lon));

                // Each item keeps the place id so a tap on its info window can open that place.
                MyItem offsetItem = new MyItem(mo, placeId, name, category, catName);
                clusterManager.addItem(offsetItem);

                data.moveToNext();
            }
        }

        // After 700 ms, the camera pans to the map's current location fix if one exists; with no
        // fix the camera stays where it is.
        if (isMyLocationEnabled) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    Location myLocation = map.getMyLocation();
                    if (myLocation != null) {
                        map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
                    }
                }
            }, 700);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both actions are always shown in the action bar: the category filter and the map type
        // picker.
        menu.add(0, R.id.action_map_categs, 0, R.string.action_map_categs)
                .setIcon(R.drawable.ic_filter_list)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        menu.add(0, R.id.action_map_type, 0, R.string.action_map_type)
                .setIcon(R.drawable.ic_layers)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer gets the first chance at the item, so its toggle is handled before the map
        // actions.
        if (drawerHelper.onOptionsItemSelected(item)) return true;

        switch (item.getItemId()) {
            case R.id.action_map_categs:
                startActivity(PickMapCategoryActivity.getIntent(this));
                // This screen closes when the picker opens; the picker's back press starts a new
                // map screen, whose loader then reads the new selection.
                finish();
                return true;
            case R.id.action_map_type:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                CharSequence[] choices = new CharSequence[] {
                        getString(R.string.map_type_normal),
                        getString(R.string.map_type_satellite),
                        getString(R.string.map_type_hybrid)
                };

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog can be answered before the map is ready; the choice is then
                        // ignored.
                        if (map == null) {
                            return;
                        }
                        // The indices follow the order of the choices array: normal, satellite,
                        // hybrid.
                        if (which == 0) {
                            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        } else if (which == 1) {
                            map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        } else if (which == 2) {
                            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        }
                    }
                };

                builder.setTitle(R.string.map_pick_type).setItems(choices, listener);
                AlertDialog dialog = builder.create();

                dialog.show();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                // The first result is for fine location, the first permission in the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (map != null) {
                        try {
                            map.setMyLocationEnabled(true);
                        } catch (Exception e) {
                        }
                        // Set only when a map exists, so a later setUpMapIfReady pans to the
                        // user's position.
                        isMyLocationEnabled = true;
                    }
                }
                break;

            default:
                break;
        }
    }

    private final GoogleMap.OnInfoWindowClickListener infoWindowClickListener =
            new GoogleMap.OnInfoWindowClickListener() {

                @Override
                public void onInfoWindowClick(Marker marker) {
                    // The renderer maps marker ids back to items; a marker it does not map does
                    // nothing.
                    MyItem myItem = renderer.getItemByMarkerId(marker.getId());
                    if (myItem != null) {
                        startActivity(PlaceActivity.getIntent(MapActivity.this, myItem.getPlaceId()));
                    }
                }
            };
}
