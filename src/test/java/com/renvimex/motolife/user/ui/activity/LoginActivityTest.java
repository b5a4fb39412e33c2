/*
 * Robolectric tests of LoginActivity: email and password login with its form error and server
 * error, login after a lost session, login with a Facebook token, and the forgot-password form.
 * Each test starts the screen, types into its fields or calls its Facebook callback, and waits for
 * the screen to finish or for a dialog's text. It then checks the session and which activity, if
 * any, was started next. Whether the login screen is the task root decides whether success just
 * finishes it or opens MapActivity.
 */
package com.renvimex.motolife.user.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.google.android.material.textfield.TextInputLayout;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.task.event.AccountStateChangedEvent;
import com.renvimex.motolife.map.ui.activity.MapActivity;
import com.renvimex.motolife.user.UserTests;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3: log in with email and password, with Facebook's token, and the forgot-password form. */
public class LoginActivityTest extends UserTests {

    @Test
    public void wrongPasswordShowsTheErrorThenLoginReturnsWhereTheUserWas() {
        LoginActivity login = start(LoginActivity.class);
        // Not being the task root, the screen counts as opened on top of another one, so a
        // successful login only finishes it and starts nothing.
        shadowOf(login).setIsTaskRoot(false);

        login.findViewById(R.id.login_submit).performClick();
        // An empty submit is stopped on the device: the email label shows the error and no dialog
        // appears.
        assertEquals("Enter your email or nickname.",
                String.valueOf(((TextInputLayout) login.findViewById(R.id.login_email_label)).getError()));

        type(login, R.id.login_email, "bob@example.com");
        type(login, R.id.login_password, "wrong");
        frame();
        login.findViewById(R.id.login_submit).performClick();
        waitUntil("error dialog", () -> "Wrong email or password.".equals(dialogMessage()));
        // After the error dialog the user is still logged out and the screen stays open for
        // another try.
        assertFalse(session().isAuthenticated());
        assertFalse(login.isFinishing());

        type(login, R.id.login_email, "bob@example.com");
        type(login, R.id.login_password, "bob123");
        frame();
        login.findViewById(R.id.login_submit).performClick();
        waitUntil("login", login::isFinishing);
        assertTrue(session().isAuthenticated());
        assertEquals("bob", session().getUserData().getNickname());
        // The typed password is stored with the user data, which the re-login after a 403 depends
        // on.
        assertEquals("bob123", session().getUserData().getPassword());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void lostSessionSendsToLoginWhichOpensTheLauncherAfterwards() {
        login("alice@example.com", "alice123");
        ProfilePrivacySettingsActivity screen = start(ProfilePrivacySettingsActivity.class);
        // AccountStateChangedEvent(false), posted on the app's event bus, makes the open screen
        // drop the session, finish and start LoginActivity.
        MotolifeApplication.getAppComponent().eventBusManager().postEvent(new AccountStateChangedEvent(false));
        frame();
        assertTrue(screen.isFinishing());
        assertFalse(session().isAuthenticated());
        Intent toLogin = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = start(LoginActivity.class, toLogin);
        type(login, R.id.login_email, "alice@example.com");
        type(login, R.id.login_password, "alice123");
        login.findViewById(R.id.login_submit).performClick();
        waitUntil("login", login::isFinishing);
        // Without setIsTaskRoot(false) on this screen, success starts MapActivity instead of only
        // finishing.
        assertEquals(MapActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookTokenLogsInAgainstTheServer() {
        LoginActivity login = start(LoginActivity.class);
        shadowOf(login).setIsTaskRoot(false);
        // Facebook AccessToken valid for one hour (3600000 ms). The arguments are the token, the
        // application id and the user id; the permission lists and the token source are null,
        // followed by the expiry and two null dates.
        AccessToken token = new AccessToken("fb-token-of-frank", "1000000000000000", "42", null, null, null,
                null, new Date(System.currentTimeMillis() + 3600000), null, null);
        // Calls the screen's Facebook callback directly, as the Facebook SDK would after its own
        // login, so no Facebook screen is involved.
        login.facebookCallback.onSuccess(new LoginResult(token, Collections.emptySet(), Collections.emptySet()));

        waitUntil("facebook login", login::isFinishing);
        UserData user = session().getUserData();
        assertTrue(session().isAuthenticated());
        // A Facebook account gets a nickname starting with fb_ and has no password set.
        assertTrue(user.getNickname().startsWith("fb_"));
        assertFalse(user.isPasswordSet());
    }

    @Test
    public void forgotPasswordOffersRegistrationForAnUnknownEmailAndClosesAfterSending() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.login_forgot_password).performClick();
        frame();
        // Forgot password hides the login form and shows its own fields in the same screen.
        assertEquals(View.GONE, login.findViewById(R.id.login_form).getVisibility());

        type(login, R.id.forgot_password_username, "nobody@example.com");
        shadowOf(login).clickMenuItem(R.id.action_send);
        waitUntil("no such email", () -> "There is no account with this email. Register?".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        type(login, R.id.forgot_password_username, "alice@example.com");
        shadowOf(login).clickMenuItem(R.id.action_send);
        waitUntil("sent", () -> "We sent you an email with a link to reset your password.".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        frame();
        // Confirming the sent dialog closes the whole screen.
        assertTrue(login.isFinishing());
    }
}
