/*
 * Tints the drawable by multiplying it with a color read from index 0 of the view's styleable
 * attributes; the default white leaves the image unchanged.
 */
package com.renvimex.motolife.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvimex.motolife.R;

public class ColorImageView extends ImageView {

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorImageView);
        int color = a.getColor(0, Color.WHITE);
        a.recycle();

        setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }
}
