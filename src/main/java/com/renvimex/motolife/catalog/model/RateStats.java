/*
 * Holds the aggregated rating figures for one motorcycle, plus the current user's own rate and
 * review. It maps them between JSON, a cursor and ContentValues. There is no _id column: motoId is
 * the only identifying field, and it is always written. Each field is written and read under a
 * constant with a matching name, with one exception: commentsCount is stored in the reviewsCount
 * column. getFromCursor reverses that mapping, so the two methods use the same seven columns.
 */
package com.renvimex.motolife.catalog.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import static com.renvimex.motolife.core.util.CursorUtil.getFloat;
import static com.renvimex.motolife.core.util.CursorUtil.getInt;
import static com.renvimex.motolife.core.util.CursorUtil.getLong;
import static com.renvimex.motolife.core.util.CursorUtil.getString;

/**
 * Unknown JSON keys are skipped rather than rejected, which is also what happens to any key not
 * matching a setter name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RateStats {
    public static final String MOTO_ID = "motoId";
    public static final String RATING = "rating";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String RATES_COUNT = "ratesCount";
    public static final String REVIEWS_COUNT = "reviewsCount";
    public static final String MY_RATE = "myRate";
    public static final String MY_REVIEW = "myReview";

    private long motoId;
    private float rating;
    private int totalCount;
    private int ratesCount;
    /**
     * JSON binds this field through setCommentsCount under the name commentsCount, while the
     * database uses reviewsCount; a JSON key reviewsCount therefore matches no setter and is
     * skipped by ignoreUnknown.
     */
    private int commentsCount;
    private int myRate;
    private String myReview;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // motoId is written with no check for 0, because it is the only identifying field this row
        // has.
        values.put(MOTO_ID, motoId);
        // rating is a float, so a fractional average such as 4.5 is stored as is rather than
        // rounded.
        values.put(RATING, rating);
        values.put(TOTAL_COUNT, totalCount);
        values.put(RATES_COUNT, ratesCount);
        // The field and the column have different names here, so any query for this count must use
        // REVIEWS_COUNT, not a commentsCount column.
        values.put(REVIEWS_COUNT, commentsCount);
        values.put(MY_RATE, myRate);
        values.put(MY_REVIEW, myReview);
        return values;
    }

    /**
     * Reads back the same seven columns the writer uses, mapping REVIEWS_COUNT into commentsCount
     * so the pair stays symmetric.
     */
    public static RateStats getFromCursor(Cursor cursor) {
        RateStats stats = new RateStats();
        stats.setMotoId(getLong(cursor, MOTO_ID));
        stats.setRating(getFloat(cursor, RATING));
        stats.setTotalCount(getInt(cursor, TOTAL_COUNT));
        stats.setRatesCount(getInt(cursor, RATES_COUNT));
        stats.setCommentsCount(getInt(cursor, REVIEWS_COUNT));
        stats.setMyRate(getInt(cursor, MY_RATE));
        stats.setMyReview(getString(cursor, MY_REVIEW));
        return stats;
    }

    public long getMotoId() {
        return motoId;
    }

    public void setMotoId(long motoId) {
        this.motoId = motoId;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRatesCount() {
        return ratesCount;
    }

    public void setRatesCount(int ratesCount) {
        this.ratesCount = ratesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getMyRate() {
        return myRate;
    }

    public void setMyRate(int myRate) {
        this.myRate = myRate;
    }

    public String getMyReview() {
        return myReview;
    }

    public void setMyReview(String myReview) {
        this.myReview = myReview;
    }
}
