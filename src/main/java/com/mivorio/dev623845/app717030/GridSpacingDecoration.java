/*
 * Item decoration that pads every list item by the same amount on all four sides.
 */
package com.mivorio.dev623845.app717030;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same space around each item: half of the given dp on every side, so neighbours are
 * the whole of it apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public GridSpacingDecoration(Context context, float dp) {
        // Converts dp to pixels and halves the result. For example, 8 dp at density 2 is 16 px,
        // which gives 8 px per side and 16 px between neighbours.
        space = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
