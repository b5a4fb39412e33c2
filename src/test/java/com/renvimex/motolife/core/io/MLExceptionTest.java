package com.renvimex.motolife.core.io;

import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.AppComponent;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The backend's refusals as the clients see them: the code tests and the answer's body as the
 * message.
 */
public class MLExceptionTest extends AppTest {

    @Test
    public void refusalsCarryTheirCodeAndBody() throws Exception {
        AppComponent c = MotolifeApplication.getAppComponent();

        MLException e = refusal(() -> c.userClient().login("nobody@example.com", "x", "device", null));
        assertTrue(e.isNoSuchUser());
        assertTrue(e.getMessage().contains("no such user"));

        e = refusal(() -> c.userClient().register("alice@example.com", "pw", "Al", "newnick", "male",
                "1990-01-01", new ArrayList<Long>(), null, "device", null));
        assertTrue(e.isConflict());
        // Registration tells a taken email from a taken nickname by the message.
        assertTrue(e.getMessage().contains("email"));

        e = refusal(() -> c.userClient().forgotPassword("nobody@example.com"));
        assertTrue(e.isBadRequest());

        // A 403 is the session's end, told apart by its own type.
        e = refusal(() -> c.userClient().getUserProfile());
        assertTrue(e instanceof NotAuthenticatedException);
        assertEquals(403, e.getCode());

        login("alice@example.com", "alice123");
        e = refusal(() -> c.userClient().deletePlacePhoto(1, "/img/missing.png"));
        assertTrue(e.isNotFound());
        assertEquals(404, e.getCode());
    }

    interface Call {
        Object run() throws Exception;
    }

    private static MLException refusal(Call call) throws Exception {
        try {
            call.run();
        } catch (MLException e) {
            return e;
        }
        fail("no refusal");
        return null;
    }
}
