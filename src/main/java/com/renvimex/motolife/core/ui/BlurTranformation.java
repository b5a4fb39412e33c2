package com.renvimex.motolife.core.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the image to fill width×height (keeping the centre) and
 * blurs it. The blur runs on a copy shrunk SAMPLING times, so radius is in pixels of that copy:
 * radius 1 blurs about SAMPLING pixels of the result.
 */
public class BlurTranformation implements Transformation {

    private static final int SAMPLING = 8;

    private final int width;
    private final int height;
    private final float radius;

    public BlurTranformation(int width, int height, float radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int smallWidth = Math.max(1, width / SAMPLING);
        int smallHeight = Math.max(1, height / SAMPLING);

        // Centre crop: the part of the source with the target's aspect ratio.
        float scale = Math.max((float) smallWidth / source.getWidth(), (float) smallHeight / source.getHeight());
        int cropWidth = Math.round(smallWidth / scale);
        int cropHeight = Math.round(smallHeight / scale);
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;

        Bitmap small = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        new Canvas(small).drawBitmap(source,
                new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, smallWidth, smallHeight), paint);
        source.recycle();

        blur(small, Math.max(1, Math.round(radius)));

        Bitmap result = Bitmap.createScaledBitmap(small, width, height, true);
        if (result != small) {
            small.recycle();
        }
        return result;
    }

    /**
     * Two box-blur passes, each horizontal then vertical, which come close to a gaussian blur.
     */
    private static void blur(Bitmap bitmap, int r) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, w, h, r, 1, w);
            boxBlur(buffer, pixels, h, w, r, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Averages each pixel with r neighbours on both sides along lines of length `length`; step is
     * the distance between neighbours in a line, lineStep the distance between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | (blue / count);
            }
        }
    }

    @Override
    public String key() {
        return "blur(" + width + "x" + height + "," + radius + ")";
    }
}
