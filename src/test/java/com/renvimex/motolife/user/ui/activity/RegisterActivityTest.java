/*
 * Robolectric tests of RegisterActivity. fill starts a fresh screen and types the form. A moto is
 * added by answering the PickMotoActivity request with a ready Moto. Registering must log the new
 * user in with that moto. A taken email and a taken nickname each stop registration with their own
 * dialog.
 */
package com.renvimex.motolife.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renvimex.motolife.R;
import com.renvimex.motolife.catalog.model.Moto;
import com.renvimex.motolife.core.model.UserData;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.user.UserTests;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, with a moto picked through PickMotoActivity; taken email and nickname. */
public class RegisterActivityTest extends UserTests {

    /**
     * Each call starts its own RegisterActivity, typing the password into both password fields and
     * a fixed full name.
     */
    private static RegisterActivity fill(String email, String password, String nickname) {
        RegisterActivity register = start(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.register_username)).setText(email);
        ((EditText) register.findViewById(R.id.register_password)).setText(password);
        ((EditText) register.findViewById(R.id.register_confirm_password)).setText(password);
        ((EditText) register.findViewById(R.id.register_full_name)).setText("Frank Hill");
        ((EditText) register.findViewById(R.id.register_nickname)).setText(nickname);
        return register;
    }

    @Test
    public void registerWithAPickedMotoLogsTheNewUserIn() {
        // "+", "&", "=" and "%" must reach the server as typed.
        RegisterActivity register = fill("frank+moto@example.com", "p&ss=1%", "frank");

        // Add moto asks PickMotoActivity for a result. The test answers with a Moto itself rather
        // than driving the picker.
        register.findViewById(R.id.register_add_moto).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(PickMotoActivity.class.getName(), pick.intent.getComponent().getClassName());
        Moto moto = new Moto();
        moto.setId(5);
        moto.setMark("Yamaha");
        moto.setModel("MT-07");
        moto.setProductionYear(2018);
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("moto", moto));
        // The returned moto is listed as mark, model and production year.
        assertTrue(hasText(register.findViewById(R.id.register_motos), "Yamaha MT-07, 2018"));

        shadowOf(register).clickMenuItem(R.id.action_register);
        waitUntil("registered", register::isFinishing);
        UserSession session = UserSession.getInstance(app());
        UserData user = session.getUserData();
        assertTrue(session.isAuthenticated());
        assertEquals("frank+moto@example.com", user.getEmail());
        assertEquals("frank", user.getNickname());
        // The new account holds exactly the one moto that was picked, id 5.
        assertEquals(1, user.getMotos().length);
        assertEquals(5, user.getMotos()[0].getId());

        // Logging out and back in with the same password checks what the server stored for the
        // account.
        session.logout(false);
        assertFalse(session.isAuthenticated());
        login("frank+moto@example.com", "p&ss=1%");
    }

    @Test
    public void takenEmailAndNicknameShowTheirDialogs() {
        RegisterActivity register = fill("alice@example.com", "secret1", "newbie");
        shadowOf(register).clickMenuItem(R.id.action_register);
        waitUntil("email dialog", () -> "This email is already used by another account.".equals(dialogMessage()));
        // A taken email keeps the screen open with no session.
        assertFalse(register.isFinishing());

        // A fresh screen with a free email but the taken nickname alice, so only the nickname
        // check fails.
        register = fill("newbie@example.com", "secret1", "alice");
        shadowOf(register).clickMenuItem(R.id.action_register);
        waitUntil("nickname dialog", () -> "This nickname is already used by another biker.".equals(dialogMessage()));
        // Neither refused attempt logged anyone in.
        assertFalse(UserSession.getInstance(app()).isAuthenticated());
    }
}
