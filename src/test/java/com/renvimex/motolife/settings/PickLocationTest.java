/*
 * Checks the location picker on its own: a text search, then the first suggestion, then the point
 * and address it returns on submit. searchAndChoose types the query, waits for suggestions, taps
 * the first and waits for the city view; the result intent carries a LatLng and a two-line
 * address. Each test runs under a different locale to check the house-number order.
 */
package com.renvimex.motolife.settings;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.renvimex.motolife.R;
import com.renvimex.motolife.settings.ui.activity.PickLocationActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PickLocationTest extends SettingsTests {

    /** Text search -> place details -> the address of the point, returned on submit. */
    @Test
    @Config(qualifiers = "en-rUS")
    public void searchReturnsThePlaceAndItsAddress() {
        Activity pick = start(PickLocationActivity.class);
        searchAndChoose(pick, "Ferry");
        assertEquals("Ferry Building", text(pick, R.id.search_input));
        click(pick, R.id.submit);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        assertEquals(new LatLng(37.7955, -122.3937), result.getParcelableExtra(PickLocationActivity.EXTRA_LOCATION));
        // The city line comes first, then the street line, with the number before the street in
        // the US locale.
        assertEquals("San Francisco, CA\n1 Ferry Building", result.getStringExtra(PickLocationActivity.EXTRA_ADDRESS));
    }

    /** The house number goes after the street where the device's country writes it so. */
    @Test
    @Config(qualifiers = "uk-rUA")
    public void streetBeforeNumberInUkraine() {
        Activity pick = start(PickLocationActivity.class);
        searchAndChoose(pick, "Ferry");
        click(pick, R.id.submit);
        // The same search under the Ukrainian locale puts the number after the street.
        assertEquals("San Francisco, CA\nFerry Building 1", shadowOf(pick).getResultIntent().getStringExtra(PickLocationActivity.EXTRA_ADDRESS));
    }
}
