/*
 * Fixed set of place categories, each tying the key stored in the places category column to a
 * title string, an icon and a color resource. Lookups go from key strings to categories, and
 * getNamesOrdered gives titles in the same declaration order as values().
 */
package com.renvimex.motolife.places.model;

import android.content.Context;

import com.renvimex.motolife.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum PlaceCategory {
    SHOP("shops", R.string.category_shop, R.drawable.category_shop, R.color.shops),
    SERVICE("cto", R.string.category_cto, R.drawable.category_cto, R.color.cto),
    ENTERTAINMENT("fun", R.string.category_entertainment, R.drawable.category_fun, R.color.fun),
    CAFE("cafe", R.string.category_cafe, R.drawable.category_cafe, R.color.cafe),
    SCHOOL("motoschool", R.string.category_motoschool, R.drawable.category_school, R.color.motoschool),
    EVACUATOR("evacuator", R.string.category_evacuator, R.drawable.category_evacuation, R.color.evacuator),
    FUEL("fuel", R.string.category_fuel, R.drawable.category_fuel, R.color.fuel),
    CLUB("motoclub", R.string.category_club, R.drawable.category_clubs, R.color.club);

    private final String key;
    private final int titleResId;
    private final int iconResId;
    private final int colorResId;

    PlaceCategory(String key, int titleResId, int iconResId, int colorResId) {
        this.key = key;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.colorResId = colorResId;
    }

    public String getKey() {
        return key;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getColorResId() {
        return colorResId;
    }

    /**
     * Linear scan by key; a key that matches nothing, null included, falls back to SHOP rather
     * than returning null.
     */
    public static PlaceCategory getByKey(String key) {
        for (PlaceCategory category : values()) {
            if (category.getKey().equals(key)) {
                return category;
            }
        }
        return SHOP;
    }

    public static ArrayList<PlaceCategory> getByKeys(String[] keys) {
        return getByKeys(Arrays.asList(keys));
    }

    /**
     * Walks the categories, not the keys, so the result follows declaration order, skips unknown
     * keys and holds each category at most once. Example: fuel, shops, fuel gives [SHOP, FUEL].
     */
    public static ArrayList<PlaceCategory> getByKeys(List<String> keys) {
        ArrayList<PlaceCategory> result = new ArrayList<>();
        for (PlaceCategory category : values()) {
            if (keys.contains(category.getKey())) {
                result.add(category);
            }
        }
        return result;
    }

    /**
     * Entry i is the title of values()[i], so a position in this array is also that category's
     * ordinal.
     */
    public static String[] getNamesOrdered(Context context) {
        String[] result = new String[values().length];
        for (int i = 0; i < result.length; i++) {
            result[i] = context.getString(values()[i].getTitleResId());
        }
        return result;
    }

}
