package com.renvimex.motolife.core.ui;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales the image to a fixed width, keeping its aspect ratio.
 */
public class FixedWidthTransformation implements Transformation {

    private final int width;

    public FixedWidthTransformation(int width) {
        this.width = width;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getWidth() == width) {
            return source;
        }
        // For example, 400×300 at width 1000 becomes 1000×750.
        int height = Math.max(1, Math.round((float) source.getHeight() * width / source.getWidth()));
        Bitmap result = Bitmap.createScaledBitmap(source, width, height, true);
        // Picasso requires the source to be recycled when another bitmap is returned.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "fixedWidth(" + width + ")";
    }
}
