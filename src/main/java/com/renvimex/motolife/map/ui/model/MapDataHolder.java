/*
 * Keeps the map's category filter in memory and mirrors it to private shared preferences as one
 * comma-joined string of category keys. A single instance loads that string on the first
 * getInstance call. When nothing is parsed it falls back to every category. storeSelectedCategs
 * rewrites the preference after each change.
 */
package com.renvimex.motolife.map.ui.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvimex.motolife.places.model.PlaceCategory;

import java.util.ArrayList;
import java.util.Iterator;

public class MapDataHolder {

    private static MapDataHolder instance;

    private final static String PREF_NAME = "maps.pref";
    private final static String CATEGS_SEPARATOR = ",";
    private final static String PREF_KEY_SELECTED_CATEGS = "selected_categs";

    private final SharedPreferences prefs;
    private ArrayList<PlaceCategory> selectedCategs;

    /**
     * Only the first call's context is used to open the preferences; contexts passed in later
     * calls are ignored.
     */
    public static MapDataHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (MapDataHolder.class) {
                if (instance == null) {
                    instance = new MapDataHolder(context);
                }
            }
        }
        return instance;
    }

    // private constructor
    private MapDataHolder(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        final String[] selectedKeys = prefs.getString(PREF_KEY_SELECTED_CATEGS, "").split(CATEGS_SEPARATOR);
        selectedCategs = PlaceCategory.getByKeys(selectedKeys);
        // An empty parse result means select all: every category is added in enum order and
        // written back at once, so the preference then holds the full list.
        if(selectedCategs.isEmpty()){ // select all default
            final PlaceCategory[] categs = PlaceCategory.values();
            selectedCategs = new ArrayList<>();
            for (PlaceCategory category : categs) {
               selectedCategs.add(category);
            }
            storeSelectedCategs();
        }
    }

    /**
     * Duplicates are skipped, and the preference is rewritten only when the list actually grows.
     */
    public void addCategToSelection(PlaceCategory category){
        if(!selectedCategs.contains(category)){
            selectedCategs.add(category);
            storeSelectedCategs();
        }
    }

    public void setSelectedCategs(ArrayList<PlaceCategory> categs){
        // The given list is kept by reference, not copied, so later changes the caller makes to it
        // show up here but are not persisted until the next store.
        selectedCategs = categs;
        storeSelectedCategs();
    }

    private void storeSelectedCategs() {
        if(selectedCategs == null || selectedCategs.size() == 0){
            prefs.edit().putString(PREF_KEY_SELECTED_CATEGS, "").apply();
        } else {
            StringBuilder builder = new StringBuilder();
            Iterator<PlaceCategory> iterator = selectedCategs.iterator();
            while (iterator.hasNext()) {
                // Each key is written with a leading separator, so keys a and b give ",a,b";
                // removing the first character then yields "a,b", which works only because the
                // separator is one character.
                builder.append(CATEGS_SEPARATOR + iterator.next().getKey());
            }
            builder.deleteCharAt(0);
            prefs.edit().putString(PREF_KEY_SELECTED_CATEGS, builder.toString()).apply();
        }
    }

    public ArrayList<PlaceCategory> getSelectedCategs() {
        return selectedCategs;
    }
}
