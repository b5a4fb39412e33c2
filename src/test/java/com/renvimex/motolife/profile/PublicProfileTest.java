/*
 * Opens public profiles through PublicProfileActivity and its four view-all activities, each
 * started from an intent built by the activity's own getIntent with a numeric id, a user uuid and
 * a name. Rows are found by their text, and clicks are checked through the class name or extras of
 * the next started activity. Logged in, writing a message opens a conversation; logged out, it
 * asks the user to log in and then leads to LoginActivity.
 */
package com.renvimex.motolife.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.ui.activity.MotoActivity;
import com.renvimex.motolife.chat.ui.activity.ConversationActivity;
import com.renvimex.motolife.events.ui.activity.EventActivity;
import com.renvimex.motolife.profile.ui.activity.ProfileAddedEventsActivity;
import com.renvimex.motolife.profile.ui.activity.ProfileAddedMotosActivity;
import com.renvimex.motolife.profile.ui.activity.ProfileAttendingEventsActivity;
import com.renvimex.motolife.profile.ui.activity.ProfileRatedMotosActivity;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;
import com.renvimex.motolife.user.UserTests;
import com.renvimex.motolife.user.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A public profile, its sections and "view all" lists, and the way on to a moto, an event, a chat. */
public class PublicProfileTest extends UserTests {

    /**
     * User uuids passed along with the numeric profile id; ALICE goes with id 1, BOB with id 2.
     */
    private static final String ALICE = "0c5e7a52-1f1a-4c1e-9a01-000000000001";
    private static final String BOB = "0c5e7a52-1f1a-4c1e-9a01-000000000002";

    /**
     * Class name of the activity that the last click started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void profileShowsItsSectionsAndOpensAMotoAnEventAChatAndTheLists() {
        // A second user views the first user's profile, so the write-message row leads to a chat.
        login("bob@example.com", "bob123");
        PublicProfileActivity profile = start(PublicProfileActivity.class,
                PublicProfileActivity.getIntent(app(), 1, ALICE, "alice"));
        RecyclerView list = profile.findViewById(R.id.recycler_view);

        // Each row call whose result goes unused only looks up a row by its text.
        row(list, "alice");
        row(list, "In the garage: Honda CB500F (2021)");
        // Of alice's two events only the one not ended is listed; the button counts both.
        row(list, "Going to");
        row(list, "Sunday Coast Ride").performClick();
        assertEquals(EventActivity.class.getName(), next(profile));
        // The ended event must not be listed on the profile itself, though the view-all list below
        // shows it.
        assertFalse(hasText(list, "Spring Bike Fest"));

        // The click goes to the button inside the row, not to the row as a whole.
        row(list, "Write a message").findViewById(R.id.pp_write_message).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());

        // The button's label counts both events, ended or not.
        row(list, "All events (2)").performClick();
        Intent all = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfileAttendingEventsActivity.class.getName(), all.getComponent().getClassName());
        ProfileAttendingEventsActivity attending = start(ProfileAttendingEventsActivity.class, all);
        row(attending.findViewById(R.id.recycler_view), "Spring Bike Fest");
        row(attending.findViewById(R.id.recycler_view), "Sunday Coast Ride").performClick();
        Intent event = shadowOf(attending).getNextStartedActivity();
        // The event page gets the event's id, 1 for this one.
        assertEquals(1, event.getLongExtra("eventId", 0));
    }

    @Test
    public void theOtherViewAllListsShowTheirRows() {
        // Rated motos of the ALICE profile; each row opens MotoActivity.
        ProfileRatedMotosActivity rated = start(ProfileRatedMotosActivity.class,
                ProfileRatedMotosActivity.getIntent(app(), 1, ALICE, "alice"));
        row(rated.findViewById(R.id.recycler_view), "Yamaha MT-07, 2018").performClick();
        assertEquals(MotoActivity.class.getName(), next(rated));

        ProfileAddedEventsActivity events = start(ProfileAddedEventsActivity.class,
                ProfileAddedEventsActivity.getIntent(app(), 1, ALICE, "alice"));
        row(events.findViewById(R.id.recycler_view), "Sunday Coast Ride");

        // Added motos are read from the BOB profile, id 2.
        ProfileAddedMotosActivity motos = start(ProfileAddedMotosActivity.class,
                ProfileAddedMotosActivity.getIntent(app(), 2, BOB, "bob"));
        row(motos.findViewById(R.id.recycler_view), "Ducati Monster 821, 2017").performClick();
        assertEquals(MotoActivity.class.getName(), next(motos));
    }

    @Test
    public void chatOnAProfileAsksALoggedOutUserToLogIn() {
        // No login here, so writing a message must route to LoginActivity.
        PublicProfileActivity profile = start(PublicProfileActivity.class,
                PublicProfileActivity.getIntent(app(), 1, ALICE, "alice"));
        RecyclerView list = profile.findViewById(R.id.recycler_view);
        row(list, "Write a message").findViewById(R.id.pp_write_message).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        // Checked after frame(), once the positive button's click has had its effect.
        assertEquals(LoginActivity.class.getName(), next(profile));
    }
}
