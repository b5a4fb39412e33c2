/*
 * Checks the location-permission flow a screen exposes through checkPermission, with a Recorder
 * callback that logs each outcome in order. The test walks three states: not granted, where the
 * system is asked with code 101 for both location permissions; refused before, where the rationale
 * snackbar comes first and its action asks again; and granted, where checkPermission answers true
 * at once. answer sends a result back the way the system dialog would, and idling the main looper
 * lets it reach the callback before the log is compared.
 */
package com.renvimex.motolife.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.R;
import com.renvimex.motolife.about.AboutActivity;
import com.renvimex.motolife.core.permissions.LocationPermissionsCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionsTest extends AppTest {

    /**
     * Order matters here, since the requested permissions are compared element by element with
     * assertArrayEquals.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Test
    public void requestRationaleAndResultReachTheCallback() {
        AboutActivity screen = start(AboutActivity.class);
        Recorder callback = new Recorder();

        // Not granted: the system is asked, and its answer reaches the callback.
        assertFalse(screen.checkPermission(callback));
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(LOCATION, request.requestedPermissions);
        answer(screen, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals("[granted]", callback.calls.toString());

        // Refused once already: the rationale comes first, and its button asks again.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        assertFalse(screen.checkPermission(callback));
        shadowOf(Looper.getMainLooper()).idle();
        // While the rationale is showing, no new request is made until the snackbar action, so the
        // last request is still the first one.
        assertSame(request, shadowOf(screen).getLastRequestedPermission());
        View decor = screen.getWindow().getDecorView();
        assertEquals(screen.getString(R.string.permission_events_location_rationale),
                ((TextView) decor.findViewById(R.id.snackbar_text)).getText().toString());
        decor.findViewById(R.id.snackbar_action).performClick();
        assertNotSame(request, shadowOf(screen).getLastRequestedPermission());
        // An interrupted request counts as a refusal.
        answer(screen);
        assertEquals("[granted, refused]", callback.calls.toString());

        shadowOf(app()).grantPermissions(LOCATION);
        assertTrue(screen.checkPermission(callback));
    }

    /** The system's answer to the last request, as the permission dialog returns it. */
    private static void answer(Activity screen, int... results) {
        // Robolectric records the permission request as an activity started for result; taking its
        // intent ties the answer to that request.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", results.length > 0 ? LOCATION : new String[0])
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // RESULT_OK is passed even for the empty answer; the refusal comes from the empty arrays.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records the callback calls by name; the list's toString gives the compared text, such as
     * [granted, refused].
     */
    static class Recorder extends LocationPermissionsCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPermissionsGranted() {
            calls.add("granted");
        }

        @Override
        public void onPermissionsRejectedOrCancelled() {
            calls.add("refused");
        }

        String last() {
            return calls.get(calls.size() - 1);
        }
    }
}
