/*
 * Carries one place into the clustering library. Its position is read from the wrapped
 * MarkerOptions and its snippet is the category name. It also keeps the category key, which the
 * renderer uses to pick a marker hue, and the place id.
 */
package com.renvimex.motolife.map.ui.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterItem;

public class MyItem implements ClusterItem {
    private final MarkerOptions options;
    private final long placeId;
    private final String title;
    private final String categ;
    private final String categName;

    public MyItem(MarkerOptions options, long placeId, String title, String categKey, String categName) {
        this.options = options;
        this.title = title;
        this.placeId = placeId;
        this.categ = categKey;
        this.categName = categName;
    }

    @Override
    public LatLng getPosition() {
        // The position is read from the options on each call, so it follows any later change to
        // that MarkerOptions object.
        return options.getPosition();
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return categName;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public long getPlaceId() {
        return placeId;
    }

    public String getCateg() {
        return categ;
    }

    public String getCategName() {
        return categName;
    }
}
