/*
 * Holds the signed-in user's profile, credentials and counters. Jackson fills it from server JSON
 * through the annotated setters, or initFromContext fills it from a private SharedPreferences
 * file, and saveToContext writes it back there. The last known device location is attached on load
 * but is not written by saveToContext. Motorcycles are stored as a string set, each entry being
 * the moto fields joined by ";;". clear wipes the whole preferences file but resets only the
 * identity and credential fields in memory.
 */
package com.renvimex.motolife.core.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvimex.motolife.profile.model.PublicProfile;
import com.renvimex.motolife.profile.model.UserMoto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserData {

    /**
     * These keys name entries in the private preferences file; renaming one leaves values stored
     * under the old key behind, and those then load as the defaults in initFromContext.
     */
    private static final String PREF_NAME = "userData.pref";
    private static final String PREF_KEY_USER_ID = "userId";
    private static final String PREF_KEY_USER_UUID = "userUuid";
    private static final String PREF_KEY_EMAIL = "email";
    private static final String PREF_KEY_NICKNAME = "nickname";
    private static final String PREF_KEY_FULL_NAME = "fullName";
    private static final String PREF_KEY_GENDER = "gender";
    private static final String PREF_KEY_BIRTHDATE = "birthdate";
    private static final String PREF_KEY_IS_PASSWORD_SET = "isPasswordSet";
    private static final String PREF_KEY_AVATAR_URL = "avatarUrl";
    private static final String PREF_KEY_MY_PLACES_COUNT = "myPlacesCount";
    private static final String PREF_KEY_MY_DEALS_COUNT = "myDealsCount";
    private static final String PREF_KEY_MY_EVENTS_COUNT = "myEventsCount";
    private static final String PREF_KEY_MOTOS = "motos";
    private static final String PREF_KEY_PASSWORD = "password";
    private static final String PREF_KEY_SESSION_ID = "sessionId";
    private static final String PREF_KEY_HAS_CHAT = "hasChat";

    /**
     * Joins moto fields in a stored entry and is also the regex given to String.split on load;
     * ";;" has no regex meaning, so it splits literally.
     */
    private static final String motoDelimiter = ";;";
    /**
     * Set from the cached GPS or network fix on every load; saveToContext does not write it and
     * clear does not reset it.
     */
    private Location location;

    /**
     * Pattern yyyy-MM-dd, parsed in the device's default time zone; this one instance is shared by
     * every UserData.
     */
    @SuppressWarnings("deprecation")
    private static final SimpleDateFormat birthdateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private long userId;
    private String userUuid;
    private String email;
    private String password;
    private String sessionId;
    private String nickname;
    private String fullName;
    private String birthdate;
    private String avatarUrl;
    private int myPlacesCount;
    private int myDealsCount;
    private int myEventsCount;
    private boolean isPasswordSet;
    private Gender gender;
    private UserMoto[] motos;
    private boolean hasChat;

    /**
     * Instances come from initFromContext or from Jackson, which can call a private no-argument
     * constructor.
     */
    private UserData() {
    }

    public enum Gender {
        MALE("male"),
        FEMALE("female");

        public final String code;

        Gender(String code) {
            this.code = code;
        }

        /**
         * Only the exact code "female" gives FEMALE; null, "FEMALE" or any other text gives MALE,
         * so a missing stored gender loads as MALE, never null.
         */
        public static Gender getByCode(String code) {
            return FEMALE.code.equals(code) ? FEMALE : MALE;
        }
    }

    /**
     * Keys absent from the file load as userId 0, null strings, zero counts and false flags;
     * setGender turns a null gender into MALE.
     */
    public static UserData initFromContext(Context context){
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        UserData userData = new UserData();
        userData.setUserId(pref.getLong(PREF_KEY_USER_ID, 0));
        userData.setUserUuid(pref.getString(PREF_KEY_USER_UUID, null));
        userData.setEmail(pref.getString(PREF_KEY_EMAIL, null));
        userData.setPassword(pref.getString(PREF_KEY_PASSWORD, null));
        userData.setNickname(pref.getString(PREF_KEY_NICKNAME, null));
        userData.setFullName(pref.getString(PREF_KEY_FULL_NAME, null));
        userData.setGender(pref.getString(PREF_KEY_GENDER, null));
        userData.setBirthdate(pref.getString(PREF_KEY_BIRTHDATE, null));
        userData.setIsPasswordSet(pref.getBoolean(PREF_KEY_IS_PASSWORD_SET, false));
        userData.setAvatarUrl(pref.getString(PREF_KEY_AVATAR_URL, null));
        userData.setSessionId(pref.getString(PREF_KEY_SESSION_ID, null));
        userData.setMyPlacesCount(pref.getInt(PREF_KEY_MY_PLACES_COUNT, 0));
        userData.setMyDealsCount(pref.getInt(PREF_KEY_MY_DEALS_COUNT, 0));
        userData.setMyEventsCount(pref.getInt(PREF_KEY_MY_EVENTS_COUNT, 0));
        userData.setHasChat(pref.getBoolean(PREF_KEY_HAS_CHAT, false));

        // Runs on each load, so the location is whatever fix the system has cached at that moment.
        userData.setLocation(getLastKnownLocationFromContext(context));
        
        // An absent or empty set leaves motos null. The set's iteration order is unspecified, so
        // the array order may differ from the order saved, and a malformed entry becomes a null
        // element rather than being dropped.
        Set<String> motoPrefStringSet = pref.getStringSet(PREF_KEY_MOTOS, null);
        if (motoPrefStringSet != null && motoPrefStringSet.size() > 0) {
            UserMoto[] motos = new UserMoto[motoPrefStringSet.size()];
            int i = 0;
            Iterator<String> iterator = motoPrefStringSet.iterator();
            while (iterator.hasNext()) {
                motos[i] = getUserMotoFromPrefString(iterator.next());
                ++i;
            }
            userData.setMotos(motos);
        }
        return userData;
    }

    /**
     * The GPS provider's cached fix comes first and the network provider's is the fallback. Null
     * comes back when neither has one or when a SecurityException signals missing location
     * permission. No new fix is requested.
     */
    @SuppressWarnings("ResourceType")
    private static Location getLastKnownLocationFromContext(Context context) {
        LocationManager locationManager = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        Location lastKnownLocation = null;
        try {
            lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (null == lastKnownLocation) {
                lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // location permission may be denied; no location then
        }

        return lastKnownLocation;
    }


    /**
     * All fields go into one editor, and commit writes them synchronously before returning;
     * putString with null removes that key. With withoutCredentials true, the stored password and
     * session id keep whatever values the file already held.
     */
    public void saveToContext(Context context, boolean withoutCredentials) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit()
                .putLong(PREF_KEY_USER_ID, userId)
                .putString(PREF_KEY_USER_UUID, userUuid)
                .putString(PREF_KEY_EMAIL, email)
                .putString(PREF_KEY_NICKNAME, nickname)
                .putString(PREF_KEY_FULL_NAME, fullName)
                .putString(PREF_KEY_GENDER, gender == null ? null : gender.code)
                .putString(PREF_KEY_BIRTHDATE, birthdate)
                .putBoolean(PREF_KEY_IS_PASSWORD_SET, isPasswordSet)
                .putString(PREF_KEY_AVATAR_URL, avatarUrl)
                .putInt(PREF_KEY_MY_EVENTS_COUNT, myEventsCount)
                .putInt(PREF_KEY_MY_PLACES_COUNT, myPlacesCount)
                .putInt(PREF_KEY_MY_DEALS_COUNT, myDealsCount);

        if (!withoutCredentials) {
            editor.putString(PREF_KEY_PASSWORD, password)
                    .putString(PREF_KEY_SESSION_ID, sessionId);
        }

        // With no motos an empty set is written instead of keeping the old one; identical entries
        // collapse into one in the HashSet.
        if (motos != null && motos.length > 0) {
            Set<String> motoPrefStringSet = new HashSet<>();
            for (UserMoto moto : motos) {
                motoPrefStringSet.add(buildUserMotoPrefString(moto));
            }
            editor.putStringSet(PREF_KEY_MOTOS, motoPrefStringSet);
        } else {
            editor.putStringSet(PREF_KEY_MOTOS, new HashSet<String>());
        }

        editor.putBoolean(PREF_KEY_HAS_CHAT, hasChat);

        editor.commit();
    }

    // logoUrl is optional
    private String buildUserMotoPrefString(UserMoto moto) {
        // With id 7, mark "M", model "X", year 2015 and no logo this gives "7;;M;;X;;2015;;",
        // keeping the trailing delimiter; a null mark or model becomes the text "null".
        return moto.getId() + motoDelimiter +
                moto.getMark() + motoDelimiter +
                moto.getModel() + motoDelimiter +
                moto.getProductionYear() + motoDelimiter +
                (moto.getLogoUrl() == null ? "" : moto.getLogoUrl());
    }

    // logoUrl is optional
    private static UserMoto getUserMotoFromPrefString(String prefString) {
        // split drops trailing empty strings, so "7;;M;;X;;2015;;" yields four parts and leaves
        // logoUrl unset, while five parts carry a logo. Any other count returns null, and a
        // non-numeric id or year throws NumberFormatException out of initFromContext.
        String[] motoParams = prefString.split(motoDelimiter);
        if (motoParams == null || motoParams.length < 4 || motoParams.length > 5) {
            return null;
        }

        UserMoto moto = new UserMoto();
        moto.setId(Long.parseLong(motoParams[0]));
        moto.setMark(motoParams[1]);
        moto.setModel(motoParams[2]);
        moto.setProductionYear(Integer.parseInt(motoParams[3]));
        if (motoParams.length == 5) {
            moto.setLogoUrl(motoParams[4]);
        }

        return moto;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * True when the default time-zone ID, read at each call, is in the time-zone set held by
     * PublicProfile.
     */
    public boolean isMordor(){
        String currentTimzoneId = TimeZone.getDefault().getID();
        return PublicProfile.mordorTzs.contains(currentTimzoneId);
    }

    /**
     * JSON "uuid" lands here, while JSON "id" goes to setUserId.
     */
    @JsonProperty("uuid")
    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public String getUserUuid() {
        return userUuid;
    }

    @JsonProperty("id")
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    @JsonProperty("email")
    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    @JsonIgnore
    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getNickname() {
        return nickname;
    }

    @JsonProperty("nickname")
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFullName() {
        return fullName;
    }

    @JsonProperty("fullName")
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public UserData.Gender getGender() {
        return gender;
    }

    /**
     * Takes the raw code and stores the enum via Gender.getByCode, so an unknown or null code from
     * JSON becomes MALE.
     */
    @JsonProperty("gender")
    public void setGender(String gender) {
        this.gender = UserData.Gender.getByCode(gender);
    }

    public String getBirthdate() {
        return birthdate;
    }

    /**
     * Returns null for a null, empty or unparseable birthdate. Parsing is lenient and reads only a
     * leading match, so "2001-02-30" becomes March 2, 2001 and "1990-05-17T10:00" parses as that
     * date.
     */
    public Date getBirthdateDate() {
        if (TextUtils.isEmpty(birthdate)) {
            return null;
        }
        try {
            return birthdateFormat.parse(birthdate);
        } catch (ParseException e) {
            return null;
        }
    }

    @JsonProperty("birthdate")
    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public boolean isPasswordSet() {
        return isPasswordSet;
    }

    /**
     * Used when loading from preferences; JSON values arrive through the String overload below.
     */
    public void setIsPasswordSet(boolean passwordSet) {
        isPasswordSet = passwordSet;
    }

    /**
     * Only "1" or "true", matched case-sensitively, set the flag; null, "0", "TRUE" and anything
     * else clear it.
     */
    @JsonProperty("isPasswordSet")
    public void setIsPasswordSet(String passwordSet) {
        isPasswordSet = "1".equals(passwordSet) || "true".equals(passwordSet);
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    @JsonProperty("avatarUrl")
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getMyPlacesCount() {
        return myPlacesCount;
    }

    public void setMyPlacesCount(int myPlacesCount) {
        this.myPlacesCount = myPlacesCount;
    }

    public int getMyDealsCount() {
        return myDealsCount;
    }

    public void setMyDealsCount(int myDealsCount) {
        this.myDealsCount = myDealsCount;
    }

    public int getMyEventsCount() {
        return myEventsCount;
    }

    public void setMyEventsCount(int myEventsCount) {
        this.myEventsCount = myEventsCount;
    }

    /**
     * Returns the field itself, which is null when no motos are stored and may hold null elements
     * from malformed entries.
     */
    public UserMoto[] getMotos() {
        return motos;
    }

    public void setMotos(UserMoto[] motos) {
        this.motos = motos;
    }

    public boolean hasChat() {
        return hasChat;
    }

    public void setHasChat(boolean hasChat) {
        this.hasChat = hasChat;
    }

    /**
     * In memory only sessionId, userId, userUuid, email and password are reset; nickname, counts,
     * motos and the rest keep their values. The whole preferences file is cleared and committed
     * synchronously, so the next initFromContext returns defaults.
     */
    public void clear(Context context) {
        this.sessionId = null;
        this.userId = 0;
        this.userUuid = null;
        this.email = null;
        this.password = null;

        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        pref.edit().clear().commit();
    }

}
