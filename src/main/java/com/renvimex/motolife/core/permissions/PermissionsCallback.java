/*
 * Describes one permission request: its request code, the permissions to ask for, the one to
 * check, the rationale text and the two result handlers.
 */
package com.renvimex.motolife.core.permissions;

public interface PermissionsCallback {

    int getRequestCode();
    String[] getPermissionsToRequest();
    String getPermissionToCheck();
    int getRationaleResId();
    void onPermissionsGranted();
    void onPermissionsRejectedOrCancelled();

}
