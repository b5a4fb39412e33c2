/*
 * Models a nearby biker as a chat party with a position and a last-seen time, and converts it to
 * and from database rows. The row handling builds on ChatParty's base fields. The distance is held
 * only in memory to serve IWithDistance.
 */
package com.renvimex.motolife.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.model.IWithDistance;
import com.renvimex.motolife.core.util.CursorUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BikerNearby extends ChatParty implements IWithDistance {
    /**
     * Marker value for a distance that is not known; the distance field itself starts at 0 unless
     * setDistance is called.
     */
    public static final float UNKNOWN_DISTANCE = -1;

    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String LAST_SEEN = "lastSeen";

    private double lat;
    private double lon;
    private long lastSeen;
    private float distance;


    /**
     * Reads the shared party columns first, then lat, lon and lastSeen; distance is not read and
     * stays 0.
     */
    public static BikerNearby getFromCursor(Cursor cursor) {
        BikerNearby biker = new BikerNearby();

        populateBaseFromCursor(biker, cursor);
        biker.setLat(CursorUtil.getDouble(cursor, LAT));
        biker.setLon(CursorUtil.getDouble(cursor, LON));
        biker.setLastSeen(CursorUtil.getLong(cursor, LAST_SEEN));

        return biker;
    }


    @Override
    public ContentValues toContentValues() {
        ContentValues cv = getBaseContentValues();
        cv.put(LAT, lat);
        cv.put(LON, lon);
        cv.put(LAST_SEEN, lastSeen);

        return cv;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    @Override
    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }
}
