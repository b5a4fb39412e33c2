/*
 * Keeps one process-wide session that wraps the UserData loaded from preferences, plus a country
 * code and a distance-unit string resource derived from the device. getInstance creates it lazily,
 * and the Context passed on the first call is kept for its whole life; later contexts are ignored.
 * reinit reloads everything from storage. logout wipes stored user data, cookies, cached
 * preferences and optionally chat tables, then reinits and logs out of Facebook.
 */
package com.renvimex.motolife.core.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.MotolifeApplication;
import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.task.TasksExecutor;

import java.util.Locale;

public class UserSession {

    private static volatile UserSession instance;

    private UserData userData;
    private final Location fakeLocation = new FakeLocation();

    private Context context;
    private String country;
    private int metricResId;

    /**
     * The volatile field lets the unsynchronized null check see a fully built instance, so the
     * lock is taken only while it is being created.
     */
    public static UserSession getInstance(Context context) {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession(context);
                }
            }
        }
        return instance;
    }

    private UserSession(Context context) {
        this.context = context;
        reinit();
    }

    /**
     * Runs under the same lock as logout. metricResId becomes R.string.ml when the locale country
     * is "US" and R.string.km otherwise.
     */
    public synchronized void reinit() {
        userData = UserData.initFromContext(context);
        country = getUserCountry();

        metricResId = isImperialMeasurementSystem() ? R.string.ml : R.string.km;
    }

    /**
     * The SIM country comes first, then the network country unless the phone is CDMA. Only
     * two-letter codes pass, and they are lowercased, so "UA" becomes "ua". Any exception, such as
     * a missing telephony service, is logged and gives null.
     */
    private String getUserCountry() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }  else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not
                // CDMA (network country would be unreliable)
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        } catch (Exception e) {
            MotolifeLog.e("Could not define user country: %s", e.getMessage());
        }
        return null;
    }

    public boolean isImperialMeasurementSystem() {
        // Reads the UI locale, not the SIM, so a device set to en_US counts as imperial wherever
        // it is; only the country "US" does.
        return context.getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("US");
    }

    public boolean isAuthenticated() {
        // Needs loaded data, a positive id and a non-empty session id; after logout the reloaded
        // data has id 0 and no session, so this is false.
        return userData != null && userData.getUserId() > 0 && !TextUtils.isEmpty(userData.getSessionId());
    }

    public String getCountry() {
        // A null country is looked up again on each call until telephony yields a code.
        if (TextUtils.isEmpty(country)){
            country = getUserCountry();
        }
        return country;
    }

    public String getSessionId() {
        return userData != null ? userData.getSessionId() : null;
    }

    public Location getLocation() {
        return userData != null ? userData.getLocation() : null;
    }

    public void updateLocation(Location location) {
        if (userData != null) {
            userData.setLocation(location);
        }
    }

    public int getMetricResId() {
        return metricResId;
    }

    public boolean isKatsap(){
        // True only when getCountry resolves to "ru"; a null country gives false.
        return "ru".equals(getCountry());
    }

    public UserData getUserData() {
        return userData;
    }

    public synchronized void logout(boolean clearChatData) {
        // With userData already null nothing local is cleared, but the Facebook logout below still
        // runs.
        if (userData != null) {
            userData.clear(context);
            userData = null;

            // removeAllCookies with a null callback needs API 21; older releases use the
            // deprecated removeAllCookie.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeAllCookies(null);
            } else{
                CookieManager.getInstance().removeAllCookie();
            }

            MotolifeApplication.getAppComponent().preferencesHelper().clearAllGaragePreferences();
            MotolifeApplication.getAppComponent().preferencesHelper().clearUserSettingsPreferences();
            // The next user's lists load at once instead of being skipped as recently loaded.
            TasksExecutor.clearAllLastExecutionTimes(context);

            // Deletes every row of the four chat tables via the content resolver; without the
            // flag, chat data stays on the device.
            if (clearChatData) {
                // clear chat data
                context.getContentResolver().delete(DbTable.CONVERSATION_MESSAGES.getContentUri(), null, null);
                context.getContentResolver().delete(DbTable.GROUP_CHAT_MESSAGES_MY.getContentUri(), null, null);
                context.getContentResolver().delete(DbTable.GROUP_CHATS_MY.getContentUri(), null, null);
                context.getContentResolver().delete(DbTable.CHAT_PARTIES.getContentUri(), null, null);
            }


            // Reloads from the now-cleared preferences, so userData ends as a fresh default object
            // rather than null.
            reinit();
        }

        // logout from Facebook
        FacebookSdk.sdkInitialize(context);
        // The SDK is initialized on the line above so LoginManager can be used even if nothing set
        // it up earlier in this process.
        LoginManager.getInstance().logOut();
    }

    /**
     * Copies an empty GPS-provider Location and overrides only latitude and longitude with the
     * fixed constants; time, accuracy and other fields come from that empty copy.
     */
    private static class FakeLocation extends Location {

        private static final double FAKE_LATITUDE = 50.300000;
        private static final double FAKE_LONGITUDE = 30.120000;

        public FakeLocation() {
            super(new Location(LocationManager.GPS_PROVIDER));
        }

        @Override
        public double getLatitude() {
            return FAKE_LATITUDE;
        }

        @Override
        public double getLongitude() {
            return FAKE_LONGITUDE;
        }

    }

}
