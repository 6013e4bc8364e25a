/*
 * Sets RecyclerView item offsets so every item gets spacing before it and items on the trailing
 * edges also get spacing after them. In a vertical grid, items in the last row get extra bottom
 * spacing and items that end a row get extra right spacing. A horizontal grid swaps these: the
 * last column gets extra right spacing and the item ending each column gets extra bottom spacing.
 */
package com.bribelor.ttqg.base.adapter;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为网格中的条目添加间距，最后一行（列）也留出间距。
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private int horizontalSpacing;

    public GridSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The cast requires a GridLayoutManager; any other layout manager throws
        // ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int totalSize = layoutManager.getItemCount();
        // With getItemCount() = 10 and getSpanCount() = 3, lastLineSize is 1, so only position 9 gets the extra bottom
        // spacing; with getItemCount() = 9 it is 0 and positions 6 to 8 get it.
        int lastLineSize = totalSize % layoutManager.getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            if (lastLineSize == 0 && position > totalSize - layoutManager.getSpanCount() - 1) {
                outRect.bottom = verticalSpacing;
            } else if (lastLineSize != 0 && position > totalSize - lastLineSize - 1) {
                outRect.bottom = verticalSpacing;
            }
            // Positions where position + 1 is a multiple of getSpanCount() get trailing spacing, e.g. 2, 5
            // and 8 when getSpanCount() = 3.
            if ((position + 1) % layoutManager.getSpanCount() == 0) {
                outRect.right = horizontalSpacing;
            }
            // Top and left are set for every item, so neighbours are separated by one spacing and
            // only the far edges need the extra offsets above.
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        } else {
            // Here the last line is the last column, so its items get right spacing instead of
            // bottom.
            if (lastLineSize == 0 && position > totalSize - layoutManager.getSpanCount() - 1) {
                outRect.right = horizontalSpacing;
            } else if (lastLineSize != 0 && position > totalSize - lastLineSize - 1) {
                outRect.right = horizontalSpacing;
            }
            if ((position + 1) % layoutManager.getSpanCount() == 0) {
                outRect.bottom = verticalSpacing;
            }
            outRect.top = verticalSpacing;
            outRect.left = horizontalSpacing;
        }
    }
}
