/*
 * A text view that always draws with one condensed light font loaded from app assets. The typeface
 * is cached in a static field, so the asset is read once per process and shared by every instance.
 */
package com.renvimex.motolife.core.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoTextView extends TextView {

    public static Typeface FONT_NAME;

    public RobotoTextView(Context context) {
        super(context);
        // Each constructor loads the typeface lazily; later instances reuse the cached one.
        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.otf");
        }
        setTypeface(FONT_NAME);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.otf");
        }
        setTypeface(FONT_NAME);
    }


    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensed-Light.otf");
        }
        setTypeface(FONT_NAME);
    }
}
