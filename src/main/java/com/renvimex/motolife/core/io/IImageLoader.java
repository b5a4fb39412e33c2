package com.renvimex.motolife.core.io;

import android.widget.ImageView;

import com.squareup.picasso.Transformation;

/**
 * Image loading engine.
 */
public interface IImageLoader {

    /**
     * Load the image and place it into given image view.
     *
     * @param url         the image url
     * @param image       the image view
     * @param placeHolder the placeholder resource
     * @param transform   the optional transformation to apply
     */
    void load(String url, ImageView image, int placeHolder, Transformation transform);

    /**
     * Load image and place it into given image view, resizing it to square.
     *
     * @param url         the image url
     * @param image       the image view
     * @param placeHolder the placeholder resource
     * @param size        the desired side size
     */
    void loadSquare(String url, ImageView image, int placeHolder, int size);

    /**
     * Invalidates the particular image.
     *
     * @param key the key to invalidate
     */
    void invalidate(String key);
}
