package com.renvimex.motolife.deals.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renvimex.motolife.core.model.IWithDistance;
import com.renvimex.motolife.core.util.CursorUtil;
import com.renvimex.motolife.places.model.Place;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Maps one deal between server JSON, ContentValues and cursor rows of the deals and user_deals
 * tables. The JSON carries the deal's place as a nested object; the tables keep its id, category,
 * name and position in place* columns. Unknown JSON fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Deal implements IWithDistance {

    /**
     * Both the ContentValues keys and the cursor column names.
     */
    public static final String ID = "_id";
    public static final String NAME = "name";
    public static final String DESCR = "descr";
    public static final String IMAGE = "image";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String PLACE_ID = "placeId";
    public static final String PLACE_CATEGORY = "placeCategory";
    public static final String PLACE_NAME = "placeName";
    public static final String PLACE_LAT = "placeLat";
    public static final String PLACE_LON = "placeLon";
    public static final String IS_ACTIVE = "isActive";

    /**
     * The server's date form, for reading startDate/endDate and for sending them.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private long id;
    private String name;
    private String descr;
    private String image;
    private String startDate;
    private String endDate;
    private Place place;
    private boolean isActive;

    /**
     * userDeal is true for user_deals rows, which also carry isActive.
     */
    public static Deal getFromCursor(Cursor c, boolean userDeal) {
        Deal deal = new Deal();
        deal.setId(CursorUtil.getLong(c, ID));
        deal.setName(CursorUtil.getString(c, NAME));
        deal.setDescr(CursorUtil.getString(c, DESCR));
        deal.setImage(CursorUtil.getString(c, IMAGE));
        deal.setStartDate(CursorUtil.getString(c, START_DATE));
        deal.setEndDate(CursorUtil.getString(c, END_DATE));

        Place place = new Place();
        place.setId(CursorUtil.getLong(c, PLACE_ID));
        place.setCategory(CursorUtil.getString(c, PLACE_CATEGORY));
        place.setName(CursorUtil.getString(c, PLACE_NAME));
        place.setLat(CursorUtil.getDouble(c, PLACE_LAT));
        place.setLon(CursorUtil.getDouble(c, PLACE_LON));
        deal.setPlace(place);

        if (userDeal) {
            deal.setActive(CursorUtil.getBoolean(c, IS_ACTIVE, true));
        }
        return deal;
    }

    /**
     * Mirror of getFromCursor: pass the same userDeal flag on both sides.
     */
    public ContentValues toContentValues(boolean userDeal) {
        ContentValues values = new ContentValues();
        values.put(ID, id);
        values.put(NAME, name);
        values.put(DESCR, descr);
        values.put(IMAGE, image);
        values.put(START_DATE, startDate);
        values.put(END_DATE, endDate);
        values.put(PLACE_ID, place.getId());
        values.put(PLACE_CATEGORY, place.getCategory());
        values.put(PLACE_NAME, place.getName());
        values.put(PLACE_LAT, place.getLat());
        values.put(PLACE_LON, place.getLon());

        if (userDeal) {
            values.put(IS_ACTIVE, isActive);
        }
        return values;
    }

    public long getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(String name) {
        this.name = name;
    }

    public String getDescr() {
        return descr;
    }

    @JsonProperty("descr")
    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getImage() {
        return image;
    }

    @JsonProperty("image")
    public void setImage(String image) {
        this.image = image;
    }

    @JsonProperty("startDate")
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @JsonProperty("endDate")
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Date getStartDateDate() {
        return getDateDate(startDate);
    }

    public Date getEndDateDate() {
        return getDateDate(endDate);
    }

    /**
     * A missing date or one not in dateFormat gives null.
     */
    private Date getDateDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public Place getPlace() {
        return place;
    }

    @JsonProperty("place")
    public void setPlace(Place place) {
        this.place = place;
    }

    public boolean isActive() {
        return isActive;
    }

    @JsonProperty("isActive")
    public void setActive(boolean active) {
        isActive = active;
    }

    /**
     * The deal is as far as its place: meters from it to the given point.
     */
    public void setDistance(double latitude, double longitude) {
        place.setDistance(latitude, longitude);
    }

    @Override
    public float getDistance() {
        return place.getDistance();
    }
}
