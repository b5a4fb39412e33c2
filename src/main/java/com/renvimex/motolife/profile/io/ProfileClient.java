/*
 * Fetches a user's public profile and four lists from the app backend: attending events, rated
 * motos, added motos and added events. It also runs three Google Maps web-service lookups: place
 * autocomplete, place details and reverse geocoding. Every method takes the same path. It builds a
 * request with the inherited createMotolifeRequest, points it at a relative path or an absolute
 * URL, and sends a GET. It then calls verify, takes the body, logs it at debug level and maps it
 * with the inherited mapper into a model type. No state is kept between calls beyond the static
 * templates and whatever the superclass holds.
 */
package com.renvimex.motolife.profile.io;

import com.renvimex.motolife.core.io.MotolifeClient;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.profile.model.AddedEvent;
import com.renvimex.motolife.profile.model.AddedMoto;
import com.renvimex.motolife.profile.model.AttendingEvent;
import com.renvimex.motolife.profile.model.PublicProfile;
import com.renvimex.motolife.profile.model.RatedMoto;
import com.renvimex.motolife.settings.model.GPlaceDetailsResult;
import com.renvimex.motolife.settings.model.GPlacesResult;
import com.renvimex.motolife.settings.model.GeocoderResult;

import java.net.URLEncoder;

import javax.inject.Inject;
import javax.inject.Provider;

public class ProfileClient extends MotolifeClient {

    private static final String PATH_PROFILE = "/app/users/%s/profile";
    private static final String PATH_ATTENDING_EVENTS = "/app/users/%s/attendingEvents";
    private static final String PATH_RATED_MOTOS = "/app/users/%s/ratedMotos";
    private static final String PATH_ADDED_MOTOS = "/app/users/%s/addedMotos";
    private static final String PATH_ADDED_EVETS = "/app/users/%s/addedEvents";
    /**
     * Public and not final, so reassigning it changes the host for all three lookups at once; the
     * three templates below are appended to it.
     */
    public static String GOOGLE_BASE = "https://maps.googleapis.com";

    /**
     * Each template takes the API key first and then one query value, filled in the order the
     * url(...) arguments are given.
     */
    private static final String URL_GOOGLE_PLACES_AUTOCOMPLETE = "/maps/api/place/queryautocomplete/json?key=%s&input=%s";
    private static final String URL_GOOGLE_PLACE_DETAILS = "/maps/api/place/details/json?key=%s&place_id=%s";
    private static final String URL_GOOGLE_GEOCODE_ADDRESS_BY_LOCATION = "/maps/api/geocode/json?key=%s&latlng=%s";

    @Inject
    public ProfileClient(Provider<UserSession> userSessionProvider) {
        // The UserSession provider is handed to MotolifeClient; no method here reads it directly.
        super(userSessionProvider);
    }

    /**
     * Nothing is caught, so a failure from the request chain or from mapping reaches the caller.
     * For example, userId "42" requests /app/users/42/profile.
     */
    public PublicProfile getProfile(String userId) throws Exception {
        String body = createMotolifeRequest()
                .path(PATH_PROFILE, userId)
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, PublicProfile.class);
    }

    public AttendingEvent[] getAttendingEvents(String userId) throws Exception {
        String body = createMotolifeRequest()
                .path(PATH_ATTENDING_EVENTS, userId)
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);
        // The list endpoints are read as JSON arrays and the mapper builds the array type
        // directly, so an empty JSON array gives a zero-length array.
        return mapper.readValue(body, AttendingEvent[].class);
    }

    public RatedMoto[] getRatedMotos(String userId) throws Exception {
        String body = createMotolifeRequest()
                .path(PATH_RATED_MOTOS, userId)
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, RatedMoto[].class);
    }

    public AddedMoto[] getAddedMotos(String userId) throws Exception {
        String body = createMotolifeRequest()
                .path(PATH_ADDED_MOTOS, userId)
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, AddedMoto[].class);
    }

    public AddedEvent[] getAddedEvents(String userId) throws Exception {
        String body = createMotolifeRequest()
                .path(PATH_ADDED_EVETS, userId)
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, AddedEvent[].class);
    }

    public GPlacesResult googleGetPlacesAutocomplete(String apiKey, String input) throws Exception {
        String body = createMotolifeRequest()
                .url(GOOGLE_BASE + URL_GOOGLE_PLACES_AUTOCOMPLETE, apiKey, URLEncoder.encode(input, "UTF-8"))
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GPlacesResult.class);
    }

    public GPlaceDetailsResult googleGetPlaceDetails(String apiKey, String placeId) throws Exception {
        String body = createMotolifeRequest()
                .url(GOOGLE_BASE + URL_GOOGLE_PLACE_DETAILS, apiKey, placeId)
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GPlaceDetailsResult.class);
    }

    public GeocoderResult googleGetAddressByLocation(String apiKey, Double latitude, Double longitude) throws Exception {
        // %s formats a Double with Double.toString rather than the locale. So 55.75 and 37.62 give
        // "55.75,37.62" with dots even where decimals are written with commas. A null argument is
        // written as "null".
        String latlng = String.format("%s,%s", latitude, longitude);
        String body = createMotolifeRequest()
                .url(GOOGLE_BASE + URL_GOOGLE_GEOCODE_ADDRESS_BY_LOCATION, apiKey, latlng)
                .executeGet()
                .verify()
                .getBody();

        MotolifeLog.d("BODY: " + body);
        return mapper.readValue(body, GeocoderResult.class);
    }

}
