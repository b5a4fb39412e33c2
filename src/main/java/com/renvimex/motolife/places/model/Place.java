/*
 * Holds one place and converts it between three forms: JSON read by Jackson through the annotated
 * setters, database rows read from a Cursor, and ContentValues written back under the column-name
 * constants. getFromCursor and toContentValues use the same columns, and images are stored as JSON
 * array text so setImages(String) can rebuild what getImagesAsString wrote. The bulkInsertFormat
 * flag adds the isActive, updatedAt and state columns on both paths, and getStateModel combines
 * state with isActive. Distance to a reference point is computed on demand and stays at
 * UNKNOWN_DISTANCE until a setDistance call.
 */
package com.renvimex.motolife.places.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.model.IWithDistance;
import com.renvimex.motolife.core.model.UserItemState;
import com.renvimex.motolife.core.util.CursorUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fields in the incoming JSON with no matching property are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Place implements IWithDistance {
    /**
     * Column names for rows in the places table, shared by getFromCursor, toContentValues and the
     * category task's delete selection on the category column.
     */
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String CATEGORY = "category";
    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String OPENING_HOURS = "openingHours";
    public static final String DESCRIPTION = "descr";
    public static final String ADDRESS = "address";
    public static final String PHONE = "phone";
    public static final String SITE = "site";
    public static final String YOUTUBE = "youtube";
    public static final String LOGO = "logo";
    public static final String IMAGES = "images";

    /**
     * Columns read and written only when bulkInsertFormat is true.
     */
    public static final String IS_ACTIVE = "isActive";
    public static final String UPDATED_AT = "updatedAt";
    public static final String STATE = "state";

    /**
     * State values that getStateModel recognises; any other value, null included, maps to DRAFT.
     */
    public static final String STATE_APPROVED = "approved";
    public static final String STATE_REJECTED = "rejected";
    public static final String STATE_WAITING = "waiting";

    /**
     * Marker for a distance that was never computed or whose computation threw.
     */
    public static final float UNKNOWN_DISTANCE = -1;

    private long id;
    private String name;
    private String category;
    private double lat;
    private double lon;
    private String openingHours;
    private String descr;
    private String address;
    private String phone;
    private String site;
    private String youtube;
    private String logo;
    private String[] images;

    private boolean isActive;
    private long updatedAt;
    private String state;

    /**
     * Starts unknown, and it is neither read from the cursor nor written to ContentValues.
     */
    private float distance = UNKNOWN_DISTANCE;

    /**
     * Builds a place from the cursor's current row by column name. With bulkInsertFormat false,
     * isActive stays false, updatedAt stays 0 and state stays null, so getStateModel then returns
     * DRAFT.
     */
    public static Place getFromCursor(Cursor c, boolean bulkInsertFormat) {
        Place place = new Place();
        place.setId(CursorUtil.getLong(c, ID));
        place.setCategory(CursorUtil.getString(c, CATEGORY));
        place.setName(CursorUtil.getString(c, NAME));
        place.setLat(CursorUtil.getDouble(c, LAT));
        place.setLon(CursorUtil.getDouble(c, LON));
        place.setOpeningHours(CursorUtil.getString(c, OPENING_HOURS));
        place.setDescr(CursorUtil.getString(c, DESCRIPTION));
        place.setAddress(CursorUtil.getString(c, ADDRESS));
        place.setPhone(CursorUtil.getString(c, PHONE));
        place.setSite(CursorUtil.getString(c, SITE));
        place.setLogo(CursorUtil.getString(c, LOGO));
        place.setYoutube(CursorUtil.getString(c, YOUTUBE));
        place.setImages(CursorUtil.getString(c, IMAGES));

        if (bulkInsertFormat) {
            place.setIsActive(CursorUtil.getBoolean(c, IS_ACTIVE, true));
            place.setUpdatedAt(CursorUtil.getLong(c, UPDATED_AT));
            place.setState(CursorUtil.getString(c, STATE));
        }
        return place;
    }

    public ContentValues toContentValues(boolean bulkInsertFormat) {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(NAME, name);
        values.put(CATEGORY, category);
        values.put(LAT, lat);
        values.put(LON, lon);
        values.put(ADDRESS, address);
        values.put(OPENING_HOURS, openingHours);
        values.put(DESCRIPTION, descr);
        values.put(PHONE, phone);
        values.put(SITE, site);
        values.put(YOUTUBE, youtube);
        values.put(LOGO, logo);
        // Null and empty arrays both become the text [], so this column never gets null;
        // setImages(String) turns [] back into an empty array.
        values.put(IMAGES, getImagesAsString(images));

        if(bulkInsertFormat){
            values.put(IS_ACTIVE, isActive);
            values.put(UPDATED_AT, updatedAt);
            values.put(STATE, state);
        }
        return values;
    }

    @JsonProperty("id")
    public void setId(long id) {
        this.id = id;
    }

    @JsonProperty("category")
    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @JsonProperty("openingHours")
    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    @JsonProperty("lat")
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLat() {
        return lat;
    }

    @JsonProperty("lon")
    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLon() {
        return lon;
    }

    @JsonProperty("logo")
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    @JsonProperty("descr")
    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getDescr() {
        return descr;
    }

    @JsonProperty("address")
    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    @JsonProperty("phone")
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    @JsonProperty("site")
    public void setSite(String site) {
        this.site = site;
    }

    public String getSite() {
        return site;
    }

    @JsonProperty("youtube")
    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getYoutube() {
        return youtube;
    }

    @JsonProperty("images")
    public void setImages(String[] images) {
        this.images = images;
    }

    /**
     * Excluded from JSON binding so Jackson sees only the String[] setter for images; this
     * overload reads the database text column.
     */
    @JsonIgnore
    public void setImages(String images) {
        // Parses JSON array text, for example ["a","b"] gives a two-element array sized from the
        // parsed length.
        try {
            JSONArray jsonArray = new JSONArray(images);
            this.images = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                this.images[i] = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            // Malformed text is logged and leaves an empty array rather than the previous value.
            MotolifeLog.e(e.getMessage());
            this.images = new String[0];
        }
    }

    public String[] getImages() {
        return images;
    }

    /**
     * Serialises the array as JSON text, for example {"a","b"} becomes ["a","b"].
     */
    public static String getImagesAsString(String[] images) {
        if (images == null || images.length == 0) {
            return "[]";
        }
        List<String> list = Arrays.asList(images);
        JSONArray array = new JSONArray(list);
        return array.toString();
    }

    /**
     * Stores the straight-line distance in metres from this place's lat and lon to the given
     * point, taken from the first slot that Location.distanceBetween fills; the array has three
     * slots because that call may also write the bearings.
     */
    public void setDistance(double latitude, double longitude) {
        float[] results = new float[3];
        try {
            Location.distanceBetween(lat, lon, latitude, longitude, results);
            this.distance = results[0];
        } catch (Exception exception) {
            // Any failure resets the distance to UNKNOWN_DISTANCE instead of keeping an older
            // value.
            this.distance = UNKNOWN_DISTANCE;
        }
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public float getDistance() {
        return distance;
    }

    public long getId() {
        return id;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    /**
     * getIsActive/setIsActive and isActive/setActive are two accessor pairs over the same field.
     */
    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean active) {
        isActive = active;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getState() {
        return state;
    }

    /**
     * Maps the state text and the active flag to a UserItemState. Example: state approved with
     * isActive false gives APPROVED_HIDDEN; rejected and waiting ignore the flag; null or any
     * other text gives DRAFT. The constants sit on the left of equals, so a null state does not
     * throw.
     */
    public UserItemState getStateModel() {
        if (STATE_APPROVED.equals(getState())) {
            return isActive() ? UserItemState.APPROVED_LIVE : UserItemState.APPROVED_HIDDEN;
        } else if (STATE_REJECTED.equals(getState())) {
            return UserItemState.REJECTED;
        } else if (STATE_WAITING.equals(getState())) {
            return UserItemState.WAITING;
        } else {
            return UserItemState.DRAFT;
        }
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Two places are equal when their ids match, whatever their other fields; the instanceof check
     * lets subclasses compare equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Place)) return false;

        Place place = (Place) o;

        return id == place.id;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, consistent with
        // equals. Example: id 4294967296 (1 shifted left 32) gives 4294967297 before the cast and
        // 1 after it.
        return (int) (id ^ (id >>> 32));
    }
}
