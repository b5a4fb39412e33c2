/*
 * Lets the user choose a point on a map, either by panning the camera or by picking a place from
 * an autocomplete search, and returns that point plus a formatted address to the caller. Typing
 * posts a place-predictions task, and picking a suggestion posts a place-details task whose
 * coordinates move the camera. Each time the camera stops, a reverse-geocoding task is posted for
 * the map center. Task results come back as bus events on the main thread and either rebuild the
 * suggestion list or recompute the city and street text. homeLocation is the shared state: it is
 * seeded from the intent, overwritten by place details and camera moves, and returned on submit.
 */
package com.renvimex.motolife.settings.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.bus.EventBusManager;
import com.renvimex.motolife.core.task.TasksExecutor;
import com.renvimex.motolife.core.ui.activity.AbstractLocationAwareActivity;
import com.renvimex.motolife.settings.model.GPlaceDetailsResult;
import com.renvimex.motolife.settings.model.GPlacesPrediction;
import com.renvimex.motolife.settings.model.GPlacesResult;
import com.renvimex.motolife.settings.model.GeocoderResult;
import com.renvimex.motolife.settings.model.GeocoderResultAddressComponent;
import com.renvimex.motolife.settings.model.GeocoderResultItem;
import com.renvimex.motolife.settings.task.GetAddressByLocationTask;
import com.renvimex.motolife.settings.task.LoadPlaceDetailsTask;
import com.renvimex.motolife.settings.task.LoadPlacePredictionsTask;
import com.renvimex.motolife.settings.ui.adapter.PickLocationPlacesAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PickLocationActivity extends AbstractLocationAwareActivity
        implements OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener,
        LoadPlacePredictionsTask.Subscriber,
        LoadPlaceDetailsTask.Subscriber,
        GetAddressByLocationTask.Subscriber{

    /**
     * Key used both for the optional starting point passed in and for the chosen LatLng in the
     * result intent.
     */
    public static final String EXTRA_LOCATION = "location";
    /**
     * Key for the result address string, which is city and street joined by a newline when both
     * are present.
     */
    public static final String EXTRA_ADDRESS = "address";

    /**
     * Zoom level used by every camera move in showMyLocationIfPossible.
     */
    private static final float DEFAULT_ZOOM = 13.0F;

    @BindView(R.id.search_input)
    AutoCompleteTextView input;
    @BindView(R.id.city)
    TextView cityTv;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Its icon shows a clear image while the input has text and a search image when it is empty;
     * tapping it clears the search.
     */
    @BindView(R.id.search_state_btn)
    ImageView stateBtn;

    /**
     * Filled by the app component's inject call in onCreate, which must run before onResume
     * registers with the bus or any task is posted.
     */
    @Inject
    TasksExecutor tasksExecutor;
    @Inject
    EventBusManager eventBusManager;

    /**
     * The first device fix only; later fixes are ignored because of hasAlreadyLoadedLocation.
     */
    private Location lastLocation;
    /**
     * The currently picked point and the value returned on submit; it stays null until the intent,
     * a place result or a camera stop sets it.
     */
    private LatLng homeLocation;
    /**
     * Last reverse-geocoded town text and street text; updateAddress resets both to null before
     * parsing each result.
     */
    private String city;
    private String street;
    /**
     * Lets only the first fix move the camera, so later fixes do not pull the map away from where
     * the user has panned.
     */
    private boolean hasAlreadyLoadedLocation;
    /**
     * Null until onMapReady, so every use checks it first.
     */
    private GoogleMap map;

    /**
     * With no preset point, the camera centers on the device's first location fix instead.
     */
    public static Intent getIntent(Context context) {
        return getIntent(context, null);
    }

    /**
     * A null location is stored as an absent extra, and onCreate then leaves homeLocation null.
     */
    public static Intent getIntent(Context context, LatLng location) {
        Intent intent = new Intent(context, PickLocationActivity.class);
        intent.putExtra(EXTRA_LOCATION, location);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens before binding and before onResume, which uses eventBusManager.
        MotolifeApplication.getAppComponent().inject(this);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getParcelableExtra returns null when no point was passed.
        LatLng location = getIntent().getParcelableExtra(EXTRA_LOCATION);
        if (location != null) {
            this.homeLocation = location;
        }

        submit.setOnClickListener(v-> onSubmit());

        // Every edit posts a new predictions task for the whole current text; clearing the field
        // drops the suggestions and hides the keyboard.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String query = input.getText().toString();
                if (!TextUtils.isEmpty(query)) {
                    loadPlacePredictions(query);
                    stateBtn.setImageResource(R.drawable.close_gray);
                } else {
                    hideKeyboard(input);
                    clearPlacePredictions();
                    stateBtn.setImageResource(R.drawable.search_gray);
                }
            }
        });

        // A threshold of 1 lets the dropdown open after a single typed character.
        input.setThreshold(1);
        input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is whichever PickLocationPlacesAdapter updatePlacePredictions
                // installed last.
                GPlacesPrediction item = (GPlacesPrediction)parent.getAdapter().getItem(position);
                // The short main text is preferred, with the full description as fallback. setText
                // fires the watcher, so a new predictions query is posted for that text.
                String main = item.getFormatting().getMain();

                if (!TextUtils.isEmpty(main)) {
                    input.setText(main);
                } else {
                    input.setText(item.getDescription());
                }

                // The details task returns coordinates, which then move the camera and set
                // homeLocation.
                String placeId = item.getPlaceId();
                if (!TextUtils.isEmpty(placeId)) {
                    loadPlaceDetails(placeId);
                }

                hideKeyboard(input);
            }
        });

        stateBtn.setOnClickListener(v-> clearSearch());

        // The map loads asynchronously and is delivered to onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.transportation_map);
        mapFragment.getMapAsync(this);

        // city is still null here, so the label starts hidden until the first geocode arrives.
        updateCityLabel();
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBusManager.registerSubscriber(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBusManager.unregisterSubscriber(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is treated as a cancel with no result data.
            setResult(RESULT_CANCELED);
            hideKeyboard(input);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadPlacePredictions(String query) {
        LoadPlacePredictionsTask task = new LoadPlacePredictionsTask(query);
        tasksExecutor.postTask(task, true);
    }

    private void loadPlaceDetails(String placeId) {
        LoadPlaceDetailsTask task = new LoadPlaceDetailsTask(placeId);
        tasksExecutor.postTask(task, true);
    }

    private void loadAddressByLocation(Double lat, Double lon) {
        GetAddressByLocationTask task = new GetAddressByLocationTask(lat, lon);
        tasksExecutor.postTask(task, true);
    }

    /**
     * An adapter over an empty list replaces the previous one, so stale suggestions disappear.
     */
    private void clearPlacePredictions() {
        PickLocationPlacesAdapter adapter =
                new PickLocationPlacesAdapter(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        input.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * setText("") fires the watcher's empty branch, which already clears predictions and hides the
     * keyboard; the next two calls repeat that.
     */
    private void clearSearch() {
        input.setText("");
        clearPlacePredictions();
        hideKeyboard(input);
    }

    /**
     * If city is "Kyiv" and street is "Main St 5", the label shows both on two lines. An empty
     * city hides the label even when a street is set.
     */
    private void updateCityLabel() {
        if (TextUtils.isEmpty(this.city)) {
            cityTv.setVisibility(View.GONE);
        } else {
            cityTv.setVisibility(View.VISIBLE);
            String text = this.city;
            if (!TextUtils.isEmpty(street)) {
                text = text + "\n" + street;
            }
            cityTv.setText(text);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        super.onLocationChanged(location);
        if (!hasAlreadyLoadedLocation) {
            hasAlreadyLoadedLocation = true;
            this.lastLocation = location;
            if (homeLocation == null) {
                showMyLocationIfPossible();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        this.map.setOnCameraIdleListener(this);
        showMyLocationIfPossible();
    }

    @Override
    public void onCameraIdle() {
        if (map != null) {
            map.getCameraPosition();
            LatLng target = map.getCameraPosition().target;
            // A target of exactly (0, 0) is treated as an unset camera position and is ignored,
            // leaving homeLocation unchanged.
            if (target.latitude == 0.0 && target.longitude == 0.0) {
                return;
            }
            // Panning overrides any preset or searched point, and the new center is
            // reverse-geocoded.
            homeLocation = target;
            getCity();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_train_location;
    }

    /**
     * homeLocation takes priority over the device fix. getCity is posted whenever homeLocation is
     * set, even before the map exists. setMyLocationEnabled throws SecurityException without
     * location permission, and that exception is caught and logged.
     */
    private void showMyLocationIfPossible() {
        try {
            if (homeLocation != null && map != null) {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(homeLocation, DEFAULT_ZOOM));
            } else if (lastLocation != null && map != null) {
                LatLng currentLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, DEFAULT_ZOOM));
            }

            getCity();

            if (map != null) {
                map.setMyLocationEnabled(true);
            }
        } catch (SecurityException e) {
            Log.e("Loc", e.getMessage());
        }
    }

    /**
     * Does nothing while no point has been picked.
     */
    private void getCity() {
        if (homeLocation != null) {
            loadAddressByLocation(homeLocation.latitude, homeLocation.longitude);
        }
    }

    private void hideKeyboard(EditText... editTexts) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        for (EditText editText : editTexts) {
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Without a picked point, Submit behaves like cancel.
     */
    private void onSubmit() {

        if (homeLocation != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_LOCATION, homeLocation);
            intent.putExtra(EXTRA_ADDRESS, getResultingAddress());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * If city is "Lviv, 46" and street is "Main St 5", the result is "Lviv, 46\nMain St 5". With
     * only one of them present, that one is returned alone; with neither, the result is an empty
     * string.
     */
    private String getResultingAddress() {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(city)) {
            builder.append(city);
            if (!TextUtils.isEmpty(street)) {
                builder.append("\n");
            }
        }
        if (!TextUtils.isEmpty(street)) {
            builder.append(street);
        }

        return builder.toString();
    }

    /**
     * A null or empty prediction list leaves the previous adapter in place, so older suggestions
     * stay visible.
     */
    private void updatePlacePredictions(GPlacesResult gPlacesResult) {
        if (gPlacesResult.getPredictions() != null && gPlacesResult.getPredictions().size() > 0) {
            PickLocationPlacesAdapter adapter = new PickLocationPlacesAdapter(this,
                    R.layout.view_dropdown,
                    gPlacesResult.getPredictions());
            input.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void updatePlaceDetails(GPlaceDetailsResult gPlaceDetailsResult) {
        showPlaceOnMap(gPlaceDetailsResult);
    }

    private void updateLocationAddress(GeocoderResult geocoderResult) {
        updateAddress(geocoderResult);
    }

    /**
     * The point changes only when the nested result, geometry, location and both coordinates are
     * all non-null.
     */
    private void showPlaceOnMap(GPlaceDetailsResult gPlaceDetailsResult) {
        if (gPlaceDetailsResult.getResult() != null && gPlaceDetailsResult.getResult().getGeometry() != null
                && gPlaceDetailsResult.getResult().getGeometry().getLocation() != null) {
            Double latitude = gPlaceDetailsResult.getResult().getGeometry().getLocation().getLat();
            Double longitude = gPlaceDetailsResult.getResult().getGeometry().getLocation().getLng();

            if (latitude != null && longitude != null) {
                this.homeLocation = new LatLng(latitude, longitude);
                showMyLocationIfPossible();
            }
        }
    }

    /**
     * Both fields are cleared first, so a result with no country leaves them null and hides the
     * label.
     */
    private void updateAddress(GeocoderResult geocoderResult) {
        city = null;
        street = null;

        String locality = null;
        String postal_town = null;
        String country = null;
        String administrative_area_level_1 = null;
        String street_number = null;
        String route = null;

        if (geocoderResult.getResults() != null
                && geocoderResult.getResults().size() > 0) {

            // Only the first geocoder result is read.
            GeocoderResultItem geocoderResultItem = geocoderResult.getResults().get(0);
            if (geocoderResultItem.getComponents() != null) {

                // Each component is matched in the chain's order, so one tagged with both route
                // and locality counts only as route. A later component of the same type overwrites
                // an earlier one.
                for (GeocoderResultAddressComponent addressComponent: geocoderResultItem.getComponents()) {
                    if (addressComponent.getTypes() == null) {
                        continue;
                    }

                    if (addressComponent.getTypes().contains("street_number")) {
                        street_number = addressComponent.getLongName();
                    } else if (addressComponent.getTypes().contains("route")) {
                        route = addressComponent.getLongName();
                    } else if (addressComponent.getTypes().contains("locality")) {
                        locality = addressComponent.getLongName();
                    } else if (addressComponent.getTypes().contains("postal_town")) {
                        postal_town = addressComponent.getLongName();
                    } else if (addressComponent.getTypes().contains("administrative_area_level_1")) {
                        // The region uses the short name, unlike the other components.
                        administrative_area_level_1 = addressComponent.getShortName();
                    } else if (addressComponent.getTypes().contains("country")) {
                        country = addressComponent.getLongName();
                    }
                }
            }
        }

        // Without a country, city and street stay null.
        if (!TextUtils.isEmpty(country)) {
            StringBuilder builder = new StringBuilder();

            // If locality is "Lviv" and region is "46", city becomes "Lviv, 46". With no locality,
            // postal_town takes its place.
            if (!TextUtils.isEmpty(locality)) {
                builder.append(locality);
            } else if (!TextUtils.isEmpty(postal_town)) {
                builder.append(postal_town);
            }

            if (!TextUtils.isEmpty(administrative_area_level_1)) {
                // The separator is added only when a town part came before the region.
                if (locality != null || postal_town != null) {
                    builder.append(", ");
                }
                builder.append(administrative_area_level_1);
            }

            // Country is the fallback only when no town or region was found; a result with just
            // country "Ukraine" gives city "Ukraine".
            if (locality == null && administrative_area_level_1 == null && postal_town == null){
                builder.append(country);
            }

            city = builder.toString();


            // street becomes "" when no route is present, even if a street number exists.
            StringBuilder addressBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(route)) {
                // A route of "Main St" with number "5" gives "Main St 5" for the listed countries
                // and "5 Main St" otherwise.
                if (isAddressHouseAfter()) {
                    addressBuilder.append(route);
                    if (!TextUtils.isEmpty(street_number)) {
                        addressBuilder.append(" ");
                        addressBuilder.append(street_number);
                    }
                } else {
                    if (!TextUtils.isEmpty(street_number)) {
                        addressBuilder.append(street_number);
                        addressBuilder.append(" ");
                    }
                    addressBuilder.append(route);
                }
            }

            street = addressBuilder.toString();
        }

        updateCityLabel();
    }

    // Countries where the house number is written after the street name
    private boolean isAddressHouseAfter() {

        // The device locale's country code is lowercased, so "UA" matches "ua".
        String lang = getResources().getConfiguration().locale.getCountry().toLowerCase();

        String[] countries = new String[]{
                "ua",
                "ru",
                "pl",
                "kz"
        };

        List<String> countriesList = Arrays.asList(countries);

        return countriesList.contains(lang);
    }

    /**
     * Start events need no handling here.
     */
    @Override
    public void onEventMainThread(LoadPlaceDetailsTask.StartedEvent event) {

    }

    @Override
    public void onEventMainThread(LoadPlaceDetailsTask.FinishedEvent event) {
        // A null result leaves the map and point unchanged.
        if (event.placeDetailsResult != null) {
            updatePlaceDetails(event.placeDetailsResult);
        }
    }

    @Override
    public void onEventMainThread(GetAddressByLocationTask.StartedEvent event) {

    }

    @Override
    public void onEventMainThread(GetAddressByLocationTask.FinishedEvent event) {
        // A null result keeps the previous city and street.
        if (event.addressResult != null) {
            this.updateAddress(event.addressResult);
        }
    }

    @Override
    public void onEventMainThread(LoadPlacePredictionsTask.StartedEvent event) {

    }

    @Override
    public void onEventMainThread(LoadPlacePredictionsTask.FinishedEvent event) {
        // A null result keeps the current suggestions.
        if (event.placesResult != null) {
            this.updatePlacePredictions(event.placesResult);
        }
    }
}
