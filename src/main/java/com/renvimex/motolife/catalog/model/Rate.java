/*
 * Holds one user's rating of a motorcycle, along with optional review text in two languages and
 * the reviewer's profile fields. It maps these between JSON, a cursor and ContentValues. The same
 * ten column constants drive both toContentValues and getFromCursor, and the local id is omitted
 * on write when it is not positive. getAdoptedReview chooses which review text to return from the
 * device locale at call time. The user's uuid uses the key "uuid" in both the column and JSON, but
 * is exposed through getUserUuid and setUserUuid.
 */
package com.renvimex.motolife.catalog.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Locale;

import static com.renvimex.motolife.core.util.CursorUtil.getInt;
import static com.renvimex.motolife.core.util.CursorUtil.getLong;
import static com.renvimex.motolife.core.util.CursorUtil.getString;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Rate {
    public static final String ID = "_id";
    public static final String MOTO_ID = "motoId";
    public static final String RATE = "rate";
    public static final String REVIEW = "review";
    public static final String REVIEW_EN = "reviewEn";
    public static final String USER_ID = "userId";
    public static final String USER_UUID = "uuid";
    public static final String NICKNAME = "nickname";
    public static final String AVATAR_URL = "avatarUrl";
    public static final String LAST_UPDATED_AT = "lastUpdatedAt";


    private long id;
    private long motoId;
    private int rate;
    private String review;
    private String reviewEn;
    private long userId;
    private String uuid;
    private String nickname;
    private String avatarUrl;
    private long lastUpdatedAt;

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // An unset id (0) or a negative id writes no _id, so only objects that already carry a key
        // put one.
        if (id > 0) {
            values.put(ID, id);
        }
        values.put(MOTO_ID, motoId);
        values.put(RATE, rate);
        values.put(REVIEW, review);
        values.put(REVIEW_EN, reviewEn);
        values.put(USER_ID, userId);
        values.put(USER_UUID, uuid);
        values.put(NICKNAME, nickname);
        values.put(AVATAR_URL, avatarUrl);
        values.put(LAST_UPDATED_AT, lastUpdatedAt);
        return values;
    }

    /**
     * Every column is read by its constant name; USER_UUID is "uuid", the same string the JSON
     * setter binds to.
     */
    public static Rate getFromCursor(Cursor cursor) {
        Rate rate = new Rate();
        rate.setId(getLong(cursor, ID));
        rate.setMotoId(getLong(cursor, MOTO_ID));
        rate.setRate(getInt(cursor, RATE));
        rate.setReview(getString(cursor, REVIEW));
        rate.setReviewEn(getString(cursor, REVIEW_EN));
        rate.setUserId(getLong(cursor, USER_ID));
        rate.setUserUuid(getString(cursor, USER_UUID));
        rate.setNickname(getString(cursor, NICKNAME));
        rate.setAvatarUrl(getString(cursor, AVATAR_URL));
        rate.setLastUpdatedAt(getLong(cursor, LAST_UPDATED_AT));
        return rate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMotoId() {
        return motoId;
    }

    public void setMotoId(long motoId) {
        this.motoId = motoId;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getReviewEn() {
        return reviewEn;
    }

    public void setReviewEn(String reviewEn) {
        this.reviewEn = reviewEn;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserUuid() {
        return uuid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Binds the JSON key "uuid" to this setter, whose name alone would map to userUuid under
     * Jackson's default naming.
     */
    @JsonProperty("uuid")
    public void setUserUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    /**
     * Russian ("ru") and Ukrainian ("uk") locales always get review. Every other language gets
     * reviewEn unless it is null or empty, and then falls back to review. For example, locale "fr"
     * with reviewEn "" returns review, while locale "en" with reviewEn "Good" returns "Good".
     */
    public String getAdoptedReview() {
        // The locale is read on every call, so a change of default locale affects the result
        // without rebuilding the object.
        String lang = Locale.getDefault().getLanguage();
        return "ru".equals(lang) || "uk".equals(lang)
                ? review
                : (TextUtils.isEmpty(reviewEn) ? review : reviewEn);
    }
}
