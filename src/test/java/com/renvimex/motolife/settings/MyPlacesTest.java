/*
 * Tests the my-places screens: the list, the place editor for existing, new and waiting places,
 * and how the list reloads after a repeated start and after a change of user. Each test signs in a
 * seeded user, walks from the list to the editor with next and start, and checks status texts,
 * photo rows, toasts and review alerts. One check inserts a place straight into the user places
 * table through the content resolver, so that the editor opens a place in a chosen state. Steps
 * depend on order, since later checks read what earlier ones saved, deleted or toggled.
 */
package com.renvimex.motolife.settings;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.settings.ui.activity.EditMyPlaceActivity;
import com.renvimex.motolife.settings.ui.activity.MyPlacesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPlacesTest extends SettingsTests {

    /** The list with its state; in the editor a photo deleted, hide and show, a rename saved. */
    @Test
    public void editMyPlace() {
        login("alice@example.com", "alice123");
        Activity list = start(MyPlacesActivity.class);
        // The rows arrive asynchronously, so the first place is awaited before anything is
        // clicked.
        waitUntil("alice's places", () -> row(list, R.id.my_place_name, "Mission Moto Shop") != null);
        // A second start while the places are already loaded skips the reload; its activity is
        // dropped, and the test goes on with the first list.
        start(MyPlacesActivity.class);
        settle(500);
        // No toast may appear at all here, since a "no places" toast would be false while the
        // places are loaded.
        assertNull("no false 'no places' when the reload is skipped", ShadowToast.getTextOfLatestToast());
        clickInRow(list, R.id.my_place_name, "Mission Moto Shop", R.id.my_place_edit);
        // The list stays on screen after the edit click, so another row's state can still be read.
        assertEquals("Live", text(row(list, R.id.my_place_name, "SoMa Service Garage"), R.id.my_place_state));
        Activity editor = start(EditMyPlaceActivity.class, next(list, EditMyPlaceActivity.class));
        EditText name = editor.findViewById(R.id.edit_my_place_name);
        waitUntil("the place", () -> "Mission Moto Shop".equals(name.getText().toString()));

        LinearLayout photos = editor.findViewById(R.id.edit_my_place_photos_layout);
        // The place starts with two photos; confirming the delete on the first leaves one child in
        // the photo layout without reopening the screen.
        assertEquals(2, photos.getChildCount());
        press(dialogAfter(() -> photos.getChildAt(0).findViewById(R.id.view_my_place_photo_delete).performClick()), AlertDialog.BUTTON_POSITIVE);
        waitToast("Photo deleted");
        assertEquals(1, photos.getChildCount());

        // An approved place shows as approved and live; each state change needs its confirmation
        // alert, and each is checked by its toast and the new status.
        assertEquals("Approved and live", text(editor, R.id.edit_my_place_status));
        press(dialogAfter(() -> click(editor, R.id.edit_my_place_change_state)), AlertDialog.BUTTON_POSITIVE);
        waitToast("Hidden");
        assertEquals("Hidden", text(editor, R.id.edit_my_place_status));
        press(dialogAfter(() -> click(editor, R.id.edit_my_place_change_state)), AlertDialog.BUTTON_POSITIVE);
        waitToast("Shown");
        // After showing the place again, the button offers "Hide" once more.
        assertEquals("Hide", text(editor, R.id.edit_my_place_change_state));

        // The rename is saved through the toolbar with a toast, and the editor closes itself.
        name.setText("Mission Moto Shop SF");
        shadowOf(editor).clickMenuItem(R.id.action_my_place_save);
        waitToast("Place saved");
        assertTrue(editor.isFinishing());
        Activity again = start(MyPlacesActivity.class);
        waitUntil("the new name", () -> row(again, R.id.my_place_name, "Mission Moto Shop SF") != null);
    }

    /** After a logout the next user's own places load at once, not the last user's. */
    @Test
    public void nextUserSeesOwnPlaces() {
        login("alice@example.com", "alice123");
        Activity list = start(MyPlacesActivity.class);
        waitUntil("alice's places", () -> row(list, R.id.my_place_name, "Mission Moto Shop") != null);
        // logout(true) is the call the profile's log out makes; the next user's list must not
        // reuse the previous user's rows.
        session().logout(true); // as the profile's "Log out" does
        login("bob@example.com", "bob123");
        Activity next = start(MyPlacesActivity.class);
        waitUntil("bob's place", () -> row(next, R.id.my_place_name, "Throttle Cafe") != null);
        // None of the first user's places may show for the second user.
        assertNull(row(next, R.id.my_place_name, "Mission Moto Shop"));
    }

    /** A new place with logo, category, location picked on the map and a photo; then its delete. */
    @Test
    public void createAndDeleteMyPlace() throws Exception {
        login("bob@example.com", "bob123");
        Activity list = start(MyPlacesActivity.class);
        waitUntil("bob's place", () -> row(list, R.id.my_place_name, "Throttle Cafe") != null);
        click(list, R.id.add);
        Activity editor = start(EditMyPlaceActivity.class, next(list, EditMyPlaceActivity.class));
        // The logo is picked first, then one gallery photo; the wait for one child in the photo
        // layout confirms the photo was taken in before the other fields are filled.
        pickImage(editor, R.id.edit_my_place_pick_image);
        pickImage(editor, R.id.edit_my_place_add_photos);
        waitUntil("the photo", () -> ((LinearLayout) editor.findViewById(R.id.edit_my_place_photos_layout)).getChildCount() == 1);
        ((Spinner) editor.findViewById(R.id.edit_my_place_category)).setSelection(3);
        ((EditText) editor.findViewById(R.id.edit_my_place_name)).setText("Pier Moto");
        ((EditText) editor.findViewById(R.id.edit_my_place_address)).setText("1 Ferry Building");
        // After the picker returns, the editor shows the map image for the chosen point.
        pickLocation(editor, R.id.edit_my_place_pick_location, "Ferry");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_my_place_map_image).getVisibility());

        // A new place goes to review, so an alert reports the save.
        AlertDialog created = dialogAfter(() -> shadowOf(editor).clickMenuItem(R.id.action_my_place_save));
        assertEquals("Your place was sent for review.", message(created));
        press(created, AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());

        Activity again = start(MyPlacesActivity.class);
        // Delete asks with the place's name in the message.
        AlertDialog confirm = dialogAfter(() -> clickInRow(again, R.id.my_place_name, "Pier Moto", R.id.my_place_delete));
        assertEquals("Delete Pier Moto?", message(confirm));
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        waitToast("Place deleted");
        waitUntil("row gone", () -> row(again, R.id.my_place_name, "Pier Moto") == null);
        // Only the deleted row goes; the user's existing place stays.
        assertTrue(row(again, R.id.my_place_name, "Throttle Cafe") != null);
    }

    /** Rules: the place editor names every missing required field; hide/show only when approved. */
    @Test
    public void placeEditorRules() {
        login("carol@example.com", "carol123");
        Activity empty = start(EditMyPlaceActivity.class);
        // An empty editor's save lists every missing field in one alert as "- " items, checked by
        // containment.
        String errors = message(dialogAfter(() -> shadowOf(empty).clickMenuItem(R.id.action_my_place_save)));
        for (String error : new String[]{"pick a logo", "enter a name", "enter an address", "pick a location"}) {
            assertTrue(errors, errors.contains("- " + error));
        }

        // A place in the "waiting" state with id 90 is built by hand and inserted into the user
        // places table through the content resolver.
        Place waiting = new Place();
        waiting.setId(90);
        waiting.setName("Waiting Garage");
        waiting.setCategory("cto");
        waiting.setAddress("Main St 1");
        waiting.setLogo("");
        waiting.setDescr("");
        waiting.setState("waiting");
        app().getContentResolver().insert(DbTable.USER_PLACES.getContentUri(), waiting.toContentValues(true));
        // getIntent with id 90 opens the editor on that inserted row.
        Activity editor = start(EditMyPlaceActivity.class, EditMyPlaceActivity.getIntent(app(), 90));
        waitUntil("the place", () -> "Waiting for approval".equals(text(editor, R.id.edit_my_place_status)));
        // A waiting place shows "Waiting for approval" and has no hide/show button, following the
        // rule that hide/show is only offered once a place is approved.
        assertEquals(View.GONE, editor.findViewById(R.id.edit_my_place_change_state).getVisibility());
    }
}
