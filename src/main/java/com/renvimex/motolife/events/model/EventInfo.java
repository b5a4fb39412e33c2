/*
 * Extends Event with the details of one event: description content, participant count, latest
 * participants, whether the user is going, and the chat id and chat membership. getFromCursor
 * reads the base Event columns first, copies them through the private constructor, then adds its
 * own columns. toContentValues likewise extends the parent's values. The latest participants live
 * in one column as a JSON string, written and parsed with a new ObjectMapper each time. latestFeed
 * is held only in memory and never goes to or from the database.
 */
package com.renvimex.motolife.events.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.util.CursorUtil;

import java.io.IOException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventInfo extends Event {

    public static final String LATEST_PARTICIPANTS = "latestParticipants";
    public static final String PARTICIPANTS_COUNT = "participantsCount";
    public static final String CONTENT = "content";
    public static final String AM_I_GOING = "amIGoing";
    public static final String CHAT_ID = "chatId";
    public static final String AM_I_IN_CHAT = "amIInChat";

    private EventParticipant[] latestParticipants;

    private int participantsCount;
    private String content;
    private boolean amIGoing;
    private long chatId;
    private boolean amIInChat;

    private ActivityFeed[] latestFeed;

    public static EventInfo getFromCursor(final Cursor cursor) {
        // Event.getFromCursor returns a plain Event, so its fields are copied into a new EventInfo
        // before the extra columns are read.
        final EventInfo eventInfo = new EventInfo(Event.getFromCursor(cursor));
        eventInfo.setContent(CursorUtil.getString(cursor, CONTENT));
        eventInfo.setParticipantsCount(CursorUtil.getInt(cursor, PARTICIPANTS_COUNT));
        // The column holds a JSON array. If it cannot be parsed, the participants end up null.
        eventInfo.setLatestParticipants(deserializeEventParticipants(CursorUtil.getString(cursor, LATEST_PARTICIPANTS)));
        eventInfo.setAmIGoing(CursorUtil.getBoolean(cursor, AM_I_GOING));
        eventInfo.setChatId(CursorUtil.getLong(cursor, CHAT_ID));
        eventInfo.setAmIInChat(CursorUtil.getBoolean(cursor, AM_I_IN_CHAT));
        return eventInfo;
    }

    /**
     * Public no-argument constructor, the one Jackson can call when mapping server JSON.
     */
    public EventInfo() {
        super();
    }

    /**
     * Copies every Event field except distance, which stays at UNKNOWN_DISTANCE until setDistance
     * is called.
     */
    private EventInfo(final Event event) {
        setId(event.getId());
        setTitle(event.getTitle());
        setStartDate(event.getStartDate());
        setEndDate(event.getEndDate());
        setLat(event.getLat());
        setLon(event.getLon());
        setLogo(event.getLogo());
        setEventType(event.getEventType());
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues cv = super.toContentValues();
        cv.put(CONTENT, content);
        cv.put(PARTICIPANTS_COUNT, participantsCount);
        // Stored as JSON text. A null array becomes the text "null", and a serialization failure
        // stores an empty string.
        cv.put(LATEST_PARTICIPANTS, serializeLatestParticipants(latestParticipants));
        cv.put(AM_I_GOING, amIGoing);
        cv.put(CHAT_ID, chatId);
        cv.put(AM_I_IN_CHAT, amIInChat);
        return cv;
    }

    private static String serializeLatestParticipants(final EventParticipant[] participants) {
        try {
            return new ObjectMapper().writeValueAsString(participants);
        } catch (JsonProcessingException e) {
            MotolifeLog.e("Error serializing latest event participants : %s", e.getMessage());
            return "";
        }
    }

    /**
     * Logs the failing text and returns null when it cannot be parsed into a participant array.
     */
    private static EventParticipant[] deserializeEventParticipants(final String participants) {
        try {
            return new ObjectMapper().readValue(participants, EventParticipant[].class);
        } catch (IOException e) {
            MotolifeLog.e("Error deserializing latest event participants : %s (json=%s)", e.getMessage(), participants);
            return null;
        }
    }

    public EventParticipant[] getLatestParticipants() {
        return latestParticipants;
    }

    public void setLatestParticipants(EventParticipant[] latestParticipants) {
        this.latestParticipants = latestParticipants;
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    public void setParticipantsCount(int participantsCount) {
        this.participantsCount = participantsCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    /**
     * Returns the same field as isAmIGoing below.
     */
    public boolean amIGoing() {
        return amIGoing;
    }

    public void setAmIGoing(final boolean amIGoing) {
        this.amIGoing = amIGoing;
    }

    public long getChatId() {
        return chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public boolean isAmIInChat() {
        return amIInChat;
    }

    public void setAmIInChat(boolean amIInChat) {
        this.amIInChat = amIInChat;
    }

    public boolean isAmIGoing() {
        return amIGoing;
    }

    public ActivityFeed[] getLatestFeed() {
        return latestFeed;
    }

    public void setLatestFeed(ActivityFeed[] latestFeed) {
        this.latestFeed = latestFeed;
    }
}
