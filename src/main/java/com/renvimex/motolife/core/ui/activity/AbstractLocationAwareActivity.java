/*
 * Keeps the device location current while a screen is started, using the Google Play services
 * fused location provider. Location permission is checked in onCreate; if it is already granted a
 * client is built, otherwise the permission callback builds the client and connects it once the
 * user grants access. The client connects in onStart and disconnects in onStop, so it is live only
 * while the activity is started. On connect, the last known location goes into the user session
 * and periodic updates are requested; each update is stored in the session and, when non-null,
 * queued as a task that sends its latitude and longitude.
 */
package com.renvimex.motolife.core.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.core.permissions.LocationPermissionsCallback;
import com.renvimex.motolife.core.permissions.PermissionsCallback;
import com.renvimex.motolife.user.task.SendDeviceLocationTask;

/**
 * Abstract activity that uses location
 */
public class AbstractLocationAwareActivity extends AbstractMotolifeActivity implements LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * 120000 ms is 2 minutes, the interval passed to the location request through
     * getTrackLocationInterval.
     */
    private static final int UPDATE_LOCATION_PERIOD_MS = 120000; // 2 minutes

    private GoogleApiClient googleApiClient;

    /**
     * Entry point for the fused location calls; every call pairs it with googleApiClient.
     */
    private FusedLocationProviderApi fusedLocationProviderApi = LocationServices.FusedLocationApi;

    /**
     * Passed to checkPermission, which stores it by request code so the permission result comes
     * back here.
     */
    private final PermissionsCallback locationPermissionCallback = new LocationPermissionsCallback() {
        @Override
        public void onPermissionsGranted() {
            // When permission is granted after onStart has already run, onStart found no client
            // and connected nothing, so the new client is connected here directly.
            initGoogleApiClient();
            // Skips connect when the client is already connected or still connecting.
            if (!googleApiClient.isConnected() && !googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (checkPermission(locationPermissionCallback)) {
            initGoogleApiClient();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Builds a client only if none exists, so a client that onStart already connected is not
        // replaced by a new, unconnected one.
        if (checkPermission(locationPermissionCallback) && googleApiClient == null) {
            initGoogleApiClient();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each call replaces googleApiClient with a new client that reports to this activity's
     * connection and failure callbacks; it does not connect.
     */
    private void initGoogleApiClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client stays null until permission is granted; in that case connecting is left to
        // locationPermissionCallback.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        // Disconnecting before super.onStop releases the client while the activity is stopped; the
        // next onStart connects it again.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Returns early if the client is no longer connected when the callback runs, so the
        // location calls below are not made on it.
        if (!googleApiClient.isConnected()) {
            return;
        }

        // getLastLocation can return null when no fix is known yet; the value is passed to the
        // session as it is.
        UserSession.getInstance(this).updateLocation(
                fusedLocationProviderApi.getLastLocation(googleApiClient)
        );

        // Asks for updates every 120000 ms at PRIORITY_BALANCED_POWER_ACCURACY; they arrive in
        // onLocationChanged because this activity is the listener.
        LocationRequest locationRequest = LocationRequest.create()
                .setInterval(getTrackLocationInterval())
                .setPriority(getTrackLocationAccuracy());
        fusedLocationProviderApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        MotolifeLog.d("Disconnected from LocationService");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        MotolifeLog.d("Failed to connect to LocationService : %d", connectionResult.getErrorCode());
    }

    @Override
    public void onLocationChanged(Location location) {
        MotolifeLog.d("Location has changed " + location);
        // The session is updated before the null check, so it receives the value as delivered;
        // only the upload below depends on a non-null location.
        MotolifeApplication.getAppComponent().userSessionProvider().get().updateLocation(location);
        if (location != null) {
            // Each non-null update queues one SendDeviceLocationTask carrying that fix's latitude
            // and longitude.
            MotolifeApplication.getAppComponent().tasksExecutor()
                    .postTask(new SendDeviceLocationTask(location.getLatitude(), location.getLongitude()), false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment;
    }

    /**
     * Fixed priority for the location request.
     */
    private int getTrackLocationAccuracy() {
        return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
    }

    /**
     * Fixed interval for the location request, taken from UPDATE_LOCATION_PERIOD_MS.
     */
    private long getTrackLocationInterval() {
        return UPDATE_LOCATION_PERIOD_MS;
    }
}
