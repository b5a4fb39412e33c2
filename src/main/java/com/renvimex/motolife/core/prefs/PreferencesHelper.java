/*
 * Reads and writes app flags in two private SharedPreferences files. The garage file holds one
 * linked flag per user, and the settings file holds the events radius and a chat-registration
 * flag. Every method reopens its file through the stored Context, so the helper keeps no cached
 * state and calls can come in any order.
 */
package com.renvimex.motolife.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {

    private static final String FILENAME_SETTINGS = "settings.prefs";
    private static final String FILENAME_GARAGE = "garage.prefs";

    private static final String KEY_HAS_REGISTERED_IN_CHAT = "hasRegisteredInChat";
    /**
     * Formatted with the user id, so user 42 gets the key "linked-42" and each user's flag sits
     * under its own key in the garage file.
     */
    private static final String KEY_GARAGE_LINKED_TEMPL = "linked-%d";
    private static final String KEY_SETTINGS_EVENTS_RADIUS = "radius";

    private final Context context;


    public PreferencesHelper(Context context) {
        this.context = context;
    }

    public boolean isGarageLinkedforUser(long userId) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME_GARAGE, Context.MODE_PRIVATE);
        // Returns false when the key was never set or has been removed for this user.
        return prefs.getBoolean(String.format(KEY_GARAGE_LINKED_TEMPL, userId), false);
    }

    public void setGarageIsLinkedForUser(long userId) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME_GARAGE, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(String.format(KEY_GARAGE_LINKED_TEMPL, userId), true).apply();
    }

    public void clearGaragePreferencesForUser(long userId) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME_GARAGE, Context.MODE_PRIVATE);
        prefs.edit().remove(String.format(KEY_GARAGE_LINKED_TEMPL, userId)).apply();
    }

    public void clearAllGaragePreferences() {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME_GARAGE, Context.MODE_PRIVATE);
        // Wipes every user's linked flag at once, whereas clearGaragePreferencesForUser removes a
        // single key.
        prefs.edit().clear().apply();
    }

    public void clearUserSettingsPreferences() {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME_SETTINGS, Context.MODE_PRIVATE);
        // Only the chat-registration flag is removed, so a saved events radius survives this call.
        prefs.edit().remove(KEY_HAS_REGISTERED_IN_CHAT).apply();
    }

    public int getEventsRadius(int defaultRadiusMeters) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME_SETTINGS, Context.MODE_PRIVATE);
        // The caller's fallback is returned until saveEventsRadius has stored a value.
        return prefs.getInt(KEY_SETTINGS_EVENTS_RADIUS, defaultRadiusMeters);
    }

    public void saveEventsRadius(int radiusMeters) {
        final SharedPreferences prefs = context.getSharedPreferences(FILENAME_SETTINGS, Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, while the other writers in this class
        // use the asynchronous apply.
        prefs.edit().putInt(KEY_SETTINGS_EVENTS_RADIUS, radiusMeters).commit();
    }

}
