/*
 * Exercises the my-events screens of settings: the list with its edit, feed and delete actions,
 * and the event editor for existing and new events, including its validation. Each test signs in a
 * seeded user and moves between screens by passing the intent one activity tried to start (next)
 * to a fresh instance of the target (start). Results are read from toasts, alerts, field errors
 * and list rows, with the shared waits so that asynchronous loads and saves finish before anything
 * is asserted.
 */
package com.renvimex.motolife.settings;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.settings.ui.activity.EditMyEventActivity;
import com.renvimex.motolife.settings.ui.activity.EditMyEventFeedActivity;
import com.renvimex.motolife.settings.ui.activity.MyEventsActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyEventsTest extends SettingsTests {

    /** The list with its state; an event edited, its feed written to, another deleted. */
    @Test
    public void editFeedAndDeleteMyEvents() {
        login("alice@example.com", "alice123");
        Activity list = start(MyEventsActivity.class);
        // Clicking edit only records the editor intent; the list stays on screen, so the row's
        // state can still be read from it.
        clickInRow(list, R.id.my_event_name, "Sunday Coast Ride", R.id.my_event_edit);
        assertEquals("Live", text(row(list, R.id.my_event_name, "Sunday Coast Ride"), R.id.my_event_state));
        Activity editor = start(EditMyEventActivity.class, next(list, EditMyEventActivity.class));
        EditText title = editor.findViewById(R.id.edit_my_event_title);
        assertEquals("Sunday Coast Ride", title.getText().toString());
        // The new title and the switch of type to expo are saved through the toolbar; an edit is
        // confirmed by a toast, not an alert.
        title.setText("Sunday Coast Ride North");
        ((RadioButton) editor.findViewById(R.id.edit_my_event_type_expo)).setChecked(true);
        shadowOf(editor).clickMenuItem(R.id.action_my_event_save);
        waitToast("Event saved");
        assertTrue(editor.isFinishing());

        // A fresh list shows the renamed event, so its feed is reached by the new title.
        Activity again = start(MyEventsActivity.class);
        clickInRow(again, R.id.my_event_name, "Sunday Coast Ride North", R.id.my_event_feed);
        Activity feed = start(EditMyEventFeedActivity.class, next(again, EditMyEventFeedActivity.class));
        ((EditText) feed.findViewById(R.id.edit_my_event_feed_message)).setText("Meet at 9\nat the pier");
        click(feed, R.id.edit_my_event_feed_send);
        waitToast("Sent");
        waitUntil("the two-line message in the feed", () -> row(feed, R.id.event_feed_message, "Meet at 9\nat the pier") != null);

        // Delete asks first, naming the event in the message, before anything is removed.
        AlertDialog confirm = dialogAfter(() -> clickInRow(again, R.id.my_event_name, "Spring Bike Fest", R.id.my_event_delete));
        assertEquals("Delete Spring Bike Fest?", message(confirm));
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        waitToast("Event deleted");
        waitUntil("row gone", () -> row(again, R.id.my_event_name, "Spring Bike Fest") == null);
    }

    /** A new event with logo, HTML content, type, dates and a location picked on the map. */
    @Test
    public void createMyEvent() throws Exception {
        login("bob@example.com", "bob123");
        Activity list = start(MyEventsActivity.class);
        // The add button starts the editor with no event, so it edits a new one.
        click(list, R.id.add);
        Activity editor = start(EditMyEventActivity.class, next(list, EditMyEventActivity.class));
        pickImage(editor, R.id.edit_my_event_upload_logo);
        ((EditText) editor.findViewById(R.id.edit_my_event_title)).setText("Pier Meetup");
        ((EditText) editor.findViewById(R.id.edit_my_event_content)).setText("Coffee\nand bikes");
        ((RadioButton) editor.findViewById(R.id.edit_my_event_type_fest)).setChecked(true);
        // pickLocation runs a real location picker on the intent the editor started, searches
        // "Ferry", submits and hands the result back to the editor.
        pickLocation(editor, R.id.edit_my_event_set_location, "Ferry");

        // A new event goes to review, so an alert reports the save, where an edit shows a toast.
        AlertDialog created = dialogAfter(() -> shadowOf(editor).clickMenuItem(R.id.action_my_event_save));
        assertEquals("Your event was sent for review.", message(created));
        press(created, AlertDialog.BUTTON_POSITIVE);
        Activity again = start(MyEventsActivity.class);
        waitUntil("the new event", () -> row(again, R.id.my_event_name, "Pier Meetup") != null);
        // The new event's row offers its feed.
        assertEquals(View.VISIBLE, row(again, R.id.my_event_name, "Pier Meetup").findViewById(R.id.my_event_feed).getVisibility());
    }

    /** Rule: a new event needs a title, a description, a logo and a location. */
    @Test
    public void eventEditorRequiredFields() {
        login("carol@example.com", "carol123");
        Activity editor = start(EditMyEventActivity.class);
        // dialogAfter only waits until an alert appears; its result is unused because two alerts
        // open.
        dialogAfter(() -> shadowOf(editor).clickMenuItem(R.id.action_my_event_save));
        // shownMessages collects every showing alert oldest first, so this also checks that the
        // logo alert comes before the location alert.
        assertEquals(Arrays.asList("Pick a logo for the event.", "Set the event's location."), shownMessages());
        // Title and description are reported as inline errors on their TextInputLayouts, not as
        // alerts.
        assertEquals("Enter a title", ((TextInputLayout) editor.findViewById(R.id.edit_my_event_title_layout)).getError().toString());
        assertEquals("Enter a description", ((TextInputLayout) editor.findViewById(R.id.edit_my_event_content_layout)).getError().toString());
    }
}
