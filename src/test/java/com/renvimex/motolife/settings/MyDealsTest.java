/*
 * Drives the deals screens of settings end to end under Robolectric. Each test signs in a seeded
 * user, opens the list or the editor, works their views, and checks the alerts, toasts and list
 * rows that result. The inherited helpers do most of the work: dialogAfter waits for a fresh
 * alert, row and clickInRow find list rows by their visible text, and pickImage answers the
 * gallery pick. Steps run in order because later checks read what earlier ones saved, such as the
 * new deal that the reopened list must show.
 */
package com.renvimex.motolife.settings;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.deals.model.Deal;
import com.renvimex.motolife.settings.ui.activity.EditMyDealActivity;
import com.renvimex.motolife.settings.ui.activity.EditMyPlaceActivity;
import com.renvimex.motolife.settings.ui.activity.MyDealsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyDealsTest extends SettingsTests {

    /**
     * The deal editor as the deals list opens it (no places loaded yet) offers the user's
     * places; the new deal shows in my deals.
     */
    @Test
    public void createMyDeal() throws Exception {
        login("alice@example.com", "alice123");
        Activity editor = start(EditMyDealActivity.class, EditMyDealActivity.getIntent(app()));
        Spinner place = editor.findViewById(R.id.edit_my_deal_place);
        // The place spinner fills after the editor starts, so the count of three is awaited first;
        // a selection made earlier could land on an adapter not yet filled.
        waitUntil("alice's places", () -> place.getAdapter().getCount() == 3);
        place.setSelection(2);
        // pickImage grants storage, clicks the image view and answers the gallery intent it starts
        // with a real PNG, then settles so the editor can take the image in.
        pickImage(editor, R.id.edit_my_deal_image);
        ((EditText) editor.findViewById(R.id.edit_my_deal_name)).setText("Free chain check");
        ((EditText) editor.findViewById(R.id.edit_my_deal_descr)).setText("All week");
        // clickMenuItem fires the toolbar's save action; dialogAfter returns only a new, showing
        // alert, so an older dialog is never read as the result.
        AlertDialog created = dialogAfter(() -> shadowOf(editor).clickMenuItem(R.id.action_my_deal_save));
        assertEquals("Your deal was saved.", message(created));
        // Confirming the success alert is what closes the editor, so isFinishing is checked right
        // after.
        press(created, AlertDialog.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());

        // A fresh list is started so that its load includes the saved deal; rows are matched by
        // name, not position.
        Activity list = start(MyDealsActivity.class);
        waitUntil("the new deal", () -> row(list, R.id.my_deal_name, "Free chain check") != null);
        assertEquals("Live", text(row(list, R.id.my_deal_name, "Free chain check"), R.id.my_deal_state));
    }

    /** From my deals a deal is hidden (the list then reloads) and shown again in its editor, another is deleted. */
    @Test
    public void hideShowAndDeleteMyDeals() throws Exception {
        login("alice@example.com", "alice123");
        // The list is built through an ActivityController rather than start, so the test can later
        // drive its lifecycle with pause and resume.
        ActivityController<MyDealsActivity> lists = Robolectric.buildActivity(MyDealsActivity.class).setup();
        Activity list = lists.get();
        clickInRow(list, R.id.my_deal_name, "20% off helmets", R.id.my_deal_edit);
        // next gives the intent the list tried to start; a new editor started with it opens on the
        // chosen deal.
        Activity editor = start(EditMyDealActivity.class, next(list, EditMyDealActivity.class));
        waitUntil("the deal", () -> "20% off helmets".equals(text(editor, R.id.edit_my_deal_name)));
        assertEquals("Live", text(editor, R.id.edit_my_deal_status));
        // The state change is confirmed in an alert first, and the "Hidden" toast shows that the
        // hide went through.
        press(dialogAfter(() -> click(editor, R.id.edit_my_deal_change_state)), AlertDialog.BUTTON_POSITIVE);
        waitToast("Hidden");
        // A deal added from elsewhere meanwhile shows when the list comes back after the hide.
        String today = Deal.dateFormat.format(Calendar.getInstance().getTime());
        // The deal is created directly through the user client, with today as both dates, so it
        // can only appear in the list through a reload.
        MotolifeApplication.getAppComponent().userClient().createDeal("Oil change", "Offer", today, today, new byte[]{1}, 1);
        // Pause then resume triggers the list's reload; the new deal showing afterwards proves the
        // rows were fetched again, not reused.
        lists.pause().resume();
        waitUntil("my deals reloaded", () -> row(list, R.id.my_deal_name, "Oil change") != null);
        // After a hide, the same editor button now offers "Show".
        assertEquals("Show", text(editor, R.id.edit_my_deal_change_state));
        press(dialogAfter(() -> click(editor, R.id.edit_my_deal_change_state)), AlertDialog.BUTTON_POSITIVE);
        waitToast("Shown");
        assertEquals("Live", text(editor, R.id.edit_my_deal_status));

        // Delete on a row asks for confirmation first; the row is then awaited gone because
        // removal follows the delete's toast.
        AlertDialog confirm = dialogAfter(() -> clickInRow(list, R.id.my_deal_name, "Winter check-up", R.id.my_deal_delete));
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        waitToast("Deal deleted");
        waitUntil("row gone", () -> row(list, R.id.my_deal_name, "Winter check-up") == null);
    }

    /** Rules: a deal needs a place (a user with none is sent to create one), an image and a name. */
    @Test
    public void aDealNeedsAPlace() {
        // This user has no places, so the add button opens an alert instead of the deal editor,
        // and its positive button sends the user to the place editor.
        login("dave@example.com", "dave123");
        Activity list = start(MyDealsActivity.class);
        AlertDialog noPlaces = dialogAfter(() -> click(list, R.id.add));
        press(noPlaces, AlertDialog.BUTTON_POSITIVE);
        next(list, EditMyPlaceActivity.class);

        // The deal editor is still opened directly, to check its validation with every field
        // empty.
        Activity editor = start(EditMyDealActivity.class, EditMyDealActivity.getIntent(app()));
        // settle lets the editor's startup work run before save is pressed.
        settle(500);
        // All missing fields arrive in one alert as "- " items, so each phrase is checked by
        // containment, with the whole message passed to assertTrue so a failure shows what was
        // reported.
        String errors = message(dialogAfter(() -> shadowOf(editor).clickMenuItem(R.id.action_my_deal_save)));
        for (String error : new String[]{"pick an image", "pick a place", "enter a name"}) {
            assertTrue(errors, errors.contains("- " + error));
        }
    }
}
