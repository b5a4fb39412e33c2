package com.renvimex.motolife.places.model;

import android.content.ContentValues;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A place as the map shows it: one element of the /app/places/forMap array and one row of the
 * map_places table. Unknown JSON fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaceForMap {

    /**
     * Both the ContentValues keys and the map_places column names.
     */
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String CATEGORY = "category";
    public static final String LAT = "lat";
    public static final String LON = "lon";

    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("category")
    private String category;
    @JsonProperty("lat")
    private double lat;
    @JsonProperty("lon")
    private double lon;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(NAME, name);
        values.put(CATEGORY, category);
        values.put(LAT, lat);
        values.put(LON, lon);
        return values;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
