/*
 * Holds one rated motorcycle entry of a user profile and moves it between JSON, a ContentValues
 * row for insertion and a Cursor row read back. The string constants serve as both column names
 * and ContentValues keys, so toContentValues and getFromCursor cover the same eleven columns.
 * Renaming a constant changes what is stored and what is read at once. LoadPublicProfileTask also
 * uses USER_ID as the column it clears and fills. getAdoptedUserReview chooses which of the two
 * review texts to show from the device's default locale.
 */
package com.renvimex.motolife.profile.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.renvimex.motolife.core.util.CursorUtil;

import java.util.Locale;

/**
 * Unknown JSON properties are skipped during Jackson deserialisation, so extra fields sent by the
 * server do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RatedMoto {

    /**
     * Keys used both for ContentValues and for cursor columns; toContentValues and getFromCursor
     * must keep using the same set.
     */
    public static final String USER_ID           = "userId";
    public static final String ID                = "id";
    public static final String MARK              = "mark";
    public static final String MODEL             = "model";
    public static final String PRODUCTION_YEAR   = "productionYear";
    public static final String LOGO_URL          = "logoUrl";
    public static final String RATING            = "rating";
    public static final String USER_RATE         = "userRate";
    public static final String USER_REVIEW       = "userReview";
    public static final String USER_REVIEW_EN    = "userReviewEn";
    public static final String RATED_AT          = "ratedAt";

    /**
     * When LoadPublicProfileTask stores these rows, it overwrites this value in the row values
     * with its own userId. Whatever arrived in JSON is therefore not what ends up stored.
     */
    private long userId;
    private long id;
    private String mark;
    private String model;
    private int productionYear;
    private String logoUrl;
    private float rating;
    private int userRate;
    private String userReview;
    private String userReviewEn;
    private String ratedAt;

    /**
     * Primitive fields always produce a value, 0 if never set. String fields are put as they are,
     * so an unset review is stored as a null value rather than omitted.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(USER_ID, userId);
        values.put(ID, id);
        values.put(MARK, mark);
        values.put(MODEL, model);
        values.put(PRODUCTION_YEAR, productionYear);
        values.put(LOGO_URL, logoUrl);
        values.put(RATING, rating);
        values.put(USER_RATE, userRate);
        values.put(USER_REVIEW, userReview);
        values.put(USER_REVIEW_EN, userReviewEn);
        values.put(RATED_AT, ratedAt);
        return values;
    }

    /**
     * Works as the reverse of toContentValues: each field is read through CursorUtil from the
     * column with the same constant name. A column added to one method has to be added to the
     * other.
     */
    public static RatedMoto getFromCursor(Cursor cursor) {
        RatedMoto ratedMoto = new RatedMoto();
        ratedMoto.setUserId(CursorUtil.getLong(cursor, USER_ID));
        ratedMoto.setId(CursorUtil.getLong(cursor, ID));
        ratedMoto.setMark(CursorUtil.getString(cursor, MARK));
        ratedMoto.setModel(CursorUtil.getString(cursor, MODEL));
        ratedMoto.setProductionYear(CursorUtil.getInt(cursor, PRODUCTION_YEAR));
        ratedMoto.setLogoUrl(CursorUtil.getString(cursor, LOGO_URL));
        ratedMoto.setRating(CursorUtil.getFloat(cursor, RATING));
        ratedMoto.setUserRate(CursorUtil.getInt(cursor, USER_RATE));
        ratedMoto.setUserReview(CursorUtil.getString(cursor, USER_REVIEW));
        ratedMoto.setUserReviewEn(CursorUtil.getString(cursor, USER_REVIEW_EN));
        ratedMoto.setRatedAt(CursorUtil.getString(cursor, RATED_AT));
        return ratedMoto;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getProductionYear() {
        return productionYear;
    }

    public void setProductionYear(int productionYear) {
        this.productionYear = productionYear;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getUserRate() {
        return userRate;
    }

    public void setUserRate(int userRate) {
        this.userRate = userRate;
    }

    public String getUserReview() {
        return userReview;
    }

    public void setUserReview(String userReview) {
        this.userReview = userReview;
    }

    public String getUserReviewEn() {
        return userReviewEn;
    }

    public void setUserReviewEn(String userReviewEn) {
        this.userReviewEn = userReviewEn;
    }

    public String getRatedAt() {
        return ratedAt;
    }

    public void setRatedAt(String ratedAt) {
        this.ratedAt = ratedAt;
    }

    /**
     * Returns userReviewEn only when the default language is neither ru nor uk and the English
     * text is non-empty. For example, with language "en", userReviewEn "" and userReview "Good
     * bike", it returns "Good bike". With language "ru", it returns userReview even if
     * userReviewEn is set.
     */
    public String getAdoptedUserReview() {
        // Russian and Ukrainian locales get the original review, others prefer the English one if present
        String lang = Locale.getDefault().getLanguage();
        if (!"ru".equals(lang) && !"uk".equals(lang)) {
            // TextUtils.isEmpty treats null and "" alike, so a missing English review falls back
            // to the original text.
            return TextUtils.isEmpty(userReviewEn) ? userReview : userReviewEn;
        }

        return userReview;
    }
}
