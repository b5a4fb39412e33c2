/*
 * Public view of a user: identity fields, a chat flag, a nested privacy block and the user's
 * motos. For each of four activity lists it has a total count next to a short array of entries.
 * The whole tree is filled from backend JSON, but only the scalar fields go to and come from a
 * database row. toContentValues and getFromCursor share the same nine column constants. So
 * privacy, motos and the four arrays stay null on a profile rebuilt from a cursor.
 */
package com.renvimex.motolife.profile.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.util.CursorUtil;

import java.util.ArrayList;
import java.util.Arrays;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PublicProfile {

    /**
     * A public static ArrayList, so its contents are shared by every caller in the process and can
     * be changed through add or remove.
     */
    public static final ArrayList<String> mordorTzs = new ArrayList<String>(Arrays.asList(
        "Europe/Moscow','Asia/Barnaul','Asia/Chita','Asia/Irkutsk','Asia/Kamchatka",
        "Asia/Krasnoyarsk','Asia/Novokuznetsk','Asia/Novosibirsk','Asia/Omsk",
        "Asia/Sakhalin','Asia/Vladivostok','Asia/Yekaterinburg','Europe/Kaliningrad",
        "Europe/Samara','Europe/Saratov','Europe/Volgograd','Asia/Magadan','Europe/Simferopol")
    );

    public static final String ID = "id";
    public static final String UUID = "uuid";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR_URL = "avatarUrl";
    public static final String HAS_CHAT = "hasChat";
    public static final String TOTAL_ATTENDING_EVENTS_COUNT = "totalAttendingEventsCount";
    public static final String TOTAL_RATED_MOTOS_COUNT = "totalRatedMotosCount";
    public static final String TOTAL_ADDED_MOTOS_COUNT = "totalAddedMotosCount";
    public static final String TOTAL_ADDED_EVENTS_COUNT = "totalAddedEventsCount";

    private long id;
    private String uuid;
    private String nickname;
    private String avatarUrl;
    /**
     * Set only by JSON mapping or setPrivacy; ProfilePrivacy has its own toContentValues for
     * storing it.
     */
    private ProfilePrivacy privacy;
    private boolean hasChat;

    /**
     * These arrays are null, not empty, when the JSON omits them or the object comes from
     * getFromCursor.
     */
    private UserMoto[] motos;
    /**
     * Each total is a separate number from the server; nothing here checks it against the length
     * of the matching array, so a total of 12 can sit beside a three-entry array.
     */
    private int totalAttendingEventsCount;
    private AttendingEvent[] nearestAttendingEvents;
    private int totalRatedMotosCount;
    private RatedMoto[] lastRatedMotos;
    private int totalAddedMotosCount;
    private AddedMoto[] lastAddedMotos;
    private int totalAddedEventsCount;
    private AddedEvent[] nearestAddedEvents;

    /**
     * Writes nine scalar columns. The nested privacy, motos and the four arrays are skipped, so
     * saving and reloading drops them.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put(ID, id);
        contentValues.put(UUID, uuid);
        contentValues.put(NICKNAME, nickname);
        contentValues.put(AVATAR_URL, avatarUrl);
        contentValues.put(HAS_CHAT, hasChat);
        contentValues.put(TOTAL_ATTENDING_EVENTS_COUNT, totalAttendingEventsCount);
        contentValues.put(TOTAL_RATED_MOTOS_COUNT, totalRatedMotosCount);
        contentValues.put(TOTAL_ADDED_MOTOS_COUNT, totalAddedMotosCount);
        contentValues.put(TOTAL_ADDED_EVENTS_COUNT, totalAddedEventsCount);

        return contentValues;
    }

    /**
     * Reads the current row into a new profile: hasChat through getBoolean and the four totals
     * through getInt. Every nested field is left null.
     */
    public static PublicProfile getFromCursor(Cursor cursor) {
        PublicProfile publicProfile = new PublicProfile();

        publicProfile.id = CursorUtil.getLong(cursor, ID);
        publicProfile.uuid = CursorUtil.getString(cursor, UUID);
        publicProfile.nickname = CursorUtil.getString(cursor, NICKNAME);
        publicProfile.avatarUrl = CursorUtil.getString(cursor, AVATAR_URL);
        publicProfile.hasChat = CursorUtil.getBoolean(cursor, HAS_CHAT);
        publicProfile.totalAttendingEventsCount = CursorUtil.getInt(cursor, TOTAL_ATTENDING_EVENTS_COUNT);
        publicProfile.totalRatedMotosCount = CursorUtil.getInt(cursor, TOTAL_RATED_MOTOS_COUNT);
        publicProfile.totalAddedMotosCount = CursorUtil.getInt(cursor, TOTAL_ADDED_MOTOS_COUNT);
        publicProfile.totalAddedEventsCount = CursorUtil.getInt(cursor, TOTAL_ADDED_EVENTS_COUNT);

        return publicProfile;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public ProfilePrivacy getPrivacy() {
        return privacy;
    }

    public void setPrivacy(ProfilePrivacy privacy) {
        this.privacy = privacy;
    }

    /**
     * Returns the array held, not a copy, so changes through it show up in this profile.
     */
    public UserMoto[] getMotos() {
        return motos;
    }

    public void setMotos(UserMoto[] motos) {
        this.motos = motos;
    }

    public AttendingEvent[] getNearestAttendingEvents() {
        return nearestAttendingEvents;
    }

    public void setNearestAttendingEvents(AttendingEvent[] nearestAttendingEvents) {
        this.nearestAttendingEvents = nearestAttendingEvents;
    }

    public int getTotalAttendingEventsCount() {
        return totalAttendingEventsCount;
    }

    public void setTotalAttendingEventsCount(int totalAttendingEventsCount) {
        this.totalAttendingEventsCount = totalAttendingEventsCount;
    }

    public RatedMoto[] getLastRatedMotos() {
        return lastRatedMotos;
    }

    public void setLastRatedMotos(RatedMoto[] lastRatedMotos) {
        this.lastRatedMotos = lastRatedMotos;
    }

    public int getTotalRatedMotosCount() {
        return totalRatedMotosCount;
    }

    public void setTotalRatedMotosCount(int totalRatedMotosCount) {
        this.totalRatedMotosCount = totalRatedMotosCount;
    }

    public AddedMoto[] getLastAddedMotos() {
        return lastAddedMotos;
    }

    public void setLastAddedMotos(AddedMoto[] lastAddedMotos) {
        this.lastAddedMotos = lastAddedMotos;
    }

    public int getTotalAddedMotosCount() {
        return totalAddedMotosCount;
    }

    public void setTotalAddedMotosCount(int totalAddedMotosCount) {
        this.totalAddedMotosCount = totalAddedMotosCount;
    }

    public AddedEvent[] getNearestAddedEvents() {
        return nearestAddedEvents;
    }

    public void setNearestAddedEvents(AddedEvent[] nearestAddedEvents) {
        this.nearestAddedEvents = nearestAddedEvents;
    }

    public int getTotalAddedEventsCount() {
        return totalAddedEventsCount;
    }

    public void setTotalAddedEventsCount(int totalAddedEventsCount) {
        this.totalAddedEventsCount = totalAddedEventsCount;
    }

    /**
     * Jackson strips the "is" prefix, so this pair maps to the JSON property "hasChat", the same
     * name as the HAS_CHAT column.
     */
    public boolean isHasChat() {
        return hasChat;
    }

    public void setHasChat(boolean hasChat) {
        this.hasChat = hasChat;
    }
}
