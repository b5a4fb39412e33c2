/*
 * Covers the settings hub and the settings kept on the device or the account: hub entries for
 * guests and signed-in users, notification topic switches, the events radius seekbar per locale,
 * and account deletion. Each test starts the screen under test, acts on its views, and reads back
 * either the next started activity, the shown alert or toast, or a freshly started copy of the
 * same screen to prove a value was kept. The private helpers deleteWith and drag wrap the delete
 * prompt and a full seekbar drag.
 */
package com.renvimex.motolife.settings;

import android.app.Activity;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.settings.ui.activity.EventsRadiusActivity;
import com.renvimex.motolife.settings.ui.activity.MyAccountActivity;
import com.renvimex.motolife.settings.ui.activity.MyDealsActivity;
import com.renvimex.motolife.settings.ui.activity.MyEventsActivity;
import com.renvimex.motolife.settings.ui.activity.MyPlacesActivity;
import com.renvimex.motolife.settings.ui.activity.NotificationSettingsActivity;
import com.renvimex.motolife.settings.ui.activity.SettingsActivity;
import com.renvimex.motolife.user.ui.activity.LoginActivity;
import com.renvimex.motolife.user.ui.activity.ProfilePrivacySettingsActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings hub and the settings that live on the device or the account. */
public class SettingsHubTest extends SettingsTests {

    /** The drawer opens the hub; each entry opens its screen, signed-in ones after login. */
    @Test
    public void hubOpensEachEntry() {
        // The hub's own drawer entry for settings starts another SettingsActivity, and next checks
        // that start.
        Activity hub = start(SettingsActivity.class);
        ((NavigationView) hub.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.navigation_item_settings, 0);
        next(hub, SettingsActivity.class);

        // As a guest, an entry that needs sign-in shows a login alert and starts nothing.
        assertEquals("Log in or register to use this.", message(dialogAfter(() -> click(hub, R.id.settings_my_data_deals))));
        assertNull(shadowOf(hub).getNextStartedActivity());

        login("alice@example.com", "alice123");
        // ids and screens are parallel arrays: the entry at index i must start the screen at index
        // i, so both need the same length and order.
        int[] ids = {R.id.settings_my_data_events, R.id.settings_my_data_places, R.id.settings_my_data_deals,
                R.id.settings_my_data_profile, R.id.settings_my_data_notifications, R.id.settings_events_radius,
                R.id.settings_my_data_account};
        Class<?>[] screens = {MyEventsActivity.class, MyPlacesActivity.class, MyDealsActivity.class,
                ProfilePrivacySettingsActivity.class, NotificationSettingsActivity.class, EventsRadiusActivity.class,
                MyAccountActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // Each click is checked with next before the following entry is clicked.
            click(hub, ids[i]);
            next(hub, screens[i].asSubclass(Activity.class));
        }
    }

    /** A topic switched off and on again, as the server keeps it for this device. */
    @Test
    public void notificationTopicsOffAndOn() {
        Activity screen = start(NotificationSettingsActivity.class);
        Switch events = screen.findViewById(R.id.notification_settings_events);
        // The switches reflect topics loaded for this device; the events switch turning checked
        // shows the load finished.
        waitUntil("topics", events::isChecked);
        events.performClick();
        waitToast("Notifications off");

        // A fresh screen loads the topics again: places stays on while events is now off, so the
        // change was kept.
        Activity again = start(NotificationSettingsActivity.class);
        Switch eventsAgain = again.findViewById(R.id.notification_settings_events);
        Switch places = again.findViewById(R.id.notification_settings_places);
        waitUntil("places on", places::isChecked);
        assertFalse(eventsAgain.isChecked());
        eventsAgain.performClick();
        waitToast("Notifications on");
        assertTrue(eventsAgain.isChecked());
    }

    /** The radius is in miles in the US and in km elsewhere, and it is kept. */
    @Test
    @Config(qualifiers = "en-rUS")
    public void radiusInMilesInTheUs() {
        Activity screen = start(EventsRadiusActivity.class);
        // In the US locale the range is 60 to 3000 miles, and the value starts at the maximum.
        assertEquals("Radius, miles", text(screen, R.id.events_radius_label));
        assertEquals("60", text(screen, R.id.events_radius_min));
        assertEquals("3000", text(screen, R.id.events_radius_max));
        assertEquals("3000", text(screen, R.id.events_radius_value));
        drag(screen, 940);
        // The kept value is the minimum plus the progress: 60 + 940 = 1000, read from a freshly
        // started screen.
        assertEquals("1000", text(start(EventsRadiusActivity.class), R.id.events_radius_value));
    }

    /**
     * In the British locale km are used, from 100 to 5000; progress 0 is kept as the minimum, 100.
     */
    @Test
    @Config(qualifiers = "en-rGB")
    public void radiusInKmElsewhere() {
        Activity screen = start(EventsRadiusActivity.class);
        assertEquals("Radius, km", text(screen, R.id.events_radius_label));
        assertEquals("100", text(screen, R.id.events_radius_min));
        assertEquals("5000", text(screen, R.id.events_radius_max));
        drag(screen, 0);
        assertEquals("100", text(start(EventsRadiusActivity.class), R.id.events_radius_value));
    }

    /** A wrong password is refused; the right one deletes the account and logs out. */
    @Test
    public void deleteAccount() {
        login("erin@example.com", "erin123");
        Activity account = start(MyAccountActivity.class);

        // A wrong password brings a "Wrong password." alert and the session stays signed in.
        assertEquals("Wrong password.", message(dialogAfter(() -> deleteWith(account, "nope"))));
        assertTrue(UserSession.getInstance(app()).isAuthenticated());

        // With the right password the session ends, the login screen starts, and the account
        // screen finishes.
        deleteWith(account, "erin123");
        waitUntil("logged out", () -> !UserSession.getInstance(app()).isAuthenticated());
        next(account, LoginActivity.class);
        assertTrue(account.isFinishing());
    }

    /**
     * Opens the delete prompt, types the password into its field and confirms; the callers wait
     * for the outcome themselves.
     */
    private static void deleteWith(Activity account, String password) {
        AlertDialog prompt = dialogAfter(() -> click(account, R.id.my_account_delete));
        ((EditText) prompt.findViewById(R.id.dialog_delete_account_password)).setText(password);
        press(prompt, AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Wraps setProgress in the listener's start- and stop-tracking calls, so the screen sees a
     * whole drag rather than just a progress change.
     */
    private static void drag(Activity screen, int progress) {
        SeekBar bar = screen.findViewById(R.id.events_radius_seekbar);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }
}
