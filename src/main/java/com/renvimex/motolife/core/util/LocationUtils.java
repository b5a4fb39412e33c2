/*
 * Returns the device's most recent cached location fix without requesting a new one.
 */
package com.renvimex.motolife.core.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.Nullable;

public class LocationUtils {


    /**
     * GPS is tried first, then the passive provider. No location service, a missing permission
     * (SecurityException) or no cached fix each give null.
     */
    @Nullable
    public static Location getLastKnownLocation(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastKnownLocation == null) {
                    lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                }
                return lastKnownLocation;
            } catch (SecurityException ignored) {
            }
        }
        return null;
    }

}
