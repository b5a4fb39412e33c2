package com.renvimex.motolife.core.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Even spacing around the items of a list or grid: spacing at the outer edges and between items
 * and columns. columns must match the layout manager's span count (1 for a plain list).
 */
public class SpacedRecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int columns;

    public SpacedRecyclerViewItemDecoration(int spacing, int columns) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // A staggered grid places items by span, not by position.
        int column = position % columns;
        Object params = view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        } else if (params instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) params).getSpanIndex();
        }

        // Each column gives up the same share, so all cells keep the same width: with 2 columns,
        // the left one gets spacing / spacing/2 and the right one spacing/2 / spacing.
        outRect.left = spacing - column * spacing / columns;
        outRect.right = (column + 1) * spacing / columns;
        // Only the first row gets the top edge; every item has spacing below it.
        if (position < columns) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
