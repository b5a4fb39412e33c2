/*
 * Models an event as it comes from the server JSON and the local database. Jackson fills it
 * through the annotated setters, and getFromCursor and toContentValues map database rows using the
 * same key constants. Start and end dates are kept as yyyy-MM-dd strings and parsed on demand
 * through the shared dateFormat. Distance is never stored. It is computed locally by setDistance
 * from a given point. Identity is the id alone, since equals and hashCode ignore every other
 * field.
 */
package com.renvimex.motolife.events.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvimex.motolife.R;
import com.renvimex.motolife.core.util.CursorUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Event {

    /**
     * Marks a distance that has not been computed or whose computation threw. Every new Event
     * starts with it.
     */
    public static final float UNKNOWN_DISTANCE = -1;

    /**
     * The database column is "_id", but JSON sets the id through "id" on setId.
     */
    public static final String ID = "_id";
    public static final String TITLE = "title";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String LOGO = "logo";
    public static final String EVENT_TYPE = "eventType";

    /**
     * Not thread-safe, and used by loader threads and the main thread: callers synchronize on it.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private long id;
    private String title;
    private Type eventType;
    private String startDate;
    private String endDate;
    private double lat;
    private double lon;
    private String logo;

    /**
     * Not part of either the database mapping or the JSON mapping. It only ever changes through
     * the two setDistance overloads.
     */
    private float distance = UNKNOWN_DISTANCE;

    public static Event getFromCursor(final Cursor cursor) {
        final Event event = new Event();
        event.setId(CursorUtil.getLong(cursor, "_id"));
        event.setTitle(CursorUtil.getString(cursor, TITLE));
        // A missing or unrecognised type code becomes FEST through getByCode, so eventType read
        // from a row is never null.
        event.setEventType(Type.getByCode(CursorUtil.getString(cursor, EVENT_TYPE)));
        event.setStartDate(CursorUtil.getString(cursor, START_DATE));
        event.setEndDate(CursorUtil.getString(cursor, END_DATE));
        event.setLat(CursorUtil.getDouble(cursor, LAT));
        event.setLon(CursorUtil.getDouble(cursor, LON));
        event.setLogo(CursorUtil.getString(cursor, LOGO));
        return event;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public long getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Kept out of JSON mapping so a server field cannot overwrite the locally computed distance.
     */
    @JsonIgnore
    public void setDistance(final float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }

    public Type getEventType() {
        return eventType;
    }

    /**
     * JSON goes through the String overload below, which maps a code with getByCode. This Type
     * overload is ignored so Jackson does not see two setters for one property.
     */
    @JsonIgnore
    public void setEventType(final Type eventType) {
        this.eventType = eventType;
    }

    @JsonProperty(EVENT_TYPE)
    public void setEventType(final String eventType) {
        this.eventType = Type.getByCode(eventType);
    }

    /**
     * Location.distanceBetween measures from this event's lat and lon to the given point. It
     * writes the distance in metres into element 0, with bearings in the following elements, which
     * is why the array has room for three. If it throws, the distance is reset to
     * UNKNOWN_DISTANCE.
     */
    public void setDistance(final double lat, final double lon) {
        final float[] distance = new float[3];
        try {
            Location.distanceBetween(this.lat, this.lon, lat, lon, distance);
            this.distance = distance[0];
        } catch (final Exception e) {
            this.distance = UNKNOWN_DISTANCE;
        }
    }

    public Date getStartDateDate() {
        return getDateDate(startDate);
    }

    public Date getEndDateDate() {
        return getDateDate(endDate);
    }

    /**
     * Returns null for a null string or for text that does not parse as yyyy-MM-dd. A parsed value
     * is midnight of that day in the default time zone.
     */
    private Date getDateDate(final String dateString) {
        if (dateString == null) {
            return null;
        }
        try {
            synchronized (dateFormat) {
                return dateFormat.parse(dateString);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Event)) return false;

        Event event = (Event) o;

        // Only the id is compared, so two Events with the same id are equal even when their titles
        // or dates differ.
        if (id != event.id) return false;

        return true;
    }

    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put(ID, id);
        cv.put(TITLE, title);
        // The type is stored as its code string, which getFromCursor turns back into a Type with
        // getByCode.
        cv.put(EVENT_TYPE, eventType.code);
        cv.put(START_DATE, startDate);
        cv.put(END_DATE, endDate);
        cv.put(LAT, lat);
        cv.put(LON, lon);
        cv.put(LOGO, logo);
        return cv;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing the high half onto the low half. An id of 5
        // hashes to 5. Using only the id keeps hashCode consistent with equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "Event{" +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", eventType=" + eventType +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", lat=" + lat +
                ", lon=" + lon +
                ", logo='" + logo + '\'' +
                '}';
    }

    /**
     * Each type pairs the code string used in JSON and in the database with a string resource for
     * its display title.
     */
    public enum Type {
        FEST("fest", R.string.event_type_fest),
        COMPETITION("competition", R.string.event_type_competition),
        EXPO("expo", R.string.event_type_expo),
        RIDE("ride", R.string.event_type_ride);

        public final String code;
        public final int titleResId;

        private Type(String code, int titleResId) {
            this.code = code;
            this.titleResId = titleResId;
        }

        /**
         * Scans the values in declaration order. A null or unknown code returns FEST rather than
         * null.
         */
        public static Type getByCode(final String code) {
            for (Type type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return FEST;
        }

    }
}
