/*
 * Robolectric tests of the account screens: editing the profile from the user's own public profile
 * menu, saving a privacy switch, logging out, and recovering when the session has expired. Each
 * test logs in a known user, starts a screen and drives it through its views and menu items. It
 * then checks the session that session() holds and, for privacy, the value read back through
 * userClient. NATIVE graphics mode lets Bitmap produce real PNG bytes for the avatar upload.
 * waitUntil covers the background work that the screens start.
 */
package com.renvimex.motolife.user.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.profile.ui.activity.PublicProfileActivity;
import com.renvimex.motolife.user.UserTests;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 8 and 10: edit my profile, profile privacy, log out, and the re-login on a 403. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends UserTests {

    /**
     * Opens PublicProfileActivity for the logged-in user, built from the stored user id, uuid and
     * nickname. This is the screen whose menu holds the edit and logout items.
     */
    private static PublicProfileActivity myPublicProfile() {
        UserData me = session().getUserData();
        return start(PublicProfileActivity.class,
                PublicProfileActivity.getIntent(app(), me.getUserId(), me.getUserUuid(), me.getNickname()));
    }

    @Test
    public void editProfileFromMyProfileChangesPasswordAndAvatarAndKeepsTheSession() throws Exception {
        login("bob@example.com", "bob123");
        // Kept so the end of the test can check that saving the profile, even with a password
        // change, does not replace the session id.
        String sessionId = session().getSessionId();
        PublicProfileActivity profile = myPublicProfile();
        shadowOf(profile).clickMenuItem(R.id.action_edit_profile);
        // The menu item only records the edit screen's intent; Robolectric launches nothing, so
        // the test starts the screen itself from that intent.
        Intent toEdit = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditUserProfileActivity.class.getName(), toEdit.getComponent().getClassName());

        EditUserProfileActivity edit = start(EditUserProfileActivity.class, toEdit);
        // The edit screen is filled from the stored user data, so the email already shows.
        assertEquals("bob@example.com", ((EditText) edit.findViewById(R.id.edit_user_profile_email)).getText().toString());
        type(edit, R.id.edit_user_profile_fullname, "Robert Stone");
        // A wrong current password with a valid new one: the save is refused with a dialog, which
        // the positive button closes, and the fields stay as typed.
        type(edit, R.id.edit_user_profile_old_password, "nope");
        type(edit, R.id.edit_user_profile_new_password, "newpass&1");
        type(edit, R.id.edit_user_profile_confirm_password, "newpass&1");
        shadowOf(edit).clickMenuItem(R.id.action_profile_save);
        waitUntil("wrong password", () -> "The current password is wrong.".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A new avatar from the gallery, which hands back a media Uri of its picture.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Gallery.picture names the file, and a 40x40 ARGB PNG is written to it at quality 100.
        Gallery.picture = new File(app().getCacheDir(), "ava.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri media = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(media, () -> {
            try {
                return new FileInputStream(Gallery.picture);
            } catch (FileNotFoundException e) {
                // The supplier cannot throw a checked exception, so a missing file is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        frame();
        edit.findViewById(R.id.edit_user_profile_ava).performClick();
        // Tapping the avatar asks for an ACTION_PICK result; receiveResult delivers the media Uri
        // as if the user had chosen the picture.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(media));

        // Only the current password is retyped; the name and the new password fields keep their
        // earlier text.
        type(edit, R.id.edit_user_profile_old_password, "bob123");
        shadowOf(edit).clickMenuItem(R.id.action_profile_save);
        // The screen finishes only when the save succeeds.
        waitUntil("saved", edit::isFinishing);
        assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());

        UserData me = session().getUserData();
        assertTrue(session().isAuthenticated());
        // The same session id shows that the save did not log the user out and in again.
        assertEquals(sessionId, session().getSessionId());
        assertEquals("Robert Stone", me.getFullName());
        // The birthdate was never edited, so it keeps the account's stored value.
        assertEquals("1985-09-30", me.getBirthdate());
        assertEquals("newpass&1", me.getPassword());
        assertTrue(me.getAvatarUrl().contains("/img/up"));
        // Logging out and then in with the new password checks that the server kept the change.
        session().logout(false);
        login("bob@example.com", "newpass&1");
    }

    @Test
    public void privacySwitchIsSavedOnTheServer() throws Exception {
        login("alice@example.com", "alice123");
        ProfilePrivacySettingsActivity privacy = start(ProfilePrivacySettingsActivity.class);
        Switch rates = privacy.findViewById(R.id.privacy_settings_show_rated_motos);
        // Show rated motos starts on, so waiting for it to be checked waits for the privacy load.
        waitUntil("privacy loaded", rates::isChecked);

        rates.performClick();
        waitUntil("saved", () -> "Privacy saved".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rates.isChecked());
        // Read back through the app's userClient: rates is now off, while motos keeps its earlier
        // value.
        assertFalse(MotolifeApplication.getAppComponent().userClient().getProfilePrivacy().isShowRates());
        assertTrue(MotolifeApplication.getAppComponent().userClient().getProfilePrivacy().isShowMotos());
    }

    @Test
    public void logoutFromMyProfileClearsTheSession() {
        login("carol@example.com", "carol123");
        PublicProfileActivity profile = myPublicProfile();
        shadowOf(profile).clickMenuItem(R.id.action_user_logout);
        // The logout item asks first, and only the positive button logs out.
        assertEquals("Log out of your account?", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();

        assertTrue(profile.isFinishing());
        assertFalse(session().isAuthenticated());
        UserData stored = session().getUserData();
        // The stored user data is wiped as well: id 0 and no email, password or session id, so
        // nothing is left to log in again with.
        assertEquals(0, stored.getUserId());
        assertNull(stored.getEmail());
        assertNull(stored.getPassword());
        assertNull(stored.getSessionId());
    }

    @Test
    public void forbiddenLogsInAgainAndRetriesOrSendsToLoginWhenThatFails() {
        login("alice@example.com", "alice123");
        UserData me = session().getUserData();
        // An unknown session id is saved, and reinit reloads the session from storage. The next
        // request meets a 403 while the stored email and password are still right.
        me.setSessionId("mcsid=expired");
        me.saveToContext(app(), false);
        session().reinit();

        // The screen's load gets a 403, the stored credentials log in again and the load is retried.
        ProfilePrivacySettingsActivity privacy = start(ProfilePrivacySettingsActivity.class);
        Switch motos = privacy.findViewById(R.id.privacy_settings_show_motos);
        waitUntil("privacy loaded after re-login", motos::isChecked);
        assertTrue(session().isAuthenticated());
        // A different session id shows that the re-login took place.
        assertNotEquals("mcsid=expired", session().getSessionId());

        // With a stored password the server refuses, the user is logged out and sent to login.
        me = session().getUserData();
        // Now both the session and the stored password are bad, so the re-login after the 403 is
        // refused as well.
        me.setSessionId("mcsid=expired");
        me.setPassword("changed-elsewhere");
        me.saveToContext(app(), false);
        session().reinit();
        // Toggling a switch sends a save, which meets the 403.
        privacy.findViewById(R.id.privacy_settings_show_added_events).performClick();
        waitUntil("sent to login", privacy::isFinishing);
        assertFalse(session().isAuthenticated());
        assertEquals(LoginActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }
}
