/*
 * Adds a gap of size pixels to the right of and below every RecyclerView item, so that
 * neighbouring cells in a grid are separated by one gap.
 */
package com.dratara.phone.tracker.utills;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;

    public GridDividerDecoration(Context context, int size) {
        this.size = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }
}
