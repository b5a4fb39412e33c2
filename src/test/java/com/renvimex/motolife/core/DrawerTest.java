/*
 * Drives the launcher map screen's navigation drawer under Robolectric in a tall window, first
 * logged out and then logged in, checking that the header and each drawer row start the expected
 * screen. Clicks go through clickItem, which finds a row by its visible title with the recursive
 * find and climbs to a clickable ancestor. opens then takes the next started intent from the map
 * screen's shadow, checks its class and builds that screen to confirm it stays open. Each click is
 * followed by one read of the started intents, so a later check never sees an earlier click's
 * intent.
 */
package com.renvimex.motolife.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.R;
import com.renvimex.motolife.about.AboutActivity;
import com.renvimex.motolife.catalog.ui.activity.CatalogActivity;
import com.renvimex.motolife.chat.ui.activity.ChatActivity;
import com.renvimex.motolife.deals.ui.activity.DealsListActivity;
import com.renvimex.motolife.events.ui.activity.EventsListActivity;
import com.renvimex.motolife.garage.ui.activity.GarageActivity;
import com.renvimex.motolife.map.ui.activity.MapActivity;
import com.renvimex.motolife.places.ui.activity.CategoriesActivity;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;
import com.renvimex.motolife.settings.ui.activity.SettingsActivity;
import com.renvimex.motolife.top.ui.activity.TopActivity;
import com.renvimex.motolife.user.ui.activity.LoginActivity;
import com.renvimex.motolife.user.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer of the launcher screen: its header and its ten items, each opening its screen.
 */
@Config(qualifiers = "w400dp-h1200dp")
public class DrawerTest extends AppTest {

    @Test
    public void loggedOutHeaderOpensLoginAndItemsOpenTheirScreens() {
        MapActivity map = start(MapActivity.class);
        // Logged out, the header's account text is the login button's label, and clicking the
        // header starts the login screen.
        assertEquals(map.getString(R.string.login_submit), text(map, R.id.account_info));
        map.findViewById(R.id.account_layout).performClick();
        opens(map, LoginActivity.class);

        // Each row pairs a drawer title resource with the screen it must start; the map item
        // starts MapActivity again. Chat is left out because, logged out, it shows a prompt
        // instead of opening.
        Object[][] items = {
                {R.string.navigation_map, MapActivity.class},
                {R.string.navigation_places, CategoriesActivity.class},
                {R.string.navigation_deals, DealsListActivity.class},
                {R.string.navigation_events, EventsListActivity.class},
                {R.string.navigation_catalog, CatalogActivity.class},
                {R.string.navigation_top, TopActivity.class},
                {R.string.navigation_garage, GarageActivity.class},
                {R.string.navigation_settings, SettingsActivity.class},
                {R.string.navigation_about, AboutActivity.class},
        };
        for (Object[] item : items) {
            // The casts recover the types packed into the Object table, so a mismatched row fails
            // with ClassCastException rather than with an assertion.
            clickItem(map, (Integer) item[0]);
            opens(map, (Class<?>) item[1]);
        }

        // Chat needs a login: the prompt offers login and register instead.
        clickItem(map, R.string.navigation_chat);
        // The latest dialog is the chat prompt just shown; its text is read from the framework's
        // standard message view.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(map.getString(R.string.settings_not_authenticated_dialog_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The positive button starts login; that intent is only checked by class here, without
        // building the screen.
        press(prompt, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        clickItem(map, R.string.navigation_chat);
        // Each press dismisses the prompt, so chat is clicked again to get a new one; the negative
        // button leads to registration.
        press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        opens(map, RegisterActivity.class);
        clickItem(map, R.string.navigation_chat);
        Dialog last = ShadowDialog.getLatestDialog();
        // The neutral button only closes the prompt: the dialog is hidden and the queue of started
        // intents is empty.
        press((AlertDialog) last, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(last.isShowing());
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void loggedInHeaderOpensMyProfileAndChatOpens() {
        MapActivity map = start(MapActivity.class);
        login("alice@example.com", "alice123");
        // The login's account event refreshed the header.
        assertEquals("alice", text(map, R.id.account_info));
        map.findViewById(R.id.account_layout).performClick();
        // The header now opens the public profile of the logged-in user, carrying alice's id 1 and
        // nickname as extras.
        Intent profile = opens(map, PublicProfileActivity.class);
        assertEquals(1L, profile.getLongExtra("profileId", 0));
        assertEquals("alice", profile.getStringExtra("profileNickname"));

        // Logged in, chat opens at once with no prompt in between.
        clickItem(map, R.string.navigation_chat);
        opens(map, ChatActivity.class);
    }

    /** Clicks the drawer row showing the item's title. */
    private static void clickItem(Activity activity, int titleRes) {
        // The whole navigation view is searched, hidden rows included; a missing title fails with
        // the item named in the message.
        View row = find(activity.findViewById(R.id.navigation_view), activity.getString(titleRes));
        assertNotNull("drawer item " + activity.getString(titleRes), row);
        // The matching view is a label that may sit inside a row, so the walk climbs parents to
        // the first clickable one and the click reaches the row's listener. It needs a clickable
        // ancestor to exist.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** Unlike AppTest's findView, hidden views count too: the closed drawer's items are hidden. */
    private static View find(View view, String text) {
        // Depth-first, so the first match in child order wins; contentEquals compares characters,
        // so styled text matches as well.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view in this subtree shows the text, and clickItem asserts on that.
        return null;
    }

    /** The screen started last is of this class, and it comes up. */
    private static Intent opens(Activity from, Class<?> screen) {
        // Takes and removes the oldest started intent from the shadow's queue, so each call checks
        // the next screen the activity started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started for " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the target with the same intent and running setup takes it through create,
        // start and resume, so a screen that finishes on bad extras is caught. The intent is
        // returned so callers can check its extras.
        Activity opened = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        assertFalse(screen.getSimpleName() + " finished at once", opened.isFinishing());
        return intent;
    }
}
