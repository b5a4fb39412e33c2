/*
 * Fetches place data from the backend as JSON and maps it to model objects. Each method builds a
 * GET request for one path and logs the raw body at debug level. It then parses the body with the
 * inherited mapper into a Place, a PlaceForMap array or a Place array.
 */
package com.renvimex.motolife.places.io;

import android.location.Location;

import com.renvimex.motolife.core.io.MotolifeClient;
import com.renvimex.motolife.core.io.MotolifeRequest;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.UserSession;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.model.PlaceCategory;
import com.renvimex.motolife.places.model.PlaceForMap;

import java.io.IOException;

import javax.inject.Provider;

public class PlacesClient extends MotolifeClient {

    private static final String PATH_PLACE = "/app/place/%d/info";
    private static final String PATH_MAP_PLACES = "/app/places/forMap";
    /**
     * The placeholders take, in order, the category key, latitude, longitude, limit and offset.
     */
    private static final String PATH_CATEGORY_PLACES = "/app/places?category=%s&lat=%s&lon=%s&limit=%d&offset=%d";


    public PlacesClient(Provider<UserSession> authTokenProvider) {
        super(authTokenProvider);
    }

    public Place getPlace(long id) throws Exception {
        String str = createMotolifeRequest().path(PATH_PLACE, id).executeGet().getBody();
        MotolifeLog.d("BODY: " + str);
        return mapper.readValue(str, Place.class);
    }

    public PlaceForMap[] getMapPlaces() throws IOException {
        String str = createMotolifeRequest().path(PATH_MAP_PLACES).executeGet().getBody();
        MotolifeLog.d("BODY: " + str);
        return mapper.readValue(str, PlaceForMap[].class);
    }

    /**
     * limit and offset page through the category's places, and the coordinates sent come from the
     * given location.
     */
    public Place[] getCategoryPlaces(PlaceCategory category, Location location, int limit, long offset) throws Exception {
        final String categKey = category.getKey();
        double lat;
        double lon;
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        } else {
            lat = 37.773972;
            lon = -122.431297;
        }
        // Unlike the other two calls, this request is built with MotolifeRequest.create rather
        // than createMotolifeRequest.
        String str = MotolifeRequest.create().path(PATH_CATEGORY_PLACES, categKey, lat, lon, limit, offset).executeGet().getBody();
        MotolifeLog.d("BODY: " + str);
        return mapper.readValue(str, Place[].class);
    }
}
