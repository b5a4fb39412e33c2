/*
 * Wraps the server's event endpoints. These list nearby events by date or by distance, fetch one
 * event's details, participants and activity feed, and join or leave an event. Each method builds
 * a request with the base client's createMotolifeRequest, fills a path template with its
 * arguments, runs the HTTP verb and logs the raw body. Read methods then map the JSON into model
 * objects with the inherited mapper. Every method declares throws Exception, so failures from the
 * request or the mapping reach the caller.
 */
package com.renvimex.motolife.events.io;

import android.location.Location;

import com.renvimex.motolife.core.io.MotolifeClient;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.events.model.ActivityFeed;
import com.renvimex.motolife.events.model.Event;
import com.renvimex.motolife.events.model.EventInfo;
import com.renvimex.motolife.events.model.EventParticipant;
import com.renvimex.motolife.events.model.SortBy;

import javax.inject.Provider;

public class EventsClient extends MotolifeClient {

    /**
     * The by-date and by-distance templates take the same five arguments in the same order: lat,
     * lon, radius, limit, offset. This lets getEventsSortedBy swap one for the other without
     * changing the call.
     */
    private static final String PATH_EVENTS_BY_DATE = "/app/events/byDate?lat=%s&lon=%s&radius=%d&limit=%s&offset=%d";
    private static final String PATH_EVENTS_BY_DISTANCE = "/app/events/byDistance?lat=%s&lon=%s&radius=%d&limit=%s&offset=%d";
    private static final String PATH_EVENT_INFO = "/app/event/%d/info";
    private static final String PATH_EVENT_PARTICIPANTS = "/app/event/%d/participants?limit=%d&offset=%d";
    /**
     * One path serves both joinEvent, as a POST, and leaveEvent, as a DELETE. The HTTP verb
     * decides the action.
     */
    private static final String PATH_EVENT_PARTICIPATION = "/app/event/%d/participation";
    private static final String PATH_EVENT_FEED = "/app/event/%d/feed";

    public EventsClient(Provider<UserSession> userSessionProvider) {
        super(userSessionProvider);
    }

    /**
     * Radius, limit and offset are passed to the server unchanged. Only the coordinates are worked
     * out here, from the given location or from the fixed fallback below.
     */
    public Event[] getEventsSortedBy(SortBy sortBy, Location location, int radius, int limit, int offset) throws Exception {
        double lat;
        double lon;
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        } else {
            // With no location the request still goes out, centred on these fixed coordinates.
            lat = 37.773972;//SF coords
            lon = -122.431297;
        }

        // Any sortBy other than DATE, including null, which SortBy.getByCode can return, selects
        // the by-distance endpoint.
        final String requestPath = sortBy == SortBy.DATE ? PATH_EVENTS_BY_DATE : PATH_EVENTS_BY_DISTANCE;
        final String body = createMotolifeRequest()
                .path(requestPath, lat, lon, radius, limit, offset)
                .executeGet()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, Event[].class);
    }

    public EventInfo getEventInfo(final long eventId) throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_EVENT_INFO, eventId)
                .executeGet()
                .verify()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, EventInfo.class);
    }

    public EventParticipant[] getEventParticipants(final long eventId) throws Exception {
        // Fetches a single page of at most 200 participants starting at offset 0. Nothing beyond
        // that first page is requested.
        final int limit = 200;
        final int offset = 0;
        final String body = createMotolifeRequest()
                .path(PATH_EVENT_PARTICIPANTS, eventId, limit, offset)
                .executeGet()
                .verify()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, EventParticipant[].class);
    }

    public void joinEvent(final long eventId) throws Exception {
        // The event id is sent twice, once in the path and once as the "eventId" request
        // parameter.
        final String body = createMotolifeRequest()
                .path(PATH_EVENT_PARTICIPATION, eventId)
                .param("eventId", eventId)
                .executePost()
                .verify()
                .getBody();
        // The response body is only logged. Nothing from it is returned to the caller.
        MotolifeLog.d("BODY: " + body);
    }

    public void leaveEvent(final long eventId) throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_EVENT_PARTICIPATION, eventId)
                .executeDelete()
                .verify()
                .getBody();
        MotolifeLog.d("BODY: " + body);
    }

    public ActivityFeed[] getEventFeed(final long eventId) throws Exception {
        final String body = createMotolifeRequest()
                .path(PATH_EVENT_FEED, eventId)
                .executeGet()
                .verify()
                .getBody();
        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, ActivityFeed[].class);
    }
}
