package com.renvimex.motolife.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.AppTest;

/**
 * What the account and profile tests share: waiting for list rows by their text.
 */
public abstract class UserTests extends AppTest {

    /**
     * Waits until the list shows a row with this text and returns that row (a direct child),
     * scrolling down (and round again from the top) while it is not on screen (AppTest's row
     * neither waits nor scrolls).
     */
    protected static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitUntil("row " + text, () -> {
            frame();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
            return false;
        });
        return found[0];
    }

    /** Whether the view or one of its visible descendants shows this text. */
    protected static boolean hasText(View view, String text) {
        return findView(view, text) != null;
    }
}
