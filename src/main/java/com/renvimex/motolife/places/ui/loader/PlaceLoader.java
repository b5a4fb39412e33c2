/*
 * Loads one place by id and turns it into an ordered list of section rows for a detail adapter.
 * The rows follow a fixed order: YOUTUBE, NAME, ADDRESS, OPENING_HOURS, CONTACTS, VIEW_IMAGES,
 * DESCR, MAP. NAME and MAP are added whenever the place row is found, and the others only when
 * their data is present. No matching row gives an empty list, and an exception is logged while the
 * rows built so far are returned.
 */
package com.renvimex.motolife.places.ui.loader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.renvimex.motolife.core.db.DbTable;
import com.renvimex.motolife.core.log.MotolifeLog;
import com.renvimex.motolife.core.ui.loader.AbstractLoader;
import com.renvimex.motolife.places.model.Place;
import com.renvimex.motolife.places.model.PlaceDataForAdaper;

import java.util.ArrayList;
import java.util.List;

public class PlaceLoader extends AbstractLoader<List<PlaceDataForAdaper>> {

    private final long placeId;

    public PlaceLoader(Context context, long placeId) {
        super(context, DbTable.PLACES.getContentUri());
        this.placeId = placeId;
    }

    @Override
    public List<PlaceDataForAdaper> loadInBackground() {
        List<PlaceDataForAdaper> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The id is bound as a string selection argument, and only the first row of the cursor
            // is used.
            cursor = getContext().getContentResolver().query(DbTable.PLACES.getContentUri(), null, "_id = ?", new String[]{Long.toString(placeId)}, null);
            if(cursor != null && cursor.moveToFirst()) {
                Place place = Place.getFromCursor(cursor, false);
                if(!TextUtils.isEmpty(place.getYoutube())) {
                     list.add(new PlaceDataForAdaper(PlaceDataForAdaper.Type.YOUTUBE, place));
                }
                list.add(new PlaceDataForAdaper(PlaceDataForAdaper.Type.NAME, place));
                if(!TextUtils.isEmpty(place.getAddress())) {
                    list.add(new PlaceDataForAdaper(PlaceDataForAdaper.Type.ADDRESS, place));
                }
                if(!TextUtils.isEmpty(place.getOpeningHours())) {
                    list.add(new PlaceDataForAdaper(PlaceDataForAdaper.Type.OPENING_HOURS, place));
                }
                // A single contacts row covers both fields, so a phone number with no site still
                // adds it.
                if(!TextUtils.isEmpty(place.getPhone()) || !TextUtils.isEmpty(place.getSite())) {
                    list.add(new PlaceDataForAdaper(PlaceDataForAdaper.Type.CONTACTS, place));
                }
                // A null image array and an empty one both skip the images row.
                if(place.getImages() != null && place.getImages().length > 0) {
                    list.add(new PlaceDataForAdaper(PlaceDataForAdaper.Type.VIEW_IMAGES, place));
                }
                if(!TextUtils.isEmpty(place.getDescr())) {
                    list.add(new PlaceDataForAdaper(PlaceDataForAdaper.Type.DESCR, place));
                }
                list.add(new PlaceDataForAdaper(PlaceDataForAdaper.Type.MAP, place));
            }
        } catch (Exception e) {
            // The rows added before the failure are still returned.
            MotolifeLog.e("ERROR : %s", e.getMessage());
        } finally {
            // The cursor is closed on success and on failure alike.
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
