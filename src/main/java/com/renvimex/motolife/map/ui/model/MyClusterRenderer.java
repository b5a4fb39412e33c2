/*
 * Draws clustered place markers on a GoogleMap with a hue for each category and remembers which
 * MyItem each drawn marker stands for. The clustering library first calls
 * onBeforeClusterItemRendered to style the marker options. Once the marker exists it calls
 * onClusterItemRendered, which records the marker id against its item. getItemByMarkerId later
 * resolves a marker id back to that item.
 */
package com.renvimex.motolife.map.ui.model;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.renvimex.motolife.places.model.PlaceCategory;

import java.util.HashMap;

public class MyClusterRenderer extends DefaultClusterRenderer<MyItem> {

    /**
     * Maps marker ids to items; entries build up and are dropped only when clear swaps in an empty
     * map.
     */
    private HashMap<String, MyItem> items = new HashMap<>();

    public MyClusterRenderer(Context context, GoogleMap map, ClusterManager<MyItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onClusterItemRendered(MyItem clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
        // remember which item each rendered marker shows
        items.put(marker.getId(), clusterItem);
    }

    @Override
    protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions);
        markerOptions
                .title(item.getTitle())
                .icon(BitmapDescriptorFactory.defaultMarker(getMarkerForCategory(item.getCateg())))
                .snippet(item.getCategName())
                .flat(true);
    }

    /**
     * Compares the key against each category in turn and returns the hue of the first match, so
     * the FUEL key gives HUE_RED.
     */
    public float getMarkerForCategory(final String categKey) {
        if (PlaceCategory.SHOP.getKey().equals(categKey)) {
            return BitmapDescriptorFactory.HUE_BLUE;
        }
        if (PlaceCategory.FUEL.getKey().equals(categKey)) {
            return BitmapDescriptorFactory.HUE_RED;
        }
        if (PlaceCategory.CLUB.getKey().equals(categKey)) {
            return BitmapDescriptorFactory.HUE_ORANGE;
        }
        if (PlaceCategory.CAFE.getKey().equals(categKey)) {
            return BitmapDescriptorFactory.HUE_YELLOW;
        }
        if (PlaceCategory.SERVICE.getKey().equals(categKey)) {
            return BitmapDescriptorFactory.HUE_ROSE;
        }
        if (PlaceCategory.ENTERTAINMENT.getKey().equals(categKey)) {
            return BitmapDescriptorFactory.HUE_CYAN;
        }
        if (PlaceCategory.EVACUATOR.getKey().equals(categKey)) {
            return BitmapDescriptorFactory.HUE_VIOLET;
        }
        if (PlaceCategory.SCHOOL.getKey().equals(categKey)) {
            return BitmapDescriptorFactory.HUE_GREEN;
        }
        // Unknown or null keys fall back to blue, the same hue as SHOP, so the two cannot be told
        // apart on the map.
        return BitmapDescriptorFactory.HUE_BLUE;
    }

    public MyItem getItemByMarkerId(String id){
        // Returns null for a marker that has not been rendered since the last clear.
        return items.get(id);
    }

    public void clear() {
        items = new HashMap<>();
    }
}
