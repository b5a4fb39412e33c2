package com.renvimex.motolife.core.ui;

import android.widget.ImageView;

import com.renvimex.motolife.R;
import com.renvimex.motolife.core.io.IImageLoader;
import com.renvimex.motolife.profile.io.ProfileClient;

import java.util.Locale;

/**
 * Shows a static map image centred on a point, with a marker on it, instead of a live map.
 */
public class MapImageHelper {

    private static final int ZOOM = 15;

    /**
     * The image is width wide and width / 1.5 tall, the height the callers give the view. It is
     * asked at half size and scale 2, since the static map service serves at most 640 px a side.
     * The map comes from Google's static map service on ProfileClient.GOOGLE_BASE, with the app's
     * maps key.
     */
    public static void initMapMarker(double lat, double lon, IImageLoader imageLoader, ImageView imageView, int width) {
        int height = (int) (width / 1.5f);
        String point = String.format(Locale.US, "%f,%f", lat, lon);
        String url = String.format(Locale.US, "%s/maps/api/staticmap?center=%s&zoom=%d&size=%dx%d&scale=2&markers=%s&key=%s",
                ProfileClient.GOOGLE_BASE, point, ZOOM, width / 2, height / 2, point,
                imageView.getContext().getString(R.string.google_maps_key));
        imageLoader.load(url, imageView, 0, null);
    }
}
