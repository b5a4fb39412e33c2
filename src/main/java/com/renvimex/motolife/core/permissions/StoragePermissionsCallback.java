/*
 * Supplies the fixed storage-permission settings of a PermissionsCallback and leaves the grant and
 * rejection handlers to subclasses.
 */
package com.renvimex.motolife.core.permissions;

import android.Manifest;

import com.renvimex.motolife.R;

public abstract class StoragePermissionsCallback implements PermissionsCallback {

    @Override
    public int getRequestCode() {
        // This differs from the location callback's 101, so results of the two requests can be
        // told apart by request code.
        return 102;
    }

    @Override
    public String[] getPermissionsToRequest() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @Override
    public String getPermissionToCheck() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public int getRationaleResId() {
        return R.string.permission_storage_rationale;
    }

}
