package com.renvimex.motolife.places;

import androidx.recyclerview.widget.RecyclerView;

import com.renvimex.motolife.AppTest;

import java.lang.reflect.Method;

/**
 * What the places, deals and map tests share: ending a scroll the way a finger does.
 */
public abstract class PlacesTests extends AppTest {

    /** Scrolls to the last row and lets the scroll come to rest, as paging listens for. */
    public static void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(300);
        Method setScrollState = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        setScrollState.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
    }
}
