/*
 * Supplies the fixed location-permission settings of a PermissionsCallback and leaves the grant
 * and rejection handlers to subclasses.
 */
package com.renvimex.motolife.core.permissions;

import android.Manifest;

import com.renvimex.motolife.R;

public abstract class LocationPermissionsCallback implements PermissionsCallback {

    @Override
    public int getRequestCode() {
        return 101;
    }

    @Override
    public String[] getPermissionsToRequest() {
        // Fine and coarse location are requested together, but getPermissionToCheck looks only at
        // the fine permission.
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    @Override
    public String getPermissionToCheck() {
        return Manifest.permission.ACCESS_FINE_LOCATION;
    }

    @Override
    public int getRationaleResId() {
        return R.string.permission_events_location_rationale;
    }

}
