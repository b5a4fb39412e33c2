/*
 * Implements IImageLoader with the shared Picasso instance from PicassoLoader. Both load methods
 * show the placeholder, or clear the view, when the URL is empty. Otherwise they queue a Picasso
 * request into the view. invalidate drops a cached entry by its key.
 */
package com.renvimex.motolife.core.io;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class PicassoImageLoader implements IImageLoader {

    private final Picasso picasso;

    public PicassoImageLoader(Context context) {
        // PicassoLoader.with returns a single instance for the process, so every loader shares the
        // same caches.
        picasso = PicassoLoader.with(context);
    }

    private final Transformation transformation = null;

    @Override
    public void load(String url, ImageView image, int placeHolder, Transformation transform) {
        if (TextUtils.isEmpty(url)) {
            // A placeholder id of 0 or below means no placeholder, so the view is cleared instead.
            // Returning early keeps an empty URL away from Picasso, which rejects empty paths.
            if (placeHolder > 0) {
                image.setImageResource(placeHolder);
            } else {
                image.setImageBitmap(null);
            }
            return;
        }

        RequestCreator request = picasso.load(url);

        if (placeHolder > 0) {
            request.placeholder(placeHolder);
        }

        if (transform != null) {
            request.transform(transform);
        }

        request.into(image);
    }

    @Override
    public void loadSquare(String url, ImageView image, int placeHolder, int size) {
        if (TextUtils.isEmpty(url)) {
            if (placeHolder > 0) {
                image.setImageResource(placeHolder);
            } else {
                image.setImageBitmap(null);
            }
            return;
        }

        RequestCreator request = picasso
                .load(url);

        if (placeHolder > 0) {
            request.placeholder(placeHolder);
        }

        // resize followed by centerCrop scales the image to cover a size-by-size square and crops
        // the rest. For example, a 400x200 image with size 100 is scaled to 200x100 and then
        // cropped to 100x100.
        request
                .resize(size, size)
                .centerCrop();

        request.into(image);
    }

    @Override
    public void invalidate(String key) {
        // Removes the key's entry from Picasso's memory cache, so the next load of that URL
        // fetches the image again.
        picasso.invalidate(key);
    }
}
