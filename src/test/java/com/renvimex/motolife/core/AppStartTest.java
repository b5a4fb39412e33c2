package com.renvimex.motolife.core;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renvimex.motolife.AppTest;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.map.ui.activity.MapActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTest {

    @Test
    public void startWarmsTheMapDataAndShowsTheLauncherScreen() {
        assertNotNull(MotolifeApplication.getAppComponent());
        // The map warm-up ran against the stub: its places are in the map table.
        waitUntil("map places", () -> count(DbTable.MAP_PLACES) > 0);
        // Firebase came up from the placeholder config.
        assertFalse(FirebaseApp.getApps(app()).isEmpty());
        assertNotNull(FirebaseMessaging.getInstance());

        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MapActivity.class.getName(), launch.getComponent().getClassName());
        MapActivity map = start(MapActivity.class, launch);
        assertFalse(map.isFinishing());
        assertNotNull(map.findViewById(R.id.navigation_view));
    }

    @Test
    public void startRegistersALoggedInUserInChat() throws Exception {
        assertFalse(login("dave@example.com", "dave123").getUserData().hasChat());
        // The process starts again with dave's session stored.
        dropSingletons();
        ((MotolifeApplication) app()).onCreate();
        waitUntil("chat registration", () -> UserSession.getInstance(app()).getUserData().hasChat());
        // The device token could not be had here: its fetch failed, and the start went on.
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        waitUntil("token fetch", token::isComplete);
        assertFalse(token.isSuccessful());
    }
}
